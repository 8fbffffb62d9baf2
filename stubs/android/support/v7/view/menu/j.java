// Stand-in for the support library's MenuItemImpl, under its shrunk name
// android.support.v7.view.menu.j: a menu item as a menu view reads it, handing on to a framework
// MenuItem.
package android.support.v7.view.menu;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

public class j {
    private final MenuItem item;

    public j(MenuItem item) {
        this.item = item;
    }

    public boolean isCheckable() {
        return item.isCheckable();
    }

    public boolean isChecked() {
        return item.isChecked();
    }

    public boolean isEnabled() {
        return item.isEnabled();
    }

    public Drawable getIcon() {
        return item.getIcon();
    }

    public CharSequence getTitle() {
        return item.getTitle();
    }

    public int getItemId() {
        return item.getItemId();
    }

    public CharSequence getContentDescription() {
        return item.getContentDescription();
    }

    public CharSequence getTooltipText() {
        return item.getTooltipText();
    }
}
