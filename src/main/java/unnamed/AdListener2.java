package unnamed;

/**
 * Listener of one ad's life: load, show, click, close, reward.
 */
public interface AdListener2 {
    void onAdLoaded();

    void onAdFailed(String errorMessage);

    void onAdShown();

    void onAdClicked();

    void onAdImpression();

    void onAdDismissed();

    void onAdStarted();

    void onAdCompleted();

    void onAdClosed();

    void onSkippedVideo();

    void onAdReward(Object rewardItem);
}
