package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Settles a pick between loaders of a chain: the chosen loader is told it won against the best of the others, and
 * each other loader that is not the chosen one is told it lost to it.
 */
public final class AdChainHelper {
    private AdChainHelper() {
    }

    public static void attachChain(AdLoader chosen, AdLoader other) {
        settle(chosen, other);
    }

    public static void updateChain(AdLoader chosen, AdLoader first, AdLoader second) {
        settle(chosen, first, second);
    }

    public static void chainLoaders(AdLoader chosen, AdLoader first, AdLoader second) {
        settle(chosen, first, second);
    }

    public static void link(AdLoader chosen, AdLoader first, AdLoader second) {
        settle(chosen, first, second);
    }

    private static void settle(AdLoader chosen, AdLoader... others) {
        if (chosen == null) {
            return;
        }
        AdLoader best = null;
        for (AdLoader other : others) {
            if (other == null || other == chosen) {
                continue;
            }
            if (best == null || other.getEcpm() > best.getEcpm()) {
                best = other;
            }
            other.notifyBiddingFail(chosen);
        }
        if (best != null) {
            chosen.notifyBiddingSuccess(best);
        }
    }
}
