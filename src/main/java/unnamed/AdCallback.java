package unnamed;

/** Listener of an ad loader: load, show, click, close and error events. */
public interface AdCallback {
    /** The ad loaded. */
    default void onAdLoaded() {
    }

    /** The ad was shown. */
    default void onAdShowed() {
    }

    /** The ad was shown (the network's show event). */
    default void onAdShow() {
    }

    /** The ad was clicked. */
    default void onAdClicked() {
    }

    /** The ad is closing. */
    default void onAdClosing() {
    }

    /** The ad was closed. */
    default void onAdClosed() {
    }

    /** The user skipped the video. */
    default void onSkippedVideo() {
    }

    /** The video played to its end. */
    default void onVideoFinish() {
    }

    /** The user earned the reward. */
    default void onRewarded() {
    }

    /** The reward was verified. */
    default void onRewardFinish() {
    }

    /** The video played to its end (the network's completion event). */
    default void onVideoComplete() {
    }

    /** The ad's video completed. */
    default void onAdComplete() {
    }

    /** The ad's show completed. */
    default void onComplete() {
    }

    /** Whether the caller gave up waiting for this ad. */
    default boolean isCancelled() {
        return false;
    }


    /** The load failed (no ad). */
    default void onAdFailed() {
    }
}
