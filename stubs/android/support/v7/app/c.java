// Stand-in for the support library's AppCompatActivity, under its shrunk name
// android.support.v7.app.c: the activity base of both screens, on the framework's Activity.
package android.support.v7.app;

import android.app.Activity;

public class c extends Activity {
    /**
     * getSupportActionBar(): this screen's action bar.
     */
    public a g() {
        return new a(getActionBar());
    }
}
