/*
 * Shows a centred popup that confirms a successful payment for an auto-renewing product. onCreate
 * fills in the free-day text when freeDay is positive and wires the confirm and close buttons,
 * each of which sends its own tracking event and then dismisses. onShow reports a display event.
 * No state is kept, so every dismissal, whichever button or other route causes it, ends in
 * callback.close from onDismiss.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.PayRequest
import unnamed.PaySuccessfulCallback
import unnamed.StringCipher

class PaySuccessful4AutoRenewalDialog(
    var payArg: PayRequest,
    var callback: PaySuccessfulCallback
) : BaseCenterPopupView(payArg.getContext()) {


    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_successful_for_auto_renewal
    }
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        /**支付弹框*/
        if (payArg.getGoodsInfo().freeDay > 0) {
            findViewById<TextView>(R.id.tvInfo).text =
                StringCipher.decrypt("") + payArg.getGoodsInfo().freeDay + StringCipher.decrypt("")
        }
        /**确认按钮*/
        findViewById<TextView>(R.id.tvSure).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.put(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Dismissing here runs onDismiss, which reports close to the callback just as the
            // close button does.
            dismiss()
        }

        /**关闭按钮 */
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.put(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.put(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt(""),
                contentName = payArg.getGoodsInfo().showGoodsName ?: ""
            )
        )
    }


    override fun onDismiss() {
        super.onDismiss()
        callback.close()
    }
}
