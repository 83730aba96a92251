package unnamed;

/**
 * Listener handed to the loader factories for the loader's events.
 */
public interface AdListener3 extends AdCallback {
    /** The load failed (no ad). */
    default void onAdFailed() {
    }

    // The networks' own event names below each lead to the matching AdCallback event.

    /** The load failed with the message (as {@link #onAdFailed()}). */
    default void onAdFailed(String message) {
        onAdFailed();
    }

    /** The load failed (as {@link #onAdFailed}). */
    default void onFail() {
        onAdFailed();
    }

    /** The ad was exposed (shown): as {@link #onAdShowed}. */
    default void onAdExposure() {
        onAdShowed();
    }

    default void onAdExposed() {
        onAdShowed();
    }

    default void onExposure() {
        onAdShowed();
    }

    default void onAdShown() {
        onAdShowed();
    }

    default void onAdPresent() {
        onAdShowed();
    }

    default void onRewardShown() {
        onAdShowed();
    }

    /** The ad is about to close: as {@link #onAdClosing}. */
    default void prepareClose() {
        onAdClosing();
    }

    /** The ad closed: as {@link #onAdClosed}. */
    default void onAdClose() {
        onAdClosed();
    }

    default void onAdDismiss() {
        onAdClosed();
    }

    default void onAdDismissed() {
        onAdClosed();
    }

    default void onDismiss() {
        onAdClosed();
    }

    default void onPageDismissed() {
        onAdClosed();
    }

    default void onRewardClose() {
        onAdClosed();
    }

    /** The user skipped the video: as {@link #onSkippedVideo}. */
    default void onAdSkipped() {
        onSkippedVideo();
    }

    /** The video played to its end: as {@link #onVideoFinish}. */
    default void onPlayComplete() {
        onVideoFinish();
    }

    default void onVideoCompleted() {
        onVideoFinish();
    }

    default void onVideoFinished() {
        onVideoFinish();
    }

    /** The reward was earned: as {@link #onRewarded}. */
    default void onReward() {
        onRewarded();
    }

    /** The reward was verified: as {@link #onRewardFinish}. */
    default void onVerified() {
        onRewardFinish();
    }

    default void onRewardCheck() {
        onRewardFinish();
    }

    /** The video started playing. */
    default void onAdPlay() {
    }

    default void onVideoStarted() {
    }

    /** One second of the splash countdown passed. */
    default void onAdTick() {
    }
}
