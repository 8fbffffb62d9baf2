// Stand-in for the support library's ActionBar, under its shrunk name android.support.v7.app.a,
// handing on to the framework's action bar.
package android.support.v7.app;

import android.app.ActionBar;

public class a {
    private final ActionBar actionBar;

    a(ActionBar actionBar) {
        this.actionBar = actionBar;
    }

    /**
     * hide()
     */
    public void b() {
        actionBar.hide();
    }
}
