// Stand-in for the support library's PointerIconCompat, under its shrunk name
// android.support.v4.i.p, holding a framework PointerIcon.
package android.support.v4.i;

import android.content.Context;
import android.view.PointerIcon;

public class p {
    final PointerIcon icon;

    private p(PointerIcon icon) {
        this.icon = icon;
    }

    /**
     * getSystemIcon(context, style)
     */
    public static p a(Context context, int style) {
        return new p(PointerIcon.getSystemIcon(context, style));
    }
}
