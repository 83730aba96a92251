package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/** The small-screen interstitial of an ad position: loaded and shown at once when it comes. */
object AdInterstitialHelper {
    fun showSmallScreenInterstitialAd(activity: Activity, adTag: AdTag) {
        AdController.Builder(adTag).withAutoShow().build().load(activity)
    }
}
