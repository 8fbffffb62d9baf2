// Stand-in for the support library's ContextCompat, under its shrunk name android.support.v4.b.a_2,
// handing on to the framework's Context.
package android.support.v4.b;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {
    /**
     * getDrawable(context, id)
     */
    public static Drawable a(Context context, int id) {
        return context.getDrawable(id);
    }
}
