// Stand-in for the design library's R, under its shrunk name android.support.design.a: the ids
// that BottomNavigationItemView reads, as aapt gave them to android.support.design.R.
package android.support.design;

public final class a {
    public static final class d {
        public static final int design_bottom_navigation_text_size = R.dimen.design_bottom_navigation_text_size;
        public static final int design_bottom_navigation_active_text_size = R.dimen.design_bottom_navigation_active_text_size;
        public static final int design_bottom_navigation_margin = R.dimen.design_bottom_navigation_margin;
    }

    public static final class e {
        public static final int design_bottom_navigation_item_background = R.drawable.design_bottom_navigation_item_background;
    }

    public static final class f {
        public static final int icon = R.id.icon;
        public static final int smallLabel = R.id.smallLabel;
        public static final int largeLabel = R.id.largeLabel;
    }

    public static final class h {
        public static final int design_bottom_navigation_item = R.layout.design_bottom_navigation_item;
    }
}
