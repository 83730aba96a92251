/*
 * Shows a bottom popup with the subscription rules for the goods in payRequest and reports the
 * user's choice through resultCallback: 1 for agree, 0 for close. onCreate fills in the rule text
 * with the start and end of the free period. It also starts a countdown that keeps the agree
 * button disabled until it reaches zero. Each tick reposts countdownTask on the agree view, and
 * onDismiss removes any pending one. Showing the popup and each click send an order report or an
 * analytics event.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.core.BottomPopupView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.AppBuildConfig2
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.OrderReporter
import unnamed.PayRequest
import unnamed.StringCipher

class SubscriptionRuleDialog(
    private val payRequest: PayRequest,
    private val resultCallback: Callback2<Int>
) : BottomPopupView(payRequest.context) {

    /**
     * Seconds before agree becomes enabled; falls back to 3 when the ad config or its value is
     * absent.
     */
    private var countdown = AdManager.adConfig?.alipayRemainTime ?: 3
    /**
     * One shared instance, so onDismiss removes exactly the callback that updateAgreeButton posts.
     */
    private val countdownTask = Runnable { tickCountdown() }

    override fun getImplLayoutId() = R.layout.dialog_subscription_rule

    override fun onCreate() {
        super.onCreate()
        initRuleText()
        updateAgreeButton()
    }

    override fun onShow() {
        super.onShow()
        OrderReporter.report(
            AppBuildConfig2.getUserId(),
            payRequest.goods.showGoodsId,
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        val eventName = payRequest.eventHelper?.eventName.orEmpty()
        val activityType = payRequest.eventHelper?.activityType.orEmpty()
        EventTracker.track(
            eventName,
            EventTracker.buildEvent(
                activityType = activityType,
                source = StringCipher.decrypt(""),
                placementName = StringCipher.decrypt(""),
                goodsName = payRequest.goods.showGoodsName.orEmpty()
            )
        )
    }

    override fun onDismiss() {
        super.onDismiss()
        // Cancels a pending tick, so the countdown stops touching the view once the popup is gone.
        findViewById<TextView>(R.id.tvAgree).removeCallbacks(countdownTask)
    }

    private fun initRuleText() {
        val sdf = SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault())
        val c = Calendar.getInstance()
        val begin = TimeUtils.date2String(c.time, sdf)
        // The free period is counted in days, hours or minutes depending on its type
        val field = when (payRequest.goods.freeDayType) {
            2 -> Calendar.HOUR_OF_DAY
            3 -> Calendar.MINUTE
            else -> Calendar.DAY_OF_MONTH
        }
        // Moves the calendar forward from now: freeDay 7 with type 2 ends seven hours after begin,
        // and with type 1 seven days after.
        c.add(field, payRequest.goods.freeDay)
        val end = TimeUtils.date2String(c.time, sdf)
        val ruleText = payRequest.goods.commodityAttention.orEmpty()
        // The rule text is a format pattern that takes begin and then end; an empty or missing
        // pattern leaves the view blank.
        findViewById<TextView>(R.id.tvRule).text = if (ruleText.isNotEmpty()) {
            String.format(ruleText, begin, end)
        } else {
            ""
        }
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<TextView>(R.id.tvAgree).setOnClickListener { onAgreeClick(it) }
    }

    private fun updateAgreeButton() {
        // A positive count shows the count, disables the button and schedules one more tick.
        // Starting at 3, the label shows 3, 2 and 1 a second apart, and the button is enabled at
        // 0. A start value of zero or less enables it at once.
        if (countdown > 0) {
            findViewById<TextView>(R.id.tvAgree).text =
                StringCipher.decrypt("") + countdown + StringCipher.decrypt("")
            findViewById<TextView>(R.id.tvAgree).postDelayed(countdownTask, 1000)
            findViewById<TextView>(R.id.tvAgree).isEnabled = false
        } else {
            findViewById<TextView>(R.id.tvAgree).text = StringCipher.decrypt("")
            findViewById<TextView>(R.id.tvAgree).isEnabled = true
        }
    }

    private fun tickCountdown() {
        countdown--
        updateAgreeButton()
    }

    private fun onCloseClick(v: View) {
        EventTracker.track(
            payRequest.eventHelper?.eventName.orEmpty(),
            EventTracker.buildEvent(
                activityType = payRequest.eventHelper?.activityType.orEmpty(),
                source = StringCipher.decrypt(""),
                pageName = StringCipher.decrypt(""),
                placementName = StringCipher.decrypt(""),
                goodsName = payRequest.goods.showGoodsName.orEmpty()
            )
        )
        resultCallback.call(0)
        dismiss()
    }

    private fun onAgreeClick(v: View) {
        OrderReporter.report(
            AppBuildConfig2.getUserId(),
            payRequest.goods.showGoodsId,
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        EventTracker.track(
            payRequest.eventHelper?.eventName.orEmpty(),
            EventTracker.buildEvent(
                activityType = payRequest.eventHelper?.activityType.orEmpty(),
                source = StringCipher.decrypt(""),
                pageName = StringCipher.decrypt(""),
                placementName = StringCipher.decrypt(""),
                goodsName = payRequest.goods.showGoodsName.orEmpty()
            )
        )
        // Dismissing then runs onDismiss, which cancels any pending tick.
        resultCallback.call(1)
        dismiss()
    }
}
