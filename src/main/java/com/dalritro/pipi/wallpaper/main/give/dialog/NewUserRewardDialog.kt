/*
 * Shows a full-screen reward popup for a new user, with its title, detail and image filled in
 * according to the RewardType passed in. onCreate logs an opening event, runs a setup routine
 * chosen by type, and then wires the close and confirm buttons, both of which end in dismiss. The
 * reward takes effect in dismiss: the weekVip type hides the gift float view and logs an extra
 * event, while every other type adds rewardAmount to the set count. setupDoubleReward may raise
 * rewardAmount, and dismiss later consumes it.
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
import java.util.Random
import unnamed.EventTracker
import unnamed.StringCipher

class NewUserRewardDialog(var mContext: Activity, var rewardType: RewardType) :
    BaseFullScreenPopupView(mContext) {


    /**
     * Stays 1 unless the freeDoubleSetup branch replaces it with 2 or 3, so the first and free
     * rewards each grant one.
     */
    private var rewardAmount = 1

    override fun getImplLayoutId(): Int = R.layout.dialog_new_user_reward


    /**
     * Both buttons call this method, so closing with the close icon grants the reward just as
     * confirming does.
     */
    override fun dismiss() {
        reportClick(StringCipher.decrypt(""))
        if (rewardType == RewardType.weekVip) {
            NewUserGiftManage.dismissFloatView()
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    "",
                    StringCipher.decrypt("")
                )
            )
        } else {
            WallPaperModuleHelper.addSetCount(rewardAmount)
        }
        super.dismiss()
    }

    override fun onCreate() {
        reportClick("", StringCipher.decrypt(""))

        when (rewardType) {
            RewardType.weekVip -> setupWeekVipView()
            // These two types share a setup that changes no views, so the layout's own text and
            // image are shown.
            RewardType.firstReward, RewardType.freeSetup -> setupFreeReward()
            RewardType.freeDoubleSetup -> setupDoubleReward()
            else -> {}
        }

        bindClickListeners()
    }

    private fun setupWeekVipView() {
        findViewById<TextView>(R.id.rewardTitle).text = StringCipher.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text = StringCipher.decrypt("")
        findViewById<ImageView>(R.id.rewardImage).setBackgroundResource(R.mipmap.new_user_reward_week_vip)
    }

    /**
     * 首次免费领取设置
     */
    private fun setupFreeReward() {


    }

    /**
     * 双倍奖励设置
     */
    private fun setupDoubleReward() {
        // 生成2-3之间的随机奖励数量
        rewardAmount = randomRewardAmount()

        findViewById<TextView>(R.id.rewardTitle).text = rewardAmount.toString()+StringCipher.decrypt("")
        findViewById<TextView>(R.id.rewardDetail).text = StringCipher.decrypt("")+rewardAmount
    }

    private fun bindClickListeners() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            dismiss()
        }

        findViewById<ConstraintLayout>(R.id.confirm).setOnClickListener {
            // This logs the confirm click, and dismiss then logs its own click event, so
            // confirming produces two reports.
            reportClick(StringCipher.decrypt(""))
            dismiss()
        }
    }

    /**
     * 生成2到3之间的随机数（包含边界）
     */
    private fun randomRewardAmount(): Int {
        return Random().nextInt(2) + 2  // nextInt(2)生成0-1，+2后为2-3
    }

    /**
     * Every event carries rewardType.detail, so reports can be split by reward type.
     */
    private fun reportClick(action: String, source: String = StringCipher.decrypt(""),) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action,
                source,
                rewardType.detail.toString(),
            )
        )
    }
}
