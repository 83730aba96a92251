/*
 * Bottom sheet offering the VIP product that PayManager currently holds. The builder collects the
 * event helper and the two callbacks and passes them to the private constructor. In purchase, a
 * success sets paid, notifies both callbacks and dismisses; a failure notifies both but leaves the
 * sheet open. On every dismissal the ad callback hears onDismissed, while the result callback
 * hears onCancel only if no payment succeeded.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import com.lxj.xpopup.core.BottomPopupView
import unnamed.AdCallback2
import unnamed.PayCallback
import unnamed.PayRequest
import unnamed.VipResultCallback

/**
 * The VIP offer shown before a VIP-only action (sound, charge theme): buying the server's VIP product goes through
 * [PayManager]; the result reaches the [VipResultCallback] and the [AdCallback2] given to the builder. Closing the
 * dialog without paying reports a cancel: the gate stays closed.
 */
class NewOpenVipDialog private constructor(
    private val activity: Activity,
    private val eventHelper: EventHelper?,
    private val callback: VipResultCallback?,
    private val adCallback: AdCallback2?
) : BottomPopupView(activity) {

    /**
     * Lives in the companion yet reads and writes the dialog's private fields, which Kotlin allows
     * from a companion.
     */
    companion object {
        /** Orders [bean] for the dialog's activity; the outcome reaches the dialog's callbacks. */
        fun purchase(dialog: NewOpenVipDialog, bean: VipProductBean) {
            val request = PayRequest(dialog.activity, bean)
            request.eventHelper = dialog.eventHelper
            request.callback = object : PayCallback<Int, Int> {
                override fun onSuccess(result: Int) {
                    // Set before dismiss, so that onDismiss sees the payment and skips onCancel.
                    dialog.paid = true
                    dialog.callback?.onSuccess()
                    dialog.adCallback?.onSuccess()
                    dialog.dismiss()
                }

                override fun payFailed(error: Int) {
                    dialog.callback?.onFailed()
                    dialog.adCallback?.onFailed()
                }
            }
            PayManager.pay(request)
        }
    }

    private var paid = false

    override fun getImplLayoutId(): Int = R.layout.dialog_new_open_vip

    override fun onCreate() {
        super.onCreate()
        // When no product is available, the info text is left empty.
        val product = PayManager.getVipProduct()
        findViewById<TextView>(R.id.tvProductInfo).text = product?.showGoodsName ?: ""
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvGrantVip).setOnClickListener {
            // Fetched again at tap time rather than reusing the one read above. Without a product,
            // both callbacks get onFailed and the sheet stays open.
            val bean = PayManager.getVipProduct()
            if (bean != null) {
                NewOpenVipDialogPurchase(this, bean).invoke()
            } else {
                callback?.onFailed()
                adCallback?.onFailed()
            }
        }
    }

    override fun onDismiss() {
        super.onDismiss()
        if (!paid) {
            callback?.onCancel()
        }
        adCallback?.onDismissed()
    }

    class NewOpenVipDialogBuilder(private val activity: Activity) {
        private var eventHelper: EventHelper? = null
        private var callback: VipResultCallback? = null
        private var adCallback: AdCallback2? = null

        fun setEventHelper(helper: EventHelper?) = apply { eventHelper = helper }

        fun setCallback(callback: VipResultCallback?) = apply { this.callback = callback }

        fun setAdCallback(callback: AdCallback2?) = apply { adCallback = callback }

        fun build(): NewOpenVipDialog = NewOpenVipDialog(activity, eventHelper, callback, adCallback)
    }
}
