/*
 * Shows a centred popup as wide as the screen that promotes a VIP trial and reports back how it
 * was closed. onCreate animates the card and fills its text from PayManager, with a fallback. It
 * makes the close icon dismiss the popup and the card open another page through PageNavigator. The
 * dialog listens on the EventBus from attach until dismiss, and a payment-success event sets
 * closeState to 1 and closes it. onDismiss hands closeState to closeCall, so the caller gets 0 for
 * a plain close and 1 after payment.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomConstraintLayout
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.PageNavigator
import unnamed.PaySuccessEvent
import unnamed.StringCipher

class OnTrialVipDialog(var mContext: Context, var closeCall: (Int) -> Unit) :
    BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_on_trial_vip
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    /**
     * 关闭状态
     * 1：支付成功
     */
    var closeState = 0

    override fun onCreate() {
        super.onCreate()
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).startBoomAnimation()
        val trialVipText = PayManager.getTrialVipText()
        // TextUtils.isEmpty treats both null and empty text as missing, and either case shows a
        // fixed string instead.
        findViewById<TextView>(R.id.tvOnTrialVip).setText(if (TextUtils.isEmpty(trialVipText)) StringCipher.decrypt("") else trialVipText)
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.createEvent(fromPage = StringCipher.decrypt(""), button = StringCipher.decrypt(""), action = StringCipher.decrypt(""), funcType = StringCipher.decrypt(""))
            )
            dismiss()
        }
        // The card only logs and navigates, and the dialog stays open until payment succeeds or
        // the user closes it.
        findViewById<BoomConstraintLayout>(R.id.clOnTrialVip).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.createEvent(fromPage = StringCipher.decrypt(""), button = StringCipher.decrypt(""), action = StringCipher.decrypt(""), funcType = StringCipher.decrypt(""))
            )
            PageNavigator.navigate(mContext, EventHelper().apply {
                fromPage = StringCipher.decrypt("")
            })
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.createEvent(fromPage = StringCipher.decrypt(""), action = StringCipher.decrypt(""), funcType = StringCipher.decrypt(""))
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // This pairs with the registration in onAttachedToWindow, so a dismissed dialog stops
        // receiving events.
        EventBus.getDefault().unregister(this)
        closeCall.invoke(closeState)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    /**
     * Because the subscription is sticky, a PaySuccessEvent posted before this dialog registered
     * is still delivered on registration, on the main thread, and closes the dialog at once with
     * state 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(paySuccessEvent: PaySuccessEvent) {
        closeState = 1
        dismiss()
    }
}
