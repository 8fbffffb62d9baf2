// Stand-in for the design library's BottomNavigationView: a bar that shows the menu named by
// app:menu as one BottomNavigationItemView per item, the first checked, and tells its listener of
// a tap.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.support.design.internal.BottomNavigationItemView;
import android.support.v7.view.menu.j;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public class BottomNavigationView extends LinearLayout {
    private final Menu menu;
    private b listener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.BottomNavigationView);
        int menuRes = attributes.getResourceId(R.styleable.BottomNavigationView_menu, 0);
        attributes.recycle();
        // A PopupMenu that is never shown supplies the framework's Menu.
        menu = new PopupMenu(context, this).getMenu();
        new MenuInflater(context).inflate(menuRes, menu);
        menu.setGroupCheckable(Menu.NONE, true, true);
        menu.getItem(0).setChecked(true);
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            BottomNavigationItemView itemView = new BottomNavigationItemView(context);
            itemView.a(new j(item), 0);
            itemView.setItemPosition(i);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(item);
                }
            });
            addView(itemView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOnNavigationItemSelectedListener(b listener) {
        this.listener = listener;
    }

    private void select(MenuItem item) {
        if (listener != null && !listener.a(item))
            return;
        item.setChecked(true);
        for (int i = 0; i < menu.size(); i++)
            ((BottomNavigationItemView) getChildAt(i)).setChecked(menu.getItem(i).isChecked());
    }

    /**
     * OnNavigationItemSelectedListener: true makes the tapped item the checked one.
     */
    public interface b {
        boolean a(MenuItem item);
    }
}
