/*
 * Keeps the new-user gift state in one singleton. It decides whether the gift popup and a floating
 * entry view may appear, and caches the gift task and participant list fetched from the server. It
 * also runs rewarded ads whose outcome goes back through a callback. attachFloatView must run
 * before bindRecyclerView, because only a held float view lets this object register as a scroll
 * listener. A rewarded ad can trigger fetchNewUserGift, and the task status that call stores is
 * what the ad's close callback later reads.
 */
package com.dalritro.pipi.wallpaper.main.give

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.main.give.bean.GiftUserInfo
import com.dalritro.pipi.wallpaper.main.give.bean.NewUserGiftBean
import com.dalritro.pipi.wallpaper.main.give.bean.UserInfo
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserDoubleRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserGiftDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.NewUserRewardDialog
import com.dalritro.pipi.wallpaper.main.give.dialog.RewardType
import com.dalritro.pipi.wallpaper.main.give.dialog.TriggerSource

import org.json.JSONObject

import unnamed.AdController
import unnamed.AdContainer
import unnamed.AdEventListener
import unnamed.AdInterstitialHelper
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.CustomToast
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.SlideAnimations
import unnamed.StringCipher

/**
 * The singleton holds a View in floatView for as long as it is attached; dismissFloatView is what
 * releases it.
 */
@SuppressLint("StaticFieldLeak")
object NewUserGiftManage : RecyclerView.OnScrollListener() {
    private var giftBean: NewUserGiftBean? = null
    private var giftUserInfo: GiftUserInfo? = null
    private val prefKey = StringCipher.decrypt("")
    /**
     * Bound to the looper of whichever thread first touches this object, which must have one or
     * the !! throws during initialization. It is shared by every list this listener is added to.
     */
    private val handler: Handler = Handler(Looper.myLooper()!!)
    private var floatView: View? = null

    /**
     * Set only when a gift user info request succeeds; refreshGiftUserInfo compares against it for
     * its 10-second throttle.
     */
    private var lastFetchTime = 0L

    /**
     * 判断是否开启新手礼物
     */
    fun isNewUserGiftEnabled(): Boolean {
        // A missing ad config counts as enabled, since null == 0 is false; only an explicit
        // showNewUserGift of 0 turns it off. The all-wallpaper set count must also be exactly 1.
        return !AppManager.hasBasicVip() &&
                AdManager.canShowAd() &&
                !(AdManager.getAdConfig()?.showNewUserGift == 0) &&
                WallPaperModuleHelper.getSetCount(WallpaperEnumType.AllWallpaper) == 1
    }

    fun isNewUserGiftShown(): Boolean {
        // Persisted flag that reads false until markNewUserGiftShown writes true.
        return SPUtils.getInstance().getBoolean(prefKey, false)
    }

    /**
     * 判断是否展示新人礼包弹窗
     */
    fun canShowNewUserGiftPopup(): Boolean {
        // Same gating as isNewUserGiftEnabled without the set count, plus the popup must not have
        // been marked shown.
        return !AppManager.hasBasicVip()
                && AdManager.canShowAd()
                && !(AdManager.getAdConfig()?.showNewUserGift == 0)
                && !isNewUserGiftShown()
    }

    fun markNewUserGiftShown() {
        SPUtils.getInstance().put(prefKey, true)
    }

    private fun isTaskCompleted(): Boolean {
        // Reads the last fetched bean, so the answer lags until fetchNewUserGift's response
        // arrives; with no bean it is false.
        return giftBean?.taskStatus == 2
    }

    fun getRemainingNum(): Int {
        // For example needNum 5 and completeNum 2 give 3; -1 means no bean has been fetched.
        return giftBean?.let {
            it.needNum - it.completeNum
        } ?: -1
    }

    fun getActivityUserCount(): Int {
        // Falls back to a fixed 5600 until refreshGiftUserInfo has stored data.
        return giftUserInfo?.activityUserCount ?: 5600
    }

    fun getActivityUserList(): ArrayList<UserInfo> {
        return giftUserInfo?.activityUserList ?: ArrayList()
    }

    /**
     * 更新浮动视图的文本和点击事件
     */
    private fun bindFloatViews() {
        // Every lookup is null-safe, so with no attached view this does nothing.
        floatView?.findViewById<TextView?>(R.id.freeRewardsText)?.text =
            StringCipher.decrypt("")
        floatView?.findViewById<ImageView?>(R.id.videoImageView)
            ?.setBackgroundResource(R.mipmap.ic_give_free_chance_vip_steer)
        floatView?.findViewById<ImageView?>(R.id.freeRewardsClose)
            ?.setOnClickListener { dismissFloatView() }
        // 监听点击事件，弹出新人礼包弹窗
        floatView?.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            // Opens the dialog on whatever activity is on top at click time, not the view's own
            // context.
            showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.FloatView)
        }
    }

    /**
     * 从服务端获取
     */
    private fun fetchNewUserGift() {
        val json = JSONObject().apply {
            put(StringCipher.decrypt(""), StringCipher.decrypt(""))
            put(StringCipher.decrypt(""), 0)
        }
        AnalyticsReporter().requestNewUserGift(
            json,
            object : ApiCallbacks.JsonCallback {
                override fun onSuccess(json: JSONObject?) {
                    // The parsed field replaces the cached bean even when the field is absent,
                    // then user state is refreshed; on error the previous bean stays.
                    giftBean =
                        json?.optString(StringCipher.decrypt("SVBHWQ=="))?.let {
                            GsonUtils.fromJson(it, NewUserGiftBean::class.java)
                        }
                    AppManager.refreshUserState()
                }

                override fun onError(json: JSONObject?) {
                }

            }
        )
    }

    /**
     * 展示新人福利悬浮窗
     * need call this method after view inflate
     */
    fun attachFloatView(view: View) {
        // When any gate fails the view is not stored, so a later bindRecyclerView registers
        // nothing and scroll handling stays off.
        if (AppManager.hasBasicVip()
            || !AdManager.canShowAd()
            || AdManager.getAdConfig()?.showNewUserGift == 0
            || AppManager.isPrivacyConfirmed()
        ) {
            // 不满足条件时不展示新人礼物浮窗
            return
        }

        this.floatView = view
        bindFloatViews()
        // A first visit opens the gift dialog from the home trigger; once marked shown, the idle
        // hook runs instead.
        if (isNewUserGiftShown()) {
            onScrollIdle()
        } else {
            showNewUserGiftDialog(ActivityUtils.getTopActivity(), TriggerSource.NewUserHome)
        }
    }

    /**
     * 悬浮窗存在时监听列表滚动
     */
    fun bindRecyclerView(view: RecyclerView) {
        if (floatView == null) {
            return
        }
        // This object itself is the listener, so several lists share one handler and one float
        // view.
        view.addOnScrollListener(this)
    }

    // 停止滚动1.5秒后处理，滚动中展示浮窗并取消待处理任务
    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Each idle transition queues another delayed call; idle at time t runs onScrollIdle
            // at t+1500 unless scrolling resumes first.
            handler.postDelayed({ onScrollIdle() }, 1500L)
        } else {
            revealFloatView()
            // A null token removes every pending runnable and message on this handler, including
            // idle tasks queued by other lists.
            handler.removeCallbacksAndMessages(null)
        }
    }

    /**
     * 隐藏悬浮窗
     */
    fun dismissFloatView() {
        // Runs on the view's queue; once floatView is null, later reveal and bind calls do
        // nothing.
        floatView?.post {
            floatView?.visibility = View.GONE
            floatView = null
        }
    }

    /**
     * 展示浮窗动画
     */
    fun revealFloatView() {
        // Before the gift is marked shown, scrolling leaves the view untouched.
        if (!isNewUserGiftShown()) {
            return
        }
        floatView?.post {
            SlideAnimations.slideOutDown(floatView!!, 200L)
        }
    }

    fun onScrollIdle() {
    }

    fun refreshGiftUserInfo() {
        // 无数据或距上次请求超过10秒时刷新
        if (giftUserInfo == null || System.currentTimeMillis() - lastFetchTime > 10000) {
            // Info that is absent or older than 10000 ms triggers a request; 8 s after a success
            // the call is skipped. Because lastFetchTime moves only on success, a failed request
            // does not delay the next try.
            AnalyticsReporter().requestGiftUserInfo(
                object : ApiCallbacks.JsonCallback {
                    override fun onSuccess(json: JSONObject?) {
                        lastFetchTime = System.currentTimeMillis()
                        giftUserInfo =
                            json?.optString(StringCipher.decrypt("SVBHWQ=="))?.let {
                                GsonUtils.fromJson(it, GiftUserInfo::class.java)
                            }
                    }

                    override fun onError(json: JSONObject?) {
                    }
                }
            )
        }
    }

    fun showNewUserGiftDialog(activity: Activity, source: TriggerSource, closeCallBack: () -> Unit = {}) {
        // Outside taps cannot close these dialogs; closeCallBack reaches NewUserGiftDialog through
        // a wrapping lambda.
        DialogFactory.DialogBuilder(activity)
            .cancelOnTouchOutside(false)
            .withPopup(NewUserGiftDialog(activity, source, { closeCallBack() }))
            .show()
    }

    fun showDoubleRewardDialog(activity: Activity) {
        DialogFactory.DialogBuilder(activity)
            .cancelOnTouchOutside(false)
            .withPopup(NewUserDoubleRewardDialog(activity))
            .show()
    }

    fun showRewardDialog(activity: Activity, type: RewardType) {
        DialogFactory.DialogBuilder(activity)
            .cancelOnTouchOutside(false)
            .withPopup(NewUserRewardDialog(activity, type))
            .show()
    }

    fun showRewardedAd(
        activity: Activity,
        adId: String,
        scene: String,
        view: View? = null,
        needRefresh: Boolean = false,
        function: (Boolean) -> Unit
    ) {
        // The passed view stays visible while the ad loads and is hidden once it shows or fails.
        view?.visibility = View.VISIBLE
        // Captured by the listener: showing or rewarding sets it, and only onAdClosed reads it.
        var result = false
        val adController = AdController.Builder(adId, scene, AdType.MOTIVATIONAL)
            .withForceShow()
            .withAdView(AdContainer())
            .withListener(object : AdEventListener() {
                override fun onAdShown(ad: AdController) {
                    if (AdManager.isSpecialChannel()) {
                        // Inside this let, activity is the top activity; after it, the toast below
                        // uses the method's own activity parameter again.
                        ActivityUtils.getTopActivity().let { activity ->
                            AdController.Builder(AdTag.AD_22020)
                                .withAutoShow()
                                .withForceShow()
                                .build()
                                .load(activity)
                            AdInterstitialHelper.showSmallScreenInterstitialAd(
                                activity,
                                AdTag.AD_11006
                            )
                            AdController.Builder(AdTag.AD_20004)
                                .withAutoShow()
                                .withForceShow()
                                .build()
                                .load(activity)
                        }
                    }
                    EventTracker.trackEvent(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            scene,
                            actionType = StringCipher.decrypt("")
                        )
                    )
                    view?.visibility = View.GONE
                    result = true
                    CustomToast(activity, R.layout.toast_customize_ui_layout).show()
                    if (needRefresh) {
                        // Refetches the gift task so the bean may be updated before onAdClosed
                        // reads it, though the request is asynchronous and may still be pending at
                        // close.
                        fetchNewUserGift()
                    }
                }

                override fun onAdRewarded(ad: AdController) {
                    result = true
                }

                override fun onAdLoaded(ad: AdController) {
                }

                override fun onAdFailed(ad: AdController) {
                    // Failure leaves result false, so a later close does not invoke function.
                    view?.visibility = View.GONE
                    ToastUtils.showLong(StringCipher.decrypt(""))
                }

                override fun onAdClosed(ad: AdController) {
                    EventTracker.trackEvent(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            scene,
                            StringCipher.decrypt(""),
                            StringCipher.decrypt("")
                        )
                    )
                    if (result) {
                        // The callback receives whether the cached task status is complete at
                        // close time, not whether the ad itself finished.
                        function(isTaskCompleted())
                    }
                }

            })
            .build()
        adController.load(activity)
    }
}
