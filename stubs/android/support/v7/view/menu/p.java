// Stand-in for the support library's MenuView, under its shrunk name
// android.support.v7.view.menu.p.
package android.support.v7.view.menu;

public interface p {
    /**
     * MenuView.ItemView: a view that shows one menu item.
     */
    interface a {
        /**
         * initialize(itemData, menuType)
         */
        void a(j item, int type);

        /**
         * prefersCondensedTitle()
         */
        boolean a();

        j getItemData();
    }
}
