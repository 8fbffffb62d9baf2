// Stand-in for the support library's ViewCompat, under its shrunk name android.support.v4.i.r,
// handing on to the framework's View.
package android.support.v4.i;

import android.graphics.drawable.Drawable;
import android.view.View;

public class r {
    /**
     * setPointerIcon(view, pointerIcon): null clears it.
     */
    public static void a(View view, p pointerIcon) {
        view.setPointerIcon(pointerIcon == null ? null : pointerIcon.icon);
    }

    /**
     * setBackground(view, background)
     */
    public static void a(View view, Drawable background) {
        view.setBackground(background);
    }
}
