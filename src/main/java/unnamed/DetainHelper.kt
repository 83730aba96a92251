package unnamed

import android.app.Activity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * Holds a VIP page back once when its back key is pressed: for content that came with a bean (eventHelper.bean)
 * and may be detained (eventHelper.isDetain4DetailVip), the first back shows the free-chance offer
 * ([Detain4GetFreeChanceDialog]: rewarded ads toward a free unlock); its reward ends as PAY_SUCCESSFUL, giving up
 * as CLOSE, an ad error as PAY_FAIL. Every other back ends as CLOSE. [reset] (the user starts paying) lets the
 * offer show again.
 */
class DetainHelper(private val activity: Activity) {

    private var detained = false

    fun reset() {
        detained = false
    }

    fun handleBack(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        if (detained || eventHelper?.bean == null || !eventHelper.isDetain4DetailVip || activity.isFinishing) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        detained = true
        DialogFactory.DialogBuilder(activity)
            .setDismissOnTouchOutside(false)
            .asCustom(Detain4GetFreeChanceDialog(activity, eventHelper, object : AdCallback2 {
                override fun onReward() {
                    callback(Detain4ClickBackScene.PAY_SUCCESSFUL)
                }

                override fun onError() {
                    callback(Detain4ClickBackScene.PAY_FAIL)
                }

                override fun onCancel() {
                    callback(Detain4ClickBackScene.CLOSE)
                }
            }))
            .show()
    }

    /** The same, as the VIP page names it. */
    fun handleScene(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) =
        handleBack(eventHelper, callback)
}
