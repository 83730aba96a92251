/*
 * Full-screen new-user gift popup. Before privacy is confirmed, it delays its close button and may
 * start a rewarded ad on its own. onCreate logs a show event, then sets up the close button, the
 * click listeners and the delayed ad, in that order. Ad results go through handleReward to a VIP,
 * first-reward or double-reward dialog, and dismiss follows. dismiss marks the gift shown once,
 * then calls closeCallBack before the base dismiss.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 新用户赠送弹窗
 */
class NewUserGiftDialog(context: Activity, val source: TriggerSource, var closeCallBack: (() -> Unit)) :
    BaseFullScreenPopupView(context) {

    var mContext: Activity = context

    /**
     * Only scheduleShowAd posts to this handler, so clearing it cancels just the pending auto ad.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_gift
    }

    override fun onCreate() {
        super.onCreate()
        trackEvent("", StringCipher.decrypt(""))
        updateCloseButton()
        bindClickListeners()
        scheduleShowAd()
    }

    override fun dismiss() {

        trackEvent(StringCipher.decrypt(""))

        // This guard runs once, so a later dismiss skips the marking and onScrollIdle but still
        // invokes closeCallBack.
        if (!NewUserGiftManage.isNewUserGiftShown()) {
            NewUserGiftManage.markNewUserGiftShown()
            NewUserGiftManage.onScrollIdle()
        }
        closeCallBack.invoke()
        super.dismiss()

    }

    private fun trackEvent(name: String, eventType: String = StringCipher.decrypt("")) {
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                name,
                eventType,
                action = source.sourceName.toString()
            )
        )
    }

    fun updateCloseButton() {
        val info = findViewById<TextView>(R.id.tvInfo)
        info.visibility = if (AppManager.isPrivacyConfirmed()) View.VISIBLE else View.GONE
        val adConfig = AdManager.getAdConfig()
        // The config time is in seconds: a value of 3 reveals the button after 3000 ms. A missing
        // config gives 0, so the button is posted for the next loop.
        val delayTime = adConfig?.newUserGiftCloseViewTime ?: 0
        // With privacy confirmed, the info text and the close button both show at once.
        if (AppManager.isPrivacyConfirmed()) {
            findViewById<ImageView?>(R.id.close)?.visibility = View.VISIBLE
        } else {
            findViewById<ImageView?>(R.id.close)?.postDelayed({
                findViewById<ImageView?>(R.id.close)?.visibility = View.VISIBLE
            }, delayTime * 1000L)  // 延迟显示关闭按钮
        }

    }

    /**
     * The auto ad runs only when privacy is unconfirmed, a config exists and the delay is
     * positive. Otherwise an ad starts only from the extract click.
     */
    private fun scheduleShowAd() {
        if (!AppManager.isPrivacyConfirmed()) {
            if (AdManager.getAdConfig() != null) {
                val adConfig = AdManager.getAdConfig()
                val delayTime = adConfig?.newUserGiftShowAdTime ?: 0
                if (delayTime > 0) {
                    handler.postDelayed({
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        showAd(true)
                    }, (delayTime * 1000L))
                }
            }
        }
    }

    private fun showAd(autoShow: Boolean) {
        Tag.log("${StringCipher.decrypt("")}$autoShow ")
        val location =
            if (source == TriggerSource.FirstSetUpWallpaper) StringCipher.decrypt("") else StringCipher.decrypt("")
        NewUserGiftManage.showRewardedAd(
            mContext,
            location,
            StringCipher.decrypt(""),
            findViewById(R.id.loadAdMasks),
            true
        ) { dresult ->
            Tag.log(StringCipher.decrypt("") + dresult)
            // handleReward must run before dismiss, because dismiss marks the gift shown and
            // handleReward reads that flag to choose its dialog.
            handleReward(dresult)
            dismiss()
        }
    }

    private fun handleReward(dresult: Boolean) {
        if (dresult) {
            NewUserGiftManage.showRewardDialog(mContext, RewardType.weekVip)
        } else {
            // On a false result, a user already marked as shown gets the double-reward offer,
            // while a first-time user gets the first reward.
            if (NewUserGiftManage.isNewUserGiftShown()) {
                NewUserGiftManage.showDoubleRewardDialog(mContext)

            } else {
                NewUserGiftManage.showRewardDialog(mContext, RewardType.firstReward)
            }
        }
    }

    fun bindClickListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            // This cancels the pending auto ad so it cannot fire after the dialog has closed.
            handler.removeCallbacksAndMessages(null)
            dismiss()
        }
        findViewById<LottieAnimationView>(R.id.extract).setOnClickListener {
            // This stops the scheduled auto ad from starting a second ad alongside the one this
            // click opens.
            handler.removeCallbacksAndMessages(null)
            trackEvent(StringCipher.decrypt(""))
            showAd(false)
        }
    }

}
