package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A hook told about ad loaders (revenue and counters). Nothing calls it through this type, and its implementers name
 * its members differently, so every member has a default that does nothing.
 */
public interface AdLoadListener2 {

    /** Receives the value a hook worked out. */
    interface Listener {
        default void onRevenue(String value) {
        }

        default void onCounter(String count) {
        }
    }

    default int getPriority() {
        return 0;
    }

    default void trackLoaderRevenue(AdLoader loader, Listener listener) {
    }

    default void onReady(Listener listener) {
    }

    default int getPlatformId() {
        return 0;
    }

    default void prepare(AdLoader adLoader, Listener listener) {
    }

    default void incrementCounter(Listener listener) {
    }
}
