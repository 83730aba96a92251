/*
 * Shows a centered popup offering a VIP product with its show price, original price and a
 * countdown. onCreate fills the prices, wires the close and open buttons, and starts a one-second
 * Timer that updates the countdown on the main thread. Each button records a tracking event, then
 * runs its callback and dismisses. onShow records its own event, and onDismiss cancels the timer.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import kotlinx.android.synthetic.main.dialog_retain_vip_layout.view.*
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * @desc   : 弹窗保留VIP
 */
class RetainVipDialog(
    var mContext: Context,
    var vipProductBean: VipProductBean,
    var closeCallback: () -> Unit,
    var openCallback: (VipProductBean) -> Unit
) : BaseCenterPopupView(mContext) {

    /**
     * Lazy, so the Timer and its thread are created only when startTime first uses it.
     */
    private val timer by lazy {
        Timer()
    }
    /**
     * Remaining countdown in milliseconds, starting at 1,800,000 (30 minutes); after 1800 ticks it
     * reaches 0 and the next tick hides ttvTimer.
     */
    var startTimeLong = 30 * 60 * 1000L

    private fun startTime() {
        // Delay 0 and period 1000 mean the first tick runs at once and shows the full value before
        // any decrement.
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The task runs on the Timer's own thread, so the view updates are wrapped in
                // postToMain.
                postToMain {
                    if (startTimeLong > 0) {
                        ttvTimer.setTime(startTimeLong)
                        startTimeLong -= 1000
                    } else {
                        ttvTimer.visibility = View.GONE
                    }
                }
            }
        }, 0, 1000)
    }

    override fun onCreate() {
        super.onCreate()
        // 价格
        tvPrice.text = vipProductBean.showAmount
        val originPrice = "${StringCipher.decrypt("")}${vipProductBean.originAmount}"
        tvOriginPrice.text = originPrice
        // 事件处理
        imgClose.setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Close runs its callback before dismissing, while open dismisses first and then
            // passes the product on.
            closeCallback()
            dismiss()
        }
        imgOpen.setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
            openCallback(vipProductBean)
        }
        imgOpen.startBoomAnimation()
        // 开始计时
        startTime()
    }

    override fun onShow() {
        super.onShow()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                pos = StringCipher.decrypt("")
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Stops further ticks so no task keeps updating ttvTimer after the popup is dismissed.
        timer.cancel()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_retain_vip_layout
    }
}
