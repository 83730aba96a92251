/*
 * Shows a centered popup that asks the user to watch a set number of rewarded ads to earn a free
 * chance. The count of watched ads is restored from FreeVipHelper in onCreate. Each rewarded ad
 * raises it by one, saves it and redraws through updateViews, which sets dialogState to 1 once the
 * count equals the target. The unlock button then either loads another ad or calls
 * callback.onReward and dismisses, while closing before the target is reached calls onCancel.
 * Every click and every redraw sends a tracking event built from the current state, object id and
 * percentage.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.vip.FreeVipHelper

import unnamed.AdCallback2
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.EventTracker
import unnamed.LoadingDialogHelper
import unnamed.StringCipher

class Detain4GetFreeChanceDialog(
    var activity: Activity,
    var eventHelper: EventHelper?,
    var callback: AdCallback2?
) :
    BaseCenterPopupView(activity) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_detain_for_get_free_chance
    }

    //最大值
    val maxPercent: Int by lazy {
        // Gives the number of rewarded ads required, not a percentage, and is evaluated once on
        // first access.
        FreeVipHelper.getAdUnlockCount()
    }

    //当前值
    var curPercent = 0

    //状态 0 进度未满，1 进度已满
    var dialogState = 0

    override fun onCreate() {
        super.onCreate()

        // Progress is restored and the views are drawn only when eventHelper carries a bean;
        // otherwise the layout keeps its defaults with a count of 0 and dialogState 0.
        eventHelper?.bean?.let {
            val bean = FreeVipHelper.getRecordByType(it.execId, 1)
            curPercent = bean?.playVideoCount ?: 0
            updateViews()
        }

        findViewById<LinearLayout>(R.id.llUnlock)!!.setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildEvent(StringCipher.decode(""),
                    StringCipher.decode(""),
                    getButtonStr(),
                    StringCipher.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // State 0 plays another rewarded ad. State 1, set by updateViews once the count
            // reaches the target, grants the reward and closes.
            when (dialogState) {
                0 -> {
                    //展示广告
                    showRewardAd()
                }

                1 -> {
                    callback?.onReward()
                    dismiss()
                }
            }
        }
        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildEvent(StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    getObjectId(),
                    getStateStr(),
                    maxPercent,
                    "${getPercent()}%",
                    eventHelper?.beanType ?: ""
                )
            )
            // Closing after the target is reached skips onCancel, so in that case the caller
            // receives neither onCancel nor onReward.
            if (dialogState != 1) {
                callback?.onCancel()
            }
            dismiss()
        }

    }

    /**
     * 保存已播放视频次数
     */
    private fun saveProgress(percent: Int) {
        // Persists the count keyed by the bean's execId; nothing is saved when there is no bean.
        eventHelper?.bean?.let {
            FreeVipHelper.saveRecord(it.execId, percent)
        }
    }

    private fun updateViews() {
        // Branch order matters: a zero count always shows the first-ad layout, even when
        // maxPercent is also 0. A count equal to maxPercent shows the finished layout and sets
        // dialogState to 1, which is never reset. A count above maxPercent falls through to the
        // continue branch.
        if (curPercent == 0) {
            //首次广告
            findViewById<TextView>(R.id.tvTips)!!.text =
                StringCipher.decode("")
            findViewById<TextView>(R.id.tvTips2)!!.text =
                StringCipher.decode("")
            findViewById<TextView>(R.id.tvUnlock)!!.text =
                StringCipher.decode("") + "${maxPercent})"
            findViewById<ImageView>(R.id.ivUnlock)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon)!!
                .setImageResource(R.mipmap.img_detain_4_get_free_chance_1)
        } else if (curPercent == maxPercent) {
            //进度已满
            findViewById<TextView>(R.id.tvTips)!!.text =
                StringCipher.decode("")
            findViewById<TextView>(R.id.tvTips2)!!.text =
                StringCipher.decode("")

            findViewById<TextView>(R.id.tvUnlock)!!.text =
                StringCipher.decode("")
            findViewById<ImageView>(R.id.ivUnlock)!!.visibility = View.GONE
            findViewById<ImageView>(R.id.ivIcon)!!
                .setImageResource(R.mipmap.img_detain_4_get_free_chance_3)
            dialogState = 1
        } else {
            //继续广告
            findViewById<TextView>(R.id.tvTips)!!.text =
                StringCipher.decode("")
            findViewById<TextView>(R.id.tvTips2)!!.text =
                StringCipher.decode("")
            findViewById<TextView>(R.id.tvUnlock)!!.text =
                StringCipher.decode("") + "$curPercent/$maxPercent)"
            findViewById<ImageView>(R.id.ivUnlock)!!.visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivIcon)!!
                .setImageResource(R.mipmap.img_detain_4_get_free_chance_2)
        }
        // The label and the bar both use getPercent, so 2 of 3 ads shows 66 because the fraction
        // is truncated.
        val percent = getPercent()
        findViewById<TextView>(R.id.tvPercent)!!.text = "$percent%"
        findViewById<ProgressBar>(R.id.progressBar)!!.progress = percent

        // Sends a tracking event on every redraw, once from onCreate and once after each rewarded
        // ad.
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.buildEvent(StringCipher.decode(""),
                StringCipher.decode(""),
                position = StringCipher.decode(""),
                objectId = getObjectId(),
                objectState = getStateStr(),
                maxCount = maxPercent,
                progress = "${getPercent()}%",
                beanType = eventHelper?.beanType ?: ""
            )
        )
    }

    private fun showRewardAd() {

        // The loading indicator stays up until the ad closes or fails.
        LoadingDialogHelper.show()
        AdController.Builder(AdTag.AD_44030)
            .withForceShow()
            .withListener(object : AdEventListener() {

                // Counts the ad, saves the new count, then redraws, so the finished layout and
                // state 1 appear as soon as the target is met.
                override fun onAdRewarded(adController: AdController) {
                    curPercent += 1
                    saveProgress(curPercent)
                    updateViews()

                }

                override fun onAdError(adController: AdController) {
                    super.onAdError(adController)
                    ToastUtils.showShort(StringCipher.decode(""))
                }

                override fun onAdClosed(adController: AdController) {
                    super.onAdClosed(adController)
                    LoadingDialogHelper.dismiss()

                }

                override fun onAdFailed(adController: AdController) {
                    super.onAdFailed(adController)
                    LoadingDialogHelper.dismiss()
                    ToastUtils.showShort(StringCipher.decode(""))
                }


            })

            .build().load(activity)
    }

    private fun getPercent(): Int {
        // Returns the truncated share of ads watched, so 1 of 3 gives 33. A target of 0, or a
        // count above the target, yields 100.
        return if (maxPercent > 0 && curPercent <= maxPercent) {
            (curPercent.toFloat() / maxPercent.toFloat() * 100).toInt()
        } else {
            100
        }
    }

    /**
     * Picks one of three decoded state labels using the same zero, full and in-between split as
     * updateViews.
     */
    private fun getStateStr() =
        if (curPercent == 0) StringCipher.decode("")
        else if (curPercent == maxPercent)
            StringCipher.decode("")
        else StringCipher.decode("")


    /**
     * Maps actionType 0, 1, 2 and 5 to decoded ids for tracking; a null or any other type gives an
     * empty id.
     */
    private fun getObjectId() = when (eventHelper?.actionType) {
        0 -> {
            StringCipher.decode("")
        }

        1 -> {
            StringCipher.decode("")
        }

        2 -> {
            StringCipher.decode("")
        }

        5 -> {
            StringCipher.decode("")
        }

        else -> {
            ""
        }
    }

    private fun getButtonStr(): String {
        // The maxPercent branch is checked after 0, so with a target of 0 the first-ad label wins.
        return when (curPercent) {
            0 -> {
                StringCipher.decode("")
            }

            maxPercent -> {
                StringCipher.decode("")
            }

            else -> {
                StringCipher.decode("")
            }
        }
    }
}
