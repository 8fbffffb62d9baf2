/*
 * Robolectric tests for MainActivity's WebView and its bottom navigation bar. Each test builds the
 * activity and takes the bar, whose children are the item views in menu order. A tap must check
 * exactly one item, both in the menu item's data and in the view's drawable state. It must also
 * load that item's URL and store it in activity.currentUrl. The later tests drive one item view
 * directly to check its icon and label layout, checked and unchecked, in normal and shifting
 * modes, and its background.
 */
package valronex.com.valronex;

import android.support.design.internal.BottomNavigationItemView;
import android.support.v7.view.menu.j;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.PointerIcon;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;
    private ViewGroup bar;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bar = activity.findViewById(R.id.navigation);
    }

    private BottomNavigationItemView item(int position) {
        return (BottomNavigationItemView) bar.getChildAt(position);
    }

    /**
     * Checked state as it is drawn, read from the drawable state; it can differ from the menu
     * item's own flag, as the checkable case shows.
     */
    private static boolean showsChecked(View view) {
        for (int state : view.getDrawableState())
            if (state == android.R.attr.state_checked)
                return true;
        return false;
    }

    private static TextView label(View item, int id) {
        return item.findViewById(id);
    }

    /** Icon gravity and top margin, the two labels' visibility, then their scale. */
    private static void assertLooks(BottomNavigationItemView item, int gravity, int topMargin,
                                    int large, int small, float largeScale, float smallScale) {
        // The icon's FrameLayout params carry the gravity and top margin that the item view sets
        // for each state.
        FrameLayout.LayoutParams icon = (FrameLayout.LayoutParams) item.findViewById(R.id.icon).getLayoutParams();
        assertEquals(gravity, icon.gravity);
        assertEquals(topMargin, icon.topMargin);
        assertEquals(large, label(item, R.id.largeLabel).getVisibility());
        assertEquals(small, label(item, R.id.smallLabel).getVisibility());
        // Float tolerance, since expected scales such as 14f / 12 (about 1.167) are inexact
        // ratios.
        assertEquals(largeScale, label(item, R.id.largeLabel).getScaleX(), 0.001f);
        assertEquals(largeScale, label(item, R.id.largeLabel).getScaleY(), 0.001f);
        assertEquals(smallScale, label(item, R.id.smallLabel).getScaleX(), 0.001f);
        assertEquals(smallScale, label(item, R.id.smallLabel).getScaleY(), 0.001f);
    }

    @Test
    public void openShowsPortalAndBottomBarWithHomeChecked() {
        assertFalse(activity.getActionBar().isShowing());
        WebView webView = activity.findViewById(R.id.webview);
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals("https://www.siteportal.example", shadowOf(webView).getLastLoadedUrl());
        assertEquals(3, bar.getChildCount());
        String[] titles = {"Home", "Dashboard", "Notifications"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], item(i).getItemData().getTitle());
            // Only item 0 is drawn checked at launch.
            assertEquals(i == 0, showsChecked(item(i)));
        }
    }

    @Test
    public void tappingAnItemLoadsItsUrlAndChecksIt() {
        // Indexed by item position; items 0 and 2 share a URL.
        String[] urls = {"https://www.google.com", "https://www.journaldev.com", "https://www.journaldev.com"};
        for (int tapped : new int[]{1, 2, 0}) {
            // Loading a blank page before each tap makes the last loaded URL prove the tap loaded
            // it, including tapping 0 right after 2, which has the same URL.
            activity.webView.loadUrl("about:blank");
            // True only when the item view has a click listener attached.
            assertTrue(item(tapped).performClick());
            assertEquals(urls[tapped], shadowOf(activity.webView).getLastLoadedUrl());
            assertEquals(urls[tapped], activity.currentUrl);
            for (int i = 0; i < 3; i++) {
                assertEquals(i == tapped, item(i).getItemData().isChecked());
                assertEquals(i == tapped, showsChecked(item(i)));
            }
        }
    }

    @Test
    public void itemViewShowsItsBoundMenuItem() {
        BottomNavigationItemView item = item(1);
        assertEquals("Dashboard", label(item, R.id.smallLabel).getText().toString());
        assertEquals("Dashboard", label(item, R.id.largeLabel).getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
        assertEquals(R.id.navigation_dashboard, item.getId());
        assertEquals(1, item.getItemPosition());
        assertTrue(item.isEnabled());
        // An enabled item gets the hand pointer.
        assertEquals(PointerIcon.getSystemIcon(activity, PointerIcon.TYPE_HAND), item.getPointerIcon());

        // Checked but not checkable, disabled and without an icon.
        MenuItem other = new PopupMenu(activity, item).getMenu().add(0, 7, 0, "Inbox").setChecked(true).setEnabled(false);
        // The assertions expect each shown property to follow the new item: its title, no icon, id
        // 7, disabled, no pointer icon, and no checked drawable state because the item is checked
        // but not checkable.
        item.a(new j(other), 0);
        assertEquals("Inbox", label(item, R.id.smallLabel).getText().toString());
        assertEquals("Inbox", label(item, R.id.largeLabel).getText().toString());
        assertNull(((ImageView) item.findViewById(R.id.icon)).getDrawable());
        assertEquals(7, item.getId());
        assertFalse(item.isEnabled());
        assertFalse(label(item, R.id.largeLabel).isEnabled());
        assertNull(item.getPointerIcon());
        assertFalse(showsChecked(item));
    }

    @Test
    public void itemLooksFollowCheckedStateInNormalMode() {
        // 8dp margin; 12sp and 14sp labels, at the default density of 1.
        BottomNavigationItemView item = item(0);
        // Checked: margin 6, which is 8 less the 2sp gap between the labels; large label visible
        // at scale 1, small one hidden at 14/12. Unchecked: margin 8, small label visible at 1,
        // large one hidden at 12/14 (about 0.857).
        assertLooks(item, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 6, View.VISIBLE, View.INVISIBLE, 1f, 14f / 12);
        item.setChecked(false);
        assertLooks(item, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 8, View.INVISIBLE, View.VISIBLE, 12f / 14, 1f);
    }

    @Test
    public void itemLooksFollowCheckedStateInShiftingMode() {
        BottomNavigationItemView item = item(0);
        item.setShiftingMode(true);
        item.setChecked(true);
        // When checked in shifting mode the margin stays at 8, unlike the 6 of normal mode.
        assertLooks(item, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 8, View.VISIBLE, View.INVISIBLE, 1f, 14f / 12);
        item.setChecked(false);
        // When unchecked in shifting mode the icon is centred, both labels are hidden, and the
        // large label is scaled to 0.5.
        assertLooks(item, Gravity.CENTER, 8, View.INVISIBLE, View.INVISIBLE, 0.5f, 14f / 12);
    }

    @Test
    public void itemBackgroundZeroMeansNone() {
        BottomNavigationItemView item = item(0);
        assertNotNull(item.getBackground());
        // A resource id of 0 removes the default background rather than looking up a drawable.
        item.setItemBackground(0);
        assertNull(item.getBackground());
    }
}
