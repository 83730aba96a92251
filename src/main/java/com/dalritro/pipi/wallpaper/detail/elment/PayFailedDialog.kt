/*
 * Shows a centered popup after a failed payment, with a tvRetain button and a close icon. Each tap
 * tracks an analytics event, reports a code to the caller's callback and then dismisses the popup.
 * Event name and activity type start from fixed defaults, and init replaces each one with the
 * EventHelper's value when that value is non-empty. The width is capped relative to the screen,
 * listeners are attached in onCreate, and onDismiss tracks a further event of its own.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 支付失败弹窗
 */
class PayFailedDialog(
    context: Context,
    callback: Callback2<Int>,
    vipProductBean: VipProductBean?,
    eventHelper: EventHelper?
) : BaseCenterPopupView(context) {

    /**
     * Receives 1 when tvRetain is tapped and 0 when the close icon is tapped, so the caller can
     * tell the two apart.
     */
    var callBack = callback
    var vipProductBean = vipProductBean
    var eventHelper = eventHelper
    //事件名称
    var eventName: String = StringCipher.decrypt("")
    //事件所属活动
    var activityType: String = StringCipher.decrypt("")

    init {
        // The fallback to an empty string makes one emptiness check cover both a null helper and a
        // blank name, so in either case the default stays.
        if (!TextUtils.isEmpty(this.eventHelper?.eventName ?: "")) {
            this.eventName = this.eventHelper?.eventName ?: ""
        }
        if (!TextUtils.isEmpty(this.eventHelper?.activityType ?: "")) {
            this.activityType = this.eventHelper?.activityType ?: ""
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed
    }

    override fun getMaxWidth(): Int {
        // Caps the width at the screen width minus 64dp, which leaves about 32dp on each side; for
        // example, on a 1080px screen at density 3 this gives 1080 - 192 = 888px.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64F)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate(), so the contentView lookups in bindListeners happen once the
        // base view has run its own creation step.
        bindListeners()
    }

    fun bindListeners() {
        contentView.findViewById<TextView>(R.id.tvRetain).setOnClickListener {
            // Unlike the close event, this one carries the product name, execId and order type.
            // The order type falls back to 1 when there is no helper or payMode.
            EventTracker.track(
                eventName, EventTracker.buildParams(
                    activityType = activityType,
                    clickType = StringCipher.decrypt(""),
                    clickSubType = StringCipher.decrypt(""),
                    clickTarget = StringCipher.decrypt(""),
                    productName = vipProductBean?.showGoodsName ?: "",
                    execId = eventHelper?.bean?.execId ?: "",
                    orderType = eventHelper?.payMode?.code ?: 1,
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            // Tracking comes before the callback and dismiss(), so the click is recorded whatever
            // the caller does in response.
            callBack.call(1)
            dismiss()
        }
        // 关闭
        contentView.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                eventName, EventTracker.buildParams(
                    activityType = activityType,
                    clickType = StringCipher.decrypt(""),
                    clickSubType = StringCipher.decrypt(""),
                    clickTarget = StringCipher.decrypt(""),
                    fromPage = eventHelper?.fromPage ?: ""
                )
            )
            callBack.call(0)
            dismiss()
        }
    }


    override fun onDismiss() {
        // Tracks a closing event separately from the button click events. It uses the same
        // product, execId and order fields as the tvRetain click but has no sub-type.
        super.onDismiss()
        //埋点：支付失败弹窗
        EventTracker.track(
            eventName, EventTracker.buildParams(
                activityType = activityType,
                clickType = StringCipher.decrypt(""),
                clickTarget = StringCipher.decrypt(""),
                productName = vipProductBean?.showGoodsName ?: "",
                execId = eventHelper?.bean?.execId ?: "",
                orderType = eventHelper?.payMode?.code ?: 1,
                fromPage = eventHelper?.fromPage ?: ""
            )
        )
    }

}
