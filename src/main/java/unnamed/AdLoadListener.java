/*
 * Declares a loader scheduler's contract: compare and describe loaders, queue, dispatch, pause and
 * restart loading, and release or tear down, with the ordering rules left to implementers.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.List;

/** Schedules the loads of an ad chain's candidate ads. */
public interface AdLoadListener {
    void setLogPrefix(String prefix);

    boolean isHigherPriority(AdLoader first, AdLoader second);

    String describeLoader(AdLoader loader);

    /**
     * What the request flag changes on release is left to the implementer.
     */
    void releaseLoader(AdLoader loader, boolean request);

    void onLoadError(AdLoader loader, int stage);

    void requestLoad(AdLoader loader, boolean force);

    void clearQueue();

    void restart();

    void configure(String appName, String tagA, String tagB);

    void setItems(List<AdCandidate2> list);

    boolean isPaused();

    void pause();

    boolean tryDispatch(AdLoader loader);

    void destroy();
}
