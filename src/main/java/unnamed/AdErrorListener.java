package unnamed;

public interface AdErrorListener extends AdCallback {
    /** The load or the show failed with the given error. */
    default void onAdError(AdError2 error) {
    }

    // The events of one ad's life, as AdCallbackTimer and AdController's listeners receive them.
    default void onAdLoaded() {
    }

    default void onAdFailed(String reason) {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    default void onSkippedVideo() {
    }

    default void onAdImpression() {
    }

    default void onAdRewarded(AdReward reward) {
    }

    default void onAdError(AdError error) {
    }

    default void onAdOpened() {
    }

    default void onAdShown() {
    }

    default void onAdLoadError(AdError error) {
    }

    default void onAdStarted() {
    }

    default void onAdCompleted() {
    }

    default void onAdShowed() {
    }

    default void onAdShowFailed() {
    }

    default void onAdShowError(AdError error) {
    }

    default void onAdFinished() {
    }


    /** The load or the show failed with the given error (as {@link #onAdError(AdError2)}). */
    default void onError(AdError2 error) {
        onAdError(error);
    }

    /** The reward could not be given: the error says why. */
    default void onRewardError(AdError2 error) {
        onError(error);
    }

    /** The reward was earned, with the network's reward (as {@link #onRewarded()}). */
    default void onRewarded(AdReward reward) {
        onRewarded();
    }
}
