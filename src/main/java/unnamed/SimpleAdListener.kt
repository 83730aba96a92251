package unnamed

/** An [AdEventListener] for callers that only need to know that the ad was closed, without the controller. */
abstract class SimpleAdListener : AdEventListener() {

    open fun onAdClosed() {}

    override fun onAdClosed(ad: AdController) {
        onAdClosed()
    }
}
