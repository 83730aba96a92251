package unnamed

import android.app.Activity
import android.content.Context
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.dalritro.pipi.wallpaper.vip.dialog.Detain4GetFreeChanceDialog
import com.dalritro.pipi.wallpaper.vip.dialog.RetainVipDialog
import com.dalritro.pipi.wallpaper.vip.helper.Detain4ClickBackScene

/**
 * The retain offer of a VIP page's back press. The first back press on the page shows one offer instead of closing:
 * for a VIP wallpaper or theme that free unlocking supports, the "watch videos to get it free" dialog; otherwise the
 * discounted VIP product. The result says how the page ends. No offer (already a VIP, nothing to offer, or the offer
 * was already made since the last [reset]) closes the page.
 */
class DetainHelper(private val context: Context) {

    private var offered = false

    /** The user tried to pay: the next back press may make the offer again. */
    fun reset() {
        offered = false
    }

    fun handleScene(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) {
        val activity = context as? Activity
        if (offered || activity == null || activity.isFinishing || AppManager.hasBasicVip()) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        val bean = eventHelper?.bean as? BaseBean
        if (bean != null && eventHelper.isDetain4DetailVip && FreeVipHelper.isSupportedType(eventHelper.actionType) &&
            FreeVipHelper.canUnlockBean(bean)
        ) {
            offered = true
            showFreeChance(activity, eventHelper, bean, callback)
            return
        }
        val product = PayManager.getVipProduct()
        if (product == null) {
            callback(Detain4ClickBackScene.CLOSE)
            return
        }
        offered = true
        showRetain(activity, eventHelper, product, callback)
    }

    /** The same, as the VIP dialogs call it. */
    fun handleBack(eventHelper: EventHelper?, callback: (Detain4ClickBackScene) -> Unit) =
        handleScene(eventHelper, callback)

    private fun showFreeChance(
        activity: Activity,
        eventHelper: EventHelper,
        bean: BaseBean,
        callback: (Detain4ClickBackScene) -> Unit
    ) {
        val dialog = Detain4GetFreeChanceDialog(activity, eventHelper, object : AdCallback2 {
            override fun onReward() {
                FreeVipHelper.addUnlockBean(bean.execId, bean.beanType)
                callback(Detain4ClickBackScene.PAY_SUCCESSFUL)
            }

            override fun onCancel() {
                callback(Detain4ClickBackScene.CLOSE)
            }
        })
        DialogFactory.DialogBuilder(activity).setCancelable(false).asCustom(dialog).show()
    }

    private fun showRetain(
        activity: Activity,
        eventHelper: EventHelper?,
        product: VipProductBean,
        callback: (Detain4ClickBackScene) -> Unit
    ) {
        val dialog = RetainVipDialog(activity, product, { callback(Detain4ClickBackScene.CLOSE) }) { chosen ->
            val request = PayRequest(activity, chosen)
            request.setPayType(if (PayManager.isPayAppInstalled()) com.dalritro.pipi.wallpaper.base.enum_class.PayType.ALI
                               else com.dalritro.pipi.wallpaper.base.enum_class.PayType.WX)
            request.setEventHelper(eventHelper)
            request.setCallback(object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    callback(Detain4ClickBackScene.PAY_SUCCESSFUL)
                }

                override fun onFailure(error: Int) {
                    callback(Detain4ClickBackScene.PAY_FAIL)
                }
            })
            PayManager.pay(request)
        }
        DialogFactory.DialogBuilder(activity).setCancelable(false).asCustom(dialog).show()
    }
}
