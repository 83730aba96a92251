/*
 * Shows a centered popup asking the user to turn on auto-renewal, with free-day counts taken from
 * the pay request. onCreate first fills in the free-day texts and then wires the two buttons. Open
 * sends an event on every tap. It calls callback.onOpen and dismisses only when the debounce check
 * passes. Close sends an event and dismisses without calling the callback. Each detach sends one
 * more event, and the popup's maximum width is the full screen width.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.PayCallback3
import unnamed.PayRequest
import unnamed.StringCipher

/**
 * 开通自动续费
 */
class OpenAutoRenewalDialog(var payArg: PayRequest, var callback: PayCallback3) :
    BaseCenterPopupView(payArg.context()) {

    /**
     * If vipProduct() is null or its freeDay is not positive, tvVipInfo keeps the text from the
     * layout.
     */
    private fun showFreeDayInfo() {
        payArg.vipProduct()?.let {
            if (it.freeDay > 0) {
                val vipInfo = "${it.freeDay}${StringCipher.decrypt("")}"
                findViewById<TextView>(R.id.tvVipInfo).text = vipInfo
            }
        }
        // The goods freeDay is always shown, even when zero or negative, unlike the VIP product's
        // value above.
        val freeDay = payArg.goods().freeDay
        SpanUtils.with(findViewById<TextView>(R.id.tvInfo))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append("$freeDay${StringCipher.decrypt("")}")
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .create()
        // For example, freeDay 7 gives "+7" and freeDay 0 gives "+0".
        val str = "+$freeDay"
        findViewById<TextView>(R.id.tvFreeNum).text = str
    }

    private fun setListeners() {
        // Closing never calls callback, so the caller gets no signal for a declined offer.
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tvOpen).setOnClickListener {
            // The event is sent before the debounce check, so a fast double tap sends two events
            // but opens only once.
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    payArg.goods().showGoodsName ?: ""
                )
            )
            // isValid returns false if the same view passed a check within the last 1000 ms, so
            // repeat taps inside that window are ignored.
            if (DebouncingUtils.isValid(findViewById<TextView>(R.id.tvOpen), 1000L)) {
                callback.onOpen()
                dismiss()
            }
        }

    }

    override fun onCreate() {
        super.onCreate()
        showFreeDayInfo()
        setListeners()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventTracker.reportEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                dataId = StringCipher.decrypt(""),
                dataName = payArg.goods().showGoodsName ?: ""
            )
        )
    }

    /**
     * The maximum width is the full screen width, so the popup may grow as wide as the screen.
     */
    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }


    /**
     * The layout must contain tvVipInfo, tvInfo, tvFreeNum, imgClose and tvOpen, since these are
     * looked up without null checks.
     */
    override fun getImplLayoutId(): Int = R.layout.dialog_open_auto_renwal

}
