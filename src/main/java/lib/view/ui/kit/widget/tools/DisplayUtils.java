/*
 * Converts dp to whole pixels by scaling with the display density and rounding half up; for
 * example, 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
 */
package lib.view.ui.kit.widget.tools;

import android.content.Context;

/** Converts density-independent pixels to pixels of the context's display. */
public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
