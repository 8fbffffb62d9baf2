/*
 * Prints the launcher screens instead of asserting anything. It asks the PackageManager for
 * MAIN/LAUNCHER activities in the app's own package and loads each class by name. It builds each
 * one through setup() and prints its class name. Then it walks the window's view tree, printing
 * WebView loads and bottom-bar items.
 */
package valronex.com.valronex;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.internal.BottomNavigationItemView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: plays the launcher under Robolectric, the host. It opens each MAIN/LAUNCHER screen of
 * the manifest and prints what it shows. Run with: mvn -B test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void launch() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0)) {
            // asSubclass throws ClassCastException when the resolved class is not an Activity,
            // which fails the test.
            Class<? extends Activity> screen = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            View root = Robolectric.buildActivity(screen).setup().get().getWindow().getDecorView();
            System.out.println(screen.getName());
            print(root);
        }
    }

    /**
     * Pre-order and depth-first through children in index order, so output follows the layout
     * order and a group is printed before its children.
     */
    private static void print(View view) {
        if (view instanceof WebView)
            System.out.println("  WebView loaded " + shadowOf((WebView) view).getLastLoadedUrl());
        if (view instanceof BottomNavigationItemView) {
            BottomNavigationItemView item = (BottomNavigationItemView) view;
            System.out.println("  bottom bar item " + item.getItemData().getTitle() + (item.getItemData().isChecked() ? " (checked)" : ""));
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                print(((ViewGroup) view).getChildAt(i));
    }
}
