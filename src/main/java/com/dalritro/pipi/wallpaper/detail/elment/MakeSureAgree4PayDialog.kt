/*
 * Shows a centered agreement popup before payment whose agree button stays disabled through a
 * per-second countdown and then enables so the user can accept. Accepting dismisses the popup and
 * passes 1 to the callback, while cancelling dismisses it without calling the callback. Two links
 * build agreement page URLs and open them externally, and showing, cancelling and agreeing each
 * record a tracking event. The pending tick is posted on the agree button view and removed on
 * dismiss.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.view.View

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager

import kotlinx.android.synthetic.main.dialog_make_sure_agree_for_pay_dialog.view.*

import unnamed.EventTracker
import unnamed.ExternalLinkOpener
import unnamed.StringCipher

/**
 * 支付前协议确认弹窗
 */
class MakeSureAgree4PayDialog(context: Context, var callback: (Int) -> Unit) : BaseCenterPopupView(context) {

    /**
     * Seconds to wait, taken from the ad config's alipayRemainTime and falling back to 3 when the
     * config or that field is null.
     */
    private var countdown = AdManager.getAdConfig()?.alipayRemainTime ?: 3
    private val tickRunnable = Runnable { tick() }

    private fun startCountdown() {
        updateAgreeButton()
    }

    private fun tick() {
        countdown--
        updateAgreeButton()
    }

    /**
     * While countdown is above zero, each call shows the count, disables the button and schedules
     * one tick a second later, and tick decrements before calling back here. For example, starting
     * at 3 shows 3, 2 and 1, then enables the button at 0 after three seconds. A starting value of
     * zero or less enables the button at once.
     */
    private fun updateAgreeButton() {
        if (countdown > 0) {
            tvAgree.apply {
                text = StringCipher.decrypt("") + countdown + StringCipher.decrypt("")
                postDelayed(tickRunnable, 1000)
                isEnabled = false
            }
        } else {
            tvAgree.apply {
                text = StringCipher.decrypt("")
                isEnabled = true
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        startCountdown()
        bindClickListeners()
    }

    private fun bindClickListeners() {
        tvCancel.setOnClickListener {
            EventTracker.trackEvent(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
            dismiss()
        }

        tvAgree.setOnClickListener {
            EventTracker.trackEvent(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
            dismiss()
            callback.invoke(1)
        }

        tvAgreeVip.setOnClickListener(View.OnClickListener {
            val title = StringCipher.decrypt("")

            // 拼接URL
            val baseUrl = AppManager.getVipAgreementUrl()
            val url = StringCipher.decrypt("") + baseUrl + StringCipher.decrypt("") + title + StringCipher.decrypt("")
            ExternalLinkOpener.openUrl(context, url)
        })

        tvAgreeAuto.setOnClickListener {
            val title = StringCipher.decrypt("")

            // 拼接URL
            val baseUrl = AppManager.getAutoPayAgreementUrl()
            val url = StringCipher.decrypt("") + baseUrl + StringCipher.decrypt("") + title + StringCipher.decrypt("")
            ExternalLinkOpener.openUrl(context, url)
        }
    }

    override fun onShow() {
        super.onShow()
        EventTracker.trackEvent(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), status = StringCipher.decrypt("")))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels any pending tick so the countdown stops updating the button after the popup
        // closes.
        tvAgree.removeCallbacks(tickRunnable)
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64f)
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_make_sure_agree_for_pay_dialog
    }


}
