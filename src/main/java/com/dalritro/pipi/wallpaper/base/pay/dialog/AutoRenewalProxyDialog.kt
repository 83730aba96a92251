/*
 * Shows a bottom popup that loads the auto-pay agreement page into a web view and reports the
 * user's choice through a callback. Tapping close sends an event, calls the callback with 0 and
 * dismisses. Tapping agree does the same with 1. Each time the popup leaves the window, an order
 * report and one more event are sent, on top of any button event.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.widget.ImageView
import android.widget.TextView
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.SmartWebView
import unnamed.AppBuildConfig
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.OrderReporter
import unnamed.PayRequest
import unnamed.StringCipher

/**
 * 自动续费代扣协议弹窗
 */
class AutoRenewalProxyDialog(private val payArg: PayRequest, private val callback: Callback2<Int>) :
    BottomPopupView(payArg.context()) {

    /**
     * Runs from onCreate after super.onCreate, once the popup's layout is available to
     * findViewById.
     */
    private fun initView() {
        val webView = findViewById<SmartWebView>(R.id.webView)
        webView.loadUrl(AppManager.getAutoPayAgreementUrl())
        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            EventTracker.reportEvent(
                payArg.eventHelper()?.eventName ?: "",
                EventTracker.buildEvent(
                    payArg.eventHelper()?.activityType ?: "",
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    payArg.goods().showGoodsName ?: ""
                )
            )
            // The caller gets the result before dismiss is requested.
            callback.call(0)
            dismiss()
        }
        findViewById<TextView>(R.id.btnAgree).setOnClickListener {
            EventTracker.reportEvent(
                payArg.eventHelper()?.eventName ?: "",
                EventTracker.buildEvent(
                    payArg.eventHelper()?.activityType ?: "",
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    payArg.goods().showGoodsName ?: ""
                )
            )
            callback.call(1)
            dismiss()
        }
    }

    override fun onCreate() {
        super.onCreate()
        initView()
    }

    /**
     * Runs on every detach, including dismissals that never touch either button, where the
     * callback is not called at all.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        OrderReporter.report(
            AppBuildConfig.userId(),
            payArg.goods().showGoodsId,
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )

        EventTracker.reportEvent(
            payArg.eventHelper()?.eventName ?: "",
            EventTracker.buildEvent(
                payArg.eventHelper()?.activityType ?: "",
                StringCipher.decrypt(""),
                dataId = StringCipher.decrypt(""),
                dataName = payArg.goods().showGoodsName ?: ""
            )
        )
    }

    /**
     * This layout must contain webView, ivClose and btnAgree, because initView looks them up with
     * no null checks.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_auto_renewal_proxy
}
