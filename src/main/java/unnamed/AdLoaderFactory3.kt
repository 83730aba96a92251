package unnamed

import android.view.ViewGroup

/**
 * Makes the ad containers of list items and keeps one full-screen ad at a time: while a full-screen or
 * interstitial ad is on screen (recordShown … recordClosed) further ones are restricted.
 */
object AdLoaderFactory3 {

    private val showing = LinkedHashMap<String, Any?>()

    /** An ad container for [group]. */
    @JvmStatic
    fun createAdView(group: ViewGroup?): AdContainer = AdContainer().apply { attachTo(group) }

    @JvmStatic
    fun create(group: ViewGroup?): AdContainer = createAdView(group)

    /** Starts afresh at app start: no full-screen ad is on screen. */
    @JvmStatic
    @Synchronized
    fun preload() {
        showing.clear()
    }

    /** True while another full-screen ad is on screen. */
    @JvmStatic
    @Synchronized
    fun isRestricted(): Boolean = showing.isNotEmpty()

    /** The full-screen ad [adId] (shown by [controller]) is on screen. */
    @JvmStatic
    @Synchronized
    fun recordShown(adId: String, controller: Any?) {
        showing[adId] = controller
    }

    /** The full-screen ad [adId] has closed. */
    @JvmStatic
    @Synchronized
    fun recordClosed(adId: String) {
        showing.remove(adId)
    }
}
