package unnamed

/**
 * Listener of one [AdController]'s ad. The controller calls onLoaded, onFailed, onShowed, onShowFailed, onClosed
 * and onFinished; each hands on to the other names the app's screens override for the same event.
 */
abstract class AdEventListener {

    /** The ad has loaded. */
    open fun onLoaded(ad: AdController) {
        onAdLoaded(ad)
        onAdSuccess(ad)
    }

    /** The ad could not be loaded (or may not be shown). */
    open fun onFailed(ad: AdController) {
        onAdFailed(ad)
        onAdError(ad)
        onAdFail(ad)
    }

    /** The ad is on screen. */
    open fun onShowed(ad: AdController) {
        onAdShown(ad)
        onStarted(ad)
        onAdImpression(ad)
    }

    /** The loaded ad could not be shown. */
    open fun onShowFailed(ad: AdController) {
        onAdError(ad)
    }

    /** The user closed the ad. */
    open fun onClosed(ad: AdController) {
        onAdClosed(ad)
        onAdDismissed(ad)
        onAdClose(ad)
        onStopped(ad)
    }

    /** The ad (a video) ran to its end: the reward is earned. */
    open fun onFinished(ad: AdController) {
        onAdComplete(ad)
        onAdCompleted(ad)
        onAdCompletedApply(ad)
        onRewarded(ad)
    }

    open fun onRewarded(ad: AdController) {
        onAdRewarded(ad)
    }

    open fun onAdLoaded(ad: AdController) {}

    open fun onAdSuccess(ad: AdController) {}

    open fun onAdFailed(ad: AdController) {}

    open fun onAdError(ad: AdController) {}

    open fun onAdShown(ad: AdController) {}

    open fun onAdClosed(ad: AdController) {}

    open fun onAdDismissed(ad: AdController) {}

    /** The ad was seen (counted as an impression). */
    open fun onAdImpression(ad: AdController) {}

    /** The user skipped the ad (a splash or video) before its end. */
    open fun onAdSkipped(ad: AdController) {}

    open fun onAdComplete(ad: AdController) {}

    open fun onAdCompleted(ad: AdController) {}

    open fun onAdCompletedApply(ad: AdController) {}

    open fun onAdRewarded(ad: AdController) {}

    open fun onAdClicked(ad: AdController) {}

    open fun onAdTimeout(ad: AdController) {}

    open fun onStarted(ad: AdController) {}

    open fun onPlayed(ad: AdController) {}

    open fun onPaused(ad: AdController) {}

    open fun onAdFail(ad: AdController) {}

    open fun onAdClose(ad: AdController) {}

    /** The ad stopped playing (it was closed). */
    open fun onStopped(ad: AdController) {}

    /** The ad's views are released (the listener's owner calls it). */
    open fun onDestroyed(ad: AdController) {}
}
