/*
 * Wraps a Context and, on each call, fills a new DisplayMetrics from the window manager's default
 * display, giving the current screen size and density.
 */
package app.promo.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayMetricsHelper {
    public Context context;

    public DisplayMetricsHelper(Context context) {
        this.context = context;
    }

    public DisplayMetrics getDisplayMetrics() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getMetrics(displaymetrics);
        return displaymetrics;
    }
}
