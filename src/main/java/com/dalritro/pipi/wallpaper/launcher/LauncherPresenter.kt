/*
 * Drives the launcher screen's startup as a fixed chain of steps: start() posts the first message,
 * and each step posts the next code to a main-looper Handler once its work or network callback
 * returns. The order is init, feature flags and permission callback, AB codes, main tabs, ad
 * switch, app config, platform info, user state, video ringtone, then the ad-and-navigate step.
 * Every network step moves on from both success and failure, so a failed request never stops the
 * chain. One shared navigated flag keeps the final navigation, splash routing or the launch VIP
 * page, to a single start followed by finishing the activity.
 */
package com.dalritro.pipi.wallpaper.launcher

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseVipActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.base.SetSuccessAbHelper
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABEnum
import com.dalritro.pipi.wallpaper.base.ab.pipi.PiPiABManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.bean.AdBean
import com.dalritro.pipi.wallpaper.base.ad.bean.InnerAdConfigBean
import com.dalritro.pipi.wallpaper.base.appconfig.VideoRingtoneConfig
import com.dalritro.pipi.wallpaper.base.bean.MainTabBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.vip.GrantVipAct
import com.dalritro.pipi.wallpaper.vip.GrantVipForLaunchAct
import com.dalritro.pipi.wallpaper.widget.Widget4DynamicWallpaperManager
import com.dalritro.pipi.wallpaper.widget.WidgetPopHelper
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import org.json.JSONObject
import unnamed.AbTestManager
import unnamed.ActivityTracker
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.AdLoaderFactory3
import unnamed.AdPageCallback
import unnamed.ApiCallbacks
import unnamed.AppManager2
import unnamed.Callback2
import unnamed.CodeCache
import unnamed.FeatureFlags
import unnamed.InterstitialAdShower
import unnamed.IntentChecker
import unnamed.IntentDispatcher
import unnamed.LaunchHelper
import unnamed.LaunchParamStore
import unnamed.ListGroupingConfigManager
import unnamed.NetworkRequester
import unnamed.PushManager
import unnamed.ResultCallback4
import unnamed.SensorsAnalyticsInitializer
import unnamed.SpecialIntentHandler
import unnamed.SplashManager
import unnamed.StartupTracker
import unnamed.StringCipher
import unnamed.VipGrantHelper

/**
 * 欢迎页 逻辑处理Presenter类
 *
 */
class LauncherPresenter(mActivity: MyLauncherActivity) {

    /**
     * Launcher activity whose intent, views and lifecycle every step below reads or drives.
     */
    var activity: MyLauncherActivity

    init {
        this.activity = mActivity
    }

    /**
     * Handler消息处理类
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        // Runs on the main looper, so each step starts on the main thread even when a network
        // callback posts from elsewhere. Each LaunchMessage code maps to exactly one step; unknown
        // codes are ignored.
        override fun handleMessage(msg: Message) {
            when {
                msg.what == LaunchMessage.INIT.getCode() -> {
                    initApp()
                }

                msg.what == LaunchMessage.REQUEST_AB_CODE.getCode() -> {
                    initAbAndMainTab()
                }

                // The widget pop check runs before the tab request is sent, so it does not wait on
                // the network.
                msg.what == LaunchMessage.REQUEST_MAIN_TAB.getCode() -> {
                    showWidgetPopIfNeeded()
                    requestMainTab()
                }

                msg.what == LaunchMessage.REQUEST_AD_SWITCH.getCode() -> {
                    requestAdSwitch()
                }

                msg.what == LaunchMessage.REQUEST_APP_CONFIG.getCode() -> {
                    requestAppConfig()
                }

                msg.what == LaunchMessage.REQUEST_PLATFORM_INFO.getCode() -> {
                    requestUserInfoPlatform()
                }

                msg.what == LaunchMessage.REQUEST_USER_INFO.getCode() -> {
                    loadUserInfo()
                }

                msg.what == LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO.getCode() -> {
                    requestVideoRingtone()
                }

                // Pay info is initialised just before the ad decision and navigation, which is the
                // last step of the chain.
                msg.what == LaunchMessage.EXECUTE_AD_AND_GO.getCode() -> {
                    PayManager.initPayInfo()
                    executeAdAndGo()
                }

            }
        }
    }

    /**
     * Returns false only for a special start (splash enabled, day-recommend push, custom push or
     * special intent) whose intent is not tracked by ActivityTracker. For example, an untracked
     * custom push returns false, which skips the widget pop and the launch VIP branch.
     */
    private fun isNormalLaunch(): Boolean {
        // 有特殊启动来源时，以是否为活动统计入口为准
        if (SplashManager.isEnabled() ||
            DayRecommendActivity.isPushFromIntent(activity.intent) ||
            PushNotificationCustomManager.isPushIntent(activity.intent) ||
            SpecialIntentHandler.isSpecialIntent(activity.intent)
        ) {
            return ActivityTracker.isTrackedIntent(activity.intent)
        }

        return true
    }

    /**
     * 加载用户信息
     */
    private fun loadUserInfo() {
        // Advances only when AppManager calls back, and then only after SplashManager reports
        // finish. A callback that never fires leaves the chain stopped here.
        AppManager.registerStateCallback(object : AppManager.StateCallback {
            override fun call(i: Int) {
                Tag.log(StringCipher.decrypt("") + i)
                SplashManager.addFinishListener(object : SplashManager.OnFinishListener {
                    override fun onFinish() {
                        sendMessage(LaunchMessage.REQUEST_VIDEO_RINGTONE_INFO)
                    }
                })
            }
        })
    }

    /**
     * 获取广告开关
     */
    private fun requestAdSwitch() {
        //获取广告开关
        NetworkRequester().requestAdSwitch(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                // A null payload or a missing field gives a null bean, which the switch below
                // treats as open.
                val adBean =
                    if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringCipher.decrypt("")),
                        AdBean::class.java
                    )
                Tag.print(StringCipher.decrypt("") + adBean?.adOpenState)
                //广告开关 0：关闭 1：开启
                when (adBean?.adOpenState ?: 1) {
                    // adOpenState null (for example data == null) falls back to 1 and enables ads.
                    // Values other than 0 or 1 leave AdManager unchanged.
                    0 -> AdManager.disable()
                    1 -> AdManager.enable()
                    else -> {}
                }
                // The chain continues whatever the switch value.
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.print(StringCipher.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_APP_CONFIG)
            }
        })
        // Started as soon as the request is issued, without waiting for its response.
        AdManager.startTimer()
    }

    private fun initAbAndMainTab() {
        // The code cache and set-success config requests do not gate the chain; only the AB
        // callback below posts the next message, whatever Int it gets.
        CodeCache.requestCode()
        SetSuccessAbHelper.prefetchConfig()
        //获取AB测试
        AbTestManager.requestAb(object : Callback2<Int> {
            override fun call(t: Int) {
                sendMessage(LaunchMessage.REQUEST_MAIN_TAB)
            }
        })
    }

    /**
     * The interstitial is shown first. The branch choice waits for the activity's progress bar,
     * and branches are tested in order, so the first match wins.
     */
    private fun executeAdAndGo() {
        InterstitialAdShower.show(activity)
        activity.runAfterProgressBar {
            when {
                // Basic VIP goes straight to navigation with no splash ad.
                AppManager.getHasBasicVip() -> {
                    navigateToNext()
                }

                AppManager.getPrivacyConfirmed() -> {
                    showSplashAd {
                        navigateToNext()
                    }
                }

                VipGrantHelper.isBlocked() -> {
                    showSplashAd {
                        navigateToNext()
                    }
                }

                // && binds tighter than ||, so the test reads isIapMode() || (isIaaMode() &&
                // !isFirstDay()). For example, IAA mode on the first day without IAP is false, so
                // the splash ad is shown instead.
                isNormalLaunch() && !AppManager.isAnyVip() &&
                        (AppManager.isIapMode() ||
                                AppManager.isIaaMode() && !AppManager.isFirstDay()) -> {
                    grantVipForLaunch()
                }

                else -> {
                    showSplashAd {
                        navigateToNext()
                    }
                }
            }
        }

    }

    // 导航到下一个页面
    private var navigated = false

    /**
     * Guard shared with grantVipForLaunch. Splash ad callbacks can call onFinished more than once
     * (click, then close), and only the first call navigates.
     */
    private fun navigateToNext() {
        if (navigated) return
        navigated = true

        // When the splash manager is allowed and enabled it takes over routing, and the intent
        // checks below are skipped.
        if (AppManager.isSplashAllowed() && SplashManager.isEnabled()) {
            SplashManager.showSplash(activity)
        } else {
            // Intent sources are checked in priority order: day-recommend push, custom push,
            // special intent, tracked intent, then the main screen by default.
            when {
                DayRecommendActivity.isPushFromIntent(activity.intent) -> {
                    DayRecommendActivity.startActivity(activity, true)
                }

                PushNotificationCustomManager.isPushIntent(activity.intent) -> {
                    PushNotificationCustomManager.startActivity(activity, activity.intent)
                }

                SpecialIntentHandler.isSpecialIntent(activity.intent) -> {
                    SpecialIntentHandler.startActivity(activity, activity.intent)
                }

                // The target is built from an int extra, defaulting to 0 when the extra is absent.
                ActivityTracker.isTrackedIntent(activity.intent) -> {
                    activity.startActivity(
                        IntentChecker.buildIntent(
                            activity,
                            activity.intent.getIntExtra(
                                StringCipher.decrypt(""),
                                0
                            )
                        )
                    )
                }

                else -> {
                    // The boolean extra (false when absent) is copied onto the MainActivity
                    // intent.
                    val isSysMessage =
                        activity.intent.getBooleanExtra(StringCipher.decrypt(""), false)
                    val intent = Intent(activity, MainActivity::class.java)
                    intent.putExtra(StringCipher.decrypt(""), isSysMessage)
                    activity.startActivity(intent)
                }
            }
        }

        // The launcher finishes after every route, including the splash route.
        activity.finish()
    }

    /**
     * A null payload stores a null config in AdManager. Failure skips the store, and both paths
     * move on to platform info.
     */
    fun requestAppConfig() {
        NetworkRequester().requestAppConfig(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                Tag.log(StringCipher.decrypt("") + data)

                val innerAppCofigBean =
                    if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringCipher.decrypt("")),
                        InnerAdConfigBean::class.java
                    )
                AdManager.setAdConfig(innerAppCofigBean)

                sendMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.log(StringCipher.decrypt("") + data)
                sendMessage(LaunchMessage.REQUEST_PLATFORM_INFO)
            }
        })
    }

    /**
     * Drops every pending step message, which stops the chain wherever it is. Callbacks still in
     * flight can post new messages afterwards.
     */
    fun cancelMessages() {
        handler.removeCallbacksAndMessages(null)
    }

    /**
     * Posts the code with no delay, so a step runs on a later loop pass and not inside the caller.
     */
    private fun sendMessage(message: LaunchMessage) {
        handler.sendEmptyMessage(message.getCode())
    }

    /**
     * 请求首页tab数据
     */
    private fun requestMainTab() {
        // The tab bean is stored even when null on success. Failure leaves AppManager's tab bean
        // untouched.
        NetworkRequester().requestMainTab(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val mainTabBean =
                    if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringCipher.decrypt("")),
                        MainTabBean::class.java
                    )
                Tag.log(StringCipher.decrypt(""))
                AppManager.setMainTabBean(mainTabBean)
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.log(StringCipher.decrypt(""))
                sendMessage(LaunchMessage.REQUEST_AD_SWITCH)
            }
        })
    }

    /**
     * 申请vip
     */
    private fun grantVipForLaunch() {
        // 防止重复调用
        if (navigated) return
        // Setting the shared flag blocks any later navigateToNext from starting a second screen.
        navigated = true
        val eventHelper = EventHelper()
        eventHelper.fromPage = PageTag.LAUNCH.des
        GrantVipForLaunchAct.start(activity, eventHelper)

        // Marks the grant with VipGrantHelper right after the VIP page is started.
        VipGrantHelper.onVipGranted()

        activity.finish()
    }

    /**
     * The config is stored only when it parses to a non-null bean. Success and failure both lead
     * to the final ad-and-go step.
     */
    private fun requestVideoRingtone() {
        NetworkRequester().requestVideoRingtone(object : ApiCallbacks.JsonCallback {
            override fun onSuccess(data: JSONObject?) {
                val videoRingtoneBean =
                    if (data == null) null else GsonUtils.fromJson(
                        data.optString(StringCipher.decrypt("")),
                        VideoRingtoneConfig::class.java
                    )
                videoRingtoneBean?.let {videoRingtoneConfig ->
                    AppManager.setVideoRingtoneConfig(videoRingtoneConfig)
                }
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }

            override fun onFailure(data: JSONObject?) {
                Tag.print(StringCipher.decrypt(""))
                sendMessage(LaunchMessage.EXECUTE_AD_AND_GO)
            }
        })
    }

    /**
     * Sets the static eventHelper before starting GrantVipAct with a boolean extra, then finishes
     * the launcher. Any exception is only printed.
     */
    private fun openGrantVip(activity: MyLauncherActivity) {
        try {
            BaseVipActivity.eventHelper = EventHelper().apply {
                fromPage = StringCipher.decrypt("")
            }
            Intent(activity, GrantVipAct::class.java).apply {
                putExtra(StringCipher.decrypt(""), true)
                activity.startActivity(this)
            }
            activity.finish()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 展示动态壁纸弹窗
     */
    private fun showWidgetPopIfNeeded() {
        // The tracker is reset whether or not the pop is shown.
        StartupTracker.reset()
        if (!isNormalLaunch()
        ) {
            return
        }
        WidgetPopHelper.showWidgetPop(activity)
    }

    /**
     * 请求页面回调
     */
    fun requestPermissions(function: () -> Unit) {
        // The function runs from onComplete, and from onResult only when isAllow is false.
        // onResult(true) relies on onComplete to continue the chain.
        AppManager2.requestPageCallback(activity,
            object : AdPageCallback {
                override fun onComplete() {
                    function()
                }

                override fun onResult(isAllow: Boolean) {
                    if (!isAllow) {
                        function()
                    }
                }
            })
    }

    /**
     * 显示开屏广告
     */
    private fun showSplashAd(onFinished: () -> Unit) {
        // onFinished runs on click, close, failure or timeout. Repeat calls are absorbed by the
        // navigated guard in navigateToNext.
        AdController.Builder(AdTag.AD_11001)
            .withListener(object : AdEventListener() {
                // 标记是否执行回调
                var callbackEnabled = true

                // The ad is shown inside a new AdContainer attached to flLaunch4Ad, after
                // llLaunchAd is made visible.
                override fun onAdShown(fh: AdController) {
                    val cm = AdContainer()
                    cm.attachTo(activity.findViewById<FrameLayout>(R.id.flLaunch4Ad))
                    activity.findViewById<ConstraintLayout>(R.id.llLaunchAd).visibility =
                        View.VISIBLE
                    fh.show(activity, cm)
                }

                override fun onAdClicked(fh: AdController) {
                    onFinished()
                }

                override fun onAdCompleted(fh: AdController) {
                    super.onAdCompleted(fh)
                }

                override fun onAdClosed(fh: AdController) {
                    if (callbackEnabled) {
                        onFinished()
                    }
                }

                override fun onAdFailed(fh: AdController) {
                    if (callbackEnabled) {
                        onFinished()
                    }
                }

                override fun onAdTimeout(fh: AdController) {
                    onFinished()
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Runs once from the INIT message. Only the FeatureFlags callback continues the chain; the
     * other inits here do not gate it.
     */
    private fun initApp() {
        // Main-screen ads are switched off at the start of launch.
        MainActivityAdManage.setAdEnabled(false)

        Widget4DynamicWallpaperManager.init(activity)
        AdLoaderFactory3.preload()
        //初始化Sensor Analytics
        SensorsAnalyticsInitializer.initialize(activity.application)
        LaunchHelper.init()
        PushManager.init(activity.applicationContext)

        IntentDispatcher.handleIntent(activity.intent)
        // A missing extra is stored as an empty string, so save never gets null.
        val launchParam: String = activity.intent.getStringExtra(StringCipher.decrypt("")) ?: ""
        LaunchParamStore.save(launchParam)
        //功能开关
        FeatureFlags.load(object : Callback2<Int> {
            // Single pay products load and the AB step is posted only after the page callback
            // completes.
            override fun call(t: Int) {
                requestPermissions {
                    PayManager.loadSinglePayProducts()
                    sendMessage(LaunchMessage.REQUEST_AB_CODE)
                }
            }
        })
        // The result is only logged and does not affect the chain.
        ListGroupingConfigManager.reloadWithCallback(
            object : ResultCallback4 {
                override fun onResult(code: Int, msg: String?) {
                    Tag.log(StringCipher.decrypt("") + code + StringCipher.decrypt("") + msg)
                }
            })

        PiPiABManager.postAB(PiPiABEnum.All)

        //新的桌面组件
        NewAppWidgetManager.initial(activity.applicationContext)
    }

    /**
     * Entry point. Everything else runs from the messages this starts.
     */
    fun start() {
        sendMessage(LaunchMessage.INIT)
    }

    /**
     * Moves on to the user step only when AdManager invokes the lambda.
     */
    fun requestUserInfoPlatform() {
        //获取平台信息
        AdManager.fetchPlatformInfo { sendMessage(LaunchMessage.REQUEST_USER_INFO) }
    }

}
