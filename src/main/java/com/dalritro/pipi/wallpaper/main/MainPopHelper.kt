/*
 * Coordinates the popups on the main activity: a ringtone (KY) order check with its chain of
 * result dialogs, a wallpaper guide dialog, and interstitial ads. Two flags gate the interstitial:
 * popEnabled is set by enablePopAndShow and adReady by setReadyAndShowAd. Whichever of the two is
 * set second triggers showPendingAd, so the two calls can come in either order. A finished KY
 * subscription flows from KuYinDialog through fetchKyVipDays to KYSuccessDialog and then
 * showGuideDialog.
 */
package com.dalritro.pipi.wallpaper.main

import android.graphics.Color
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdStateEnum
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideWallpaperSubjectDialog
import com.dalritro.pipi.wallpaper.home.fragment.MainFragment
import com.dalritro.pipi.wallpaper.ky.KyOrderBean
import com.dalritro.pipi.wallpaper.ky.KyVipBean
import com.dalritro.pipi.wallpaper.ky.dialog.KYFailDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYGuideDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYOpenedDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KYSuccessDialog
import com.dalritro.pipi.wallpaper.ky.dialog.KuYinDialog
import com.dalritro.pipi.wallpaper.main.give.NewUserGiftManage
import org.json.JSONObject
import unnamed.AdController
import unnamed.AdStateCallback
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.CornerTransform
import unnamed.DialogFactory
import unnamed.FeatureGate
import unnamed.InterstitialAdShower
import unnamed.PageEvent2
import unnamed.PopupGate
import unnamed.RequestCallback
import unnamed.StringCipher

/**
 * MainActivity 弹窗 / KY（酷音）/ 插页广告调度辅助类
 */
class MainPopHelper(var activity: MainActivity) {

    // 两个标记都为 true 时才尝试显示插页广告
    var adReady: Boolean = false
    var popEnabled: Boolean = false

    /**
     * 允许弹窗并尝试显示插页广告
     */
    fun enablePopAndShow() {
        popEnabled = true
        showPendingAd()
    }

    /**
     * 查询 KY 订单（未完成时弹酷音对话框），满足条件时显示壁纸专题引导弹窗，否则直接进入插页广告流程
     */
    fun checkAndShowPop() {
        // In this mode the order check and guide dialog are skipped and only the ad side is marked
        // ready.
        if (AppManager.isIaaMode() && FeatureGate.isEnabled()) {
            setReadyAndShowAd()
            return
        }
        // The order result arrives through its callback, and this method does not wait for it
        // before going on to the ad flow.
        checkKyOrder()
        // When shouldSkipPop returns false, the ad flow starts at once. The guide-dialog path
        // below runs only when it returns true.
        if (!shouldSkipPop()) {
            setReadyAndShowAd()
            return
        }
        // Any exception, such as an empty fragment list on get(0), falls back to the ad flow so
        // that adReady is still set.
        try {
            // 仅在首页且满足条件时弹该对话框
            if (activity.getFragments().get(0) is MainFragment
                && !AppManager.isPrivacyConfirmed()
                && AppManager.getLaunchCount() == 2
                && AppManager.matchesChannelCode(316)
            ) {
                DialogFactory.DialogBuilder(activity)
                    .setTransform(CornerTransform())
                    .setBackgroundColor(Color.parseColor(StringCipher.decode("")))
                    .setDialog(GuideWallpaperSubjectDialog(activity, object :
                        GuideWallpaperSubjectDialog.CloseCallback {
                        override fun close() {
                            // The ad flow waits until the guide dialog is closed.
                            setReadyAndShowAd()
                        }
                    }))
                    .show()
                return
            }
            // Reached when any of the four conditions fails.
            setReadyAndShowAd()
        } catch (e: Exception) {
            setReadyAndShowAd()
        }
    }

    /**
     * 页面事件为首页时记录日志
     */
    fun onPageSelected(pageEvent: PageEvent2) {
        if (pageEvent.pageTag == PageTag.MAIN.info) {
            Tag.log(StringCipher.decode(""))
        }
    }

    /**
     * 当前 Activity 位于栈顶时按概率加载首页插页广告
     */
    fun maybeShowInsertAd() {
        // Skips loading when another activity is on top of this one.
        if (BaseActivity.topActivity != activity) return
        val adConfigBean = AdManager.adConfig
        // Defaults to 50 when the config or its field is null.
        val threshold = adConfigBean?.queryIndexShowProbability ?: 50
        // Math.random is in [0,1), so rate falls in 0..99. With a threshold of 30, rates 0..29
        // load the ad, about a 30% chance. A threshold of 0 never loads, and 100 or more always
        // loads.
        val rate = (Math.random() * 100).toInt()
        Tag.log(StringCipher.decode("") + rate + StringCipher.decode("") + threshold)
        if (rate < threshold) {
            AdController.Builder(
                StringCipher.decode(""),
                StringCipher.decode(""),
                AdType.INSERT
            )
                .withForceShow()
                .build()
                .load(activity)
        }
    }

    /**
     * 返回 false 时不显示引导弹窗，直接进入插页广告流程
     */
    private fun shouldSkipPop(): Boolean {
        return false
    }

    /**
     * 切换到首页第一页并显示 KY 引导弹窗
     */
    fun showGuideDialog() {
        // Does nothing unless the activity is resumed.
        if (!activity.isResumed2()) return
        val fragment = activity.getFragments().get(0)
        if (fragment is MainFragment) {
            val viewPager = activity.findViewById<ViewPager2>(R.id.vpHome)
            // Jumps to the first page without animation before the dialog is shown.
            viewPager.setCurrentItem(0, false)
            DialogFactory.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(KYGuideDialog(activity))
                .show()
        }
    }

    /**
     * 两个标记都满足且不是会员时显示插页广告
     */
    private fun showPendingAd() {
        Tag.log(StringCipher.decode("") + popEnabled + StringCipher.decode("") + adReady + " ")
        // Returning here leaves both flags as they are, so a later call to either setter retries
        // the ad.
        if (!popEnabled || !adReady) return
        // VIP users and a pending new-user gift popup both suppress the interstitial.
        if (AppManager.isAnyVip()) return
        if (NewUserGiftManage.canShowNewUserGiftPopup()) return
        InterstitialAdShower.show(
            activity,
            object : AdStateCallback {
                override fun call(adStateEnum: AdStateEnum) {
                    when (adStateEnum) {
                        // The three terminal states go to onPopClosed, and the other states are
                        // ignored.
                        AdStateEnum.SHOW_FAILED, AdStateEnum.FINISH, AdStateEnum.CLOSE -> {
                            onPopClosed()
                        }
                        else -> {}
                    }
                }
            }
        )
    }

    /**
     * 插页广告结束、关闭或展示失败后的回调，当前无操作
     */
    fun onPopClosed() {
    }

    /**
     * Marks the ad side ready. The ad shows only if popEnabled is already true.
     */
    private fun setReadyAndShowAd() {
        adReady = true
        showPendingAd()
    }

    /**
     * 查询 KY 会员天数，大于 0 时回调
     */
    private fun fetchKyVipDays(onSuccess: (Int) -> Unit) {
        // Syncs app state before the request is sent.
        AppManager.syncAppState(activity = activity)
        AnalyticsReporter().fetchKyVipDays(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                // The progress indicator is hidden on both success and error.
                AppManager.hideProgress(activity)
                AppManager.refreshAppMode()

                val vipData = json?.let {
                    GsonUtils.fromJson(it.optString(StringCipher.decode("")), KyVipBean::class.java)
                }
                // A null response or a missing vip field gives 0, so onSuccess is not called and
                // no success dialog follows.
                val dayNum = vipData?.day ?: 0
                // For example, day 7 passes 7 to onSuccess, while day 0 or a negative value stops
                // here.
                if (dayNum > 0) {
                    onSuccess(dayNum)
                }
            }

            override fun onError(json: JSONObject?) {
                AppManager.hideProgress(activity)
            }
        })
    }

    /**
     * 检查 KY 订单，未完成时显示酷音对话框
     */
    private fun checkKyOrder() {
        AnalyticsReporter().fetchKyOrder(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val kyOrderBean = json?.let {
                    GsonUtils.fromJson(it.optString(StringCipher.decode("")), KyOrderBean::class.java)
                }
                // Only orderStatus 1 counts as complete. A null bean, a missing status or any
                // other value opens the KuYin dialog.
                val agent = kyOrderBean?.orderStatus == 1
                if (!agent) {
                    Tag.log(StringCipher.decode("") + kyOrderBean?.orderStatus)
                    showKuYinDialog()
                }
            }

            // On an error no dialog is shown.
            override fun onError(json: JSONObject?) {
            }
        })
    }

    /**
     * 显示酷音对话框
     */
    private fun showKuYinDialog() {
        Tag.log(StringCipher.decode("") + AppManager.isFirstDay() + StringCipher.decode("") + PopupGate.isBlocked())
        // The dialog is suppressed on the first day or while PopupGate blocks it.
        if (AppManager.isFirstDay() || PopupGate.isBlocked()) return
        DialogFactory.DialogBuilder(activity)
            .setDialog(KuYinDialog(activity, object : RequestCallback {
                override fun fail() { showKYFailDialog() }
                override fun success() { showKYSuccessDialog() }
                override fun onProgress() { showKYOpenedDialog() }
            }))
            .show()
    }

    /**
     * 显示酷音已开通对话框
     */
    private fun showKYOpenedDialog() {
        DialogFactory.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(KYOpenedDialog(activity) {})
            .show()
    }

    /**
     * 显示酷音成功对话框
     */
    private fun showKYSuccessDialog() {
        // The success dialog appears only once the VIP day count is above 0. Closing it opens the
        // guide dialog, which carries dayNum.
        fetchKyVipDays { dayNum ->
            DialogFactory.DialogBuilder(activity)
                .setCancelable(false)
                .setDialog(KYSuccessDialog(activity) { showGuideDialog() }.apply {
                    this.dayNum = dayNum
                })
                .show()
        }
    }

    /**
     * Shows a non-cancelable dialog after the KuYin request fails.
     */
    private fun showKYFailDialog() {
        DialogFactory.DialogBuilder(activity)
            .setCancelable(false)
            .setDialog(KYFailDialog(activity) {})
            .show()
    }
}
