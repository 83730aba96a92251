package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/** Whether a loaded ad can still be shown: the flags a loader carries once it may not be shown any more. */
public final class AdFailureUtils {
    /** Flags that put a loader out of use (2, 4, 8: already shown elsewhere, 16). */
    private static final int[] FAILURE_FLAGS = {2, 4, 8, 16};

    private AdFailureUtils() {
    }

    /** True when the loader carries a flag that keeps it from being shown. */
    public static boolean isFailed(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        for (int flag : FAILURE_FLAGS) {
            if (loader.hasFlag(flag)) {
                return true;
            }
        }
        return false;
    }

    /** True when the loader may be loaded again. */
    public static boolean isRetryable(AdLoader loader) {
        return loader != null && loader.isRetryable();
    }

    /** True when the loader itself cannot be shown, so a show without another loader ends in an error. */
    public static boolean isTerminal(AdLoader loader) {
        return isFailed(loader);
    }
}
