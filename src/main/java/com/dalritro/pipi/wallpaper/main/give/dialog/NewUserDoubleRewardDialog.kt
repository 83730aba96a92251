/*
 * Full-screen popup with three actions: close, try a rewarded ad again, or watch one to double the
 * reward. NewUserGiftManage picks the follow-up reward dialog after each ad. onCreate fills the
 * VIP hint from the remaining count, wires the click targets, then logs a show event. dismiss logs
 * a close event before the base dismiss runs. Every event goes through the private trackEvent
 * helper, which wraps EventTracker.buildEvent.
 */
package com.dalritro.pipi.wallpaper.main.give.dialog

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage

import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 新用户奖励翻倍
 */
class NewUserDoubleRewardDialog(context: Activity) : BaseFullScreenPopupView(context) {

    var mContext: Activity = context

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_new_user_double_reward
    }

    override fun onCreate() {
        super.onCreate()
        // A remaining count of -1 means no count, so the hint keeps the text from its layout.
        if (NewUserGiftManage.getRemainingNum() != -1) {
            findViewById<TextView>(R.id.vipHint).text =
                "${StringCipher.decrypt("")}${NewUserGiftManage.getRemainingNum()}${StringCipher.decrypt("")}"
        }
        setupClickListeners()
        trackEvent("", StringCipher.decrypt(""))
    }

    override fun dismiss() {
        trackEvent(StringCipher.decrypt(""))
        super.dismiss()
    }

    /**
     * eventType has a default for callers that pass only a name; onCreate is the only caller here
     * that supplies both.
     */
    private fun trackEvent(name: String, eventType: String = StringCipher.decrypt("")) {
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                name,
                eventType
            )
        )
    }

    private fun setupClickListeners() {
        // Closing still adds one to the set count, the same as the retry path.
        findViewById<ImageView>(R.id.close).setOnClickListener {
            WallPaperModuleHelper.addSetCount(1)
            dismiss()
        }
        findViewById<ConstraintLayout>(R.id.onceMore).setOnClickListener {
            trackEvent(StringCipher.decrypt(""))
            // Unlike the double path, this call passes true and reads the Boolean result: true
            // grants the weekly VIP reward, and false falls back to a free setup.
            NewUserGiftManage.showRewardedAd(
                mContext,
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                findViewById(R.id.loadAdMasks),
                true
            ) { dresult ->
                if (dresult){
                    NewUserGiftManage.showRewardDialog(mContext, RewardType.weekVip)
                }else{
                    NewUserGiftManage.showRewardDialog(mContext, RewardType.freeSetup)
                }

                // This runs after either reward dialog, so the set count rises whether the result
                // was true or false.
                WallPaperModuleHelper.addSetCount(1)
                dismiss()
            }
        }
        findViewById<ConstraintLayout>(R.id.doubleReceive).setOnClickListener {
            trackEvent(StringCipher.decrypt(""))
            // This callback reads no ad result and shows the double setup reward each time it
            // runs; it does not change the set count.
            NewUserGiftManage.showRewardedAd(
                mContext,
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                findViewById(R.id.loadAdMasks)
            ) {
                NewUserGiftManage.showRewardDialog(mContext, RewardType.freeDoubleSetup)
                dismiss()
            }
        }
    }
}
