package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.ad.AdTag

/** Loads the interstitial ad and shows it as soon as it is there; the callback hears each state it reaches. */
object InterstitialAdShower {

    fun show(activity: Activity, callback: AdStateCallback? = null) {
        var controller: AdController? = null
        controller = AdController.Builder(AdTag.AD_20004)
            .withAutoShow()
            .withListener(object : AdEventListener() {
                override fun onLoaded(ad: AdController) = report()
                override fun onFailed(ad: AdController) = report()
                override fun onShowed(ad: AdController) = report()
                override fun onShowFailed(ad: AdController) = report()
                override fun onClosed(ad: AdController) = report()
                override fun onFinished(ad: AdController) = report()

                private fun report() {
                    controller?.let { callback?.call(it.state) }
                }
            })
            .build()
        controller.load(activity)
    }
}
