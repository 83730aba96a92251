package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * A platform plug-in told about loads: it names its platform, prepares a loader and counts loads,
 * reporting the count to its Listener.
 */
public interface AdLoadListener2 {
    int getPlatformId();

    void prepare(AdLoader adLoader, Listener listener);

    void incrementCounter(Listener listener);

    /** Receives the new count. */
    interface Listener {
        void onCounter(String count);
    }
}
