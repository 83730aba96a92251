/*
 * Shows a bottom popup after a failed payment that offers to resume it, with the goods price, the
 * free-day count and a per-second countdown. initView starts a Timer that lowers count from 180
 * and refreshes the countdown label, posting the text change to the main thread. The state field
 * links the click handlers to onDismiss: only the continue button sets it to 1, right after
 * calling continuePay, so any other way of dismissing calls the callback's close instead. Showing
 * the popup and tapping either button each send a tracking event.
 */
package com.dalritro.pipi.wallpaper.base.pay.dialog

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.base.expand.postToMain
import java.util.Timer
import java.util.TimerTask
import unnamed.EventTracker
import unnamed.PayFailedDetainCallback
import unnamed.PayRequest
import unnamed.StringCipher

class PayFailedDetainDialog(
    var payArg: PayRequest,
    var payFailedDetainDialogCallback: PayFailedDetainCallback
) : BaseBottomPopupView(payArg.getContext()) {

    // 0 放弃挽回  1 挽回
    var state = 0

    /**
     * Scheduled once in initView and cancelled either in onDismiss or when count runs out; a
     * cancelled java.util.Timer cannot take new tasks.
     */
    var timer = Timer()
    /**
     * Remaining seconds, lowered by one per tick, so 180 gives a countdown of three minutes.
     */
    var count = 180
    private fun initView() {
        findViewById<TextView>(R.id.tvPrice).text = payArg.getGoodsInfo().showAmount
        findViewById<TextView>(R.id.tvInfo).text = payArg.getGoodsInfo().freeDay.toString() + StringCipher.decrypt("")
        //开启计时
        timer.schedule(object : TimerTask() {
            override fun run() {
                try {
                    // The decrement comes before the check, so the first tick at delay 0 already
                    // shows 179, and the label is hidden once count reaches 0.
                    count--
                    if (count <= 0) {
                        timer.cancel()
                        findViewById<TextView>(R.id.tvCountInfo).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tvCountInfo).visibility = View.VISIBLE
                        val info = StringCipher.decrypt("") + formatCountText(count)
                        // The text is applied through postToMain, so the label's text update runs
                        // on the main thread.
                        postToMain {
                            findViewById<TextView>(R.id.tvCountInfo).text = info
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }, 0, 1000)
    }

    /**
     * Splits seconds into minutes and seconds: 179 gives min 2 and s 59, and 65 gives min 1 and s
     * 5. Values below 10 get the decrypted prefix before the digit, and larger ones are used as
     * they are.
     */
    private fun formatCountText(count: Int): String {
        val min = count / 60
        var minStr = if (min < 10) StringCipher.decrypt("") + min else min.toString()
        val s = count % 60
        val sStr = if (s < 10) StringCipher.decrypt("") + s else s.toString()
        return "$minStr:$sStr"
    }


    private fun bindClicks() {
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
        findViewById<LottieAnimationView>(R.id.tvOpen).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.put(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    payArg.getGoodsInfo().showGoodsName ?: ""
                )
            )
            // Tracking runs before this check, so a second tap within 1000 ms is still logged but
            // does not call continuePay again.
            if (!DebouncingUtils.isValid(findViewById<LottieAnimationView>(R.id.tvOpen), 1000)) {
                return@setOnClickListener
            }
            payFailedDetainDialogCallback.continuePay()
            // Set before dismiss so that onDismiss sees 1 and skips close.
            state = 1
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_pay_failed_detain
    }

    override fun getMaxWidth(): Int {
        return ScreenUtils.getScreenWidth()
    }

    override fun onCreate() {
        super.onCreate()
        initView()
        bindClicks()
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

    /**
     * Cancelling stops the countdown task. close is reported only when the dismissal did not come
     * from the continue button.
     */
    override fun onDismiss() {
        super.onDismiss()
        timer.cancel()
        if (state == 0) {
            payFailedDetainDialogCallback.close()
        }
    }
}
