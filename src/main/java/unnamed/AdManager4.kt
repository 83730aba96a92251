package unnamed

import android.content.Context
import android.util.Log
import android.view.View

/**
 * The points ("integral") ad offer on wallpaper details. No ad SDK serves it in this build, so no ad is ever
 * ready: the entrance stays hidden and showAd reports that there is no ad.
 */
object AdManager4 {

    private const val TAG = "AdManager4"

    @JvmStatic
    val instance: AdManager4
        get() = this

    /** True when an ad can be shown now. */
    @JvmStatic
    fun isAdReady(): Boolean = false

    /** Shows [entrance] only while an ad is ready. */
    @JvmStatic
    fun showEntrance(entrance: View?) {
        entrance?.visibility = if (isAdReady()) View.VISIBLE else View.GONE
    }

    @JvmStatic
    fun attachEntrance(entrance: View?) = showEntrance(entrance)

    /** Shows the ad when one is ready. */
    @JvmStatic
    fun showAd(context: Context) {
        if (!isAdReady()) {
            Log.i(TAG, "no ad")
        }
    }
}
