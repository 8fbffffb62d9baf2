// Stand-in for the support library's TooltipCompat, under its shrunk name
// android.support.v7.widget.bj, handing on to the framework's View.
package android.support.v7.widget;

import android.view.View;

public class bj {
    /**
     * setTooltipText(view, tooltipText)
     */
    public static void a(View view, CharSequence tooltipText) {
        view.setTooltipText(tooltipText);
    }
}
