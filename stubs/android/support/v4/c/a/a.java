// Stand-in for the support library's DrawableCompat, under its shrunk name
// android.support.v4.c.a.a, handing on to the framework's Drawable, which tints by itself.
package android.support.v4.c.a;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public class a {
    /**
     * wrap(drawable): a framework drawable takes a tint as it is.
     */
    public static Drawable f(Drawable drawable) {
        return drawable;
    }

    /**
     * setTintList(drawable, tint)
     */
    public static void a(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
