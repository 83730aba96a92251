/*
 * Converts dp to pixels by system density, rounding: 10 dp at 2.625 gives 26.
 */
package unnamed;

import android.content.res.Resources;

/** Converts density-independent pixels to pixels. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
