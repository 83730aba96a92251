/*
 * Tracks Activity start and stop callbacks across the whole app to tell when it goes to the
 * background and comes back, and on return may load a full-screen ad over the returning Activity.
 * onActivityStopped lowers startedCount, and at zero onEnterBackground posts a delayed message
 * whose handler sets mainAdPending unless resumeFromAd is set. The next onActivityStarted while
 * inBackground runs onActivityForeground, which cancels that message, applies a chain of skip
 * checks, then either calls getAdAndShow or posts a refresh event for MainActivity. Paths that
 * skip or show the ad call resetFlags, so a pending ad is used up once.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import cn.jpush.android.api.JPushInterface
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.main.ad.MainActivityAdManage
import com.dalritro.pipi.wallpaper.recommend.popular.PopularRecommendActivity
import org.greenrobot.eventbus.EventBus

/**
 * 监听 Activity 生命周期，判断应用前后台切换：
 *  - 所有 Activity 停止后视为进入后台，延迟一段时间后标记回到前台时需要展示全屏广告
 *  - 回到前台时按条件展示全屏广告，或通知 MainActivity 刷新
 */
public object AdLifecycleTracker : Application.ActivityLifecycleCallbacks {

    /** 当前是否处于后台 */
    public var inBackground = false

    /** 为 true 时，回到前台只重置状态，不展示广告 */
    private var resumeFromAd = false

    /** 标记此次回前台需要展示全屏广告 */
    public var mainAdPending = false

    /** 已启动且尚未停止的 Activity 数量 */
    public var startedCount = 0

    /** 进入后台后，标记需要展示广告前等待的毫秒数 */
    public var delay = 5000L

    /**
     * Message code for the delayed background check; handleMessage acts only on this code.
     */
    private val MSG_AD_CHECK = 0x10001

    /**
     * Bound to the main looper, so the delayed check runs on the UI thread, the same thread that
     * delivers the lifecycle callbacks that read and clear these flags.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Runs delay ms after the last stop; with the default 5000L, an absence shorter than 5
            // s is cancelled in onActivityForeground before this fires, so no ad is marked.
            // resumeFromAd set during the wait also suppresses the mark.
            if (msg.what == MSG_AD_CHECK && !resumeFromAd) {
                mainAdPending = true
                Tag.log(StringCipher.decrypt(""))
            }
        }
    }

    /** 标记下次回到前台时跳过广告 */
    public fun setResumeFromAd() {
        // Cleared by resetFlags on the next return to the foreground, so it skips only that one
        // return.
        resumeFromAd = true
    }

    /**
     * 应用进入后台：延迟 delay 毫秒后若未标记跳过，则标记回到前台时展示广告
     */
    private fun onEnterBackground(activity: Activity) {
        inBackground = true
        Tag.log(StringCipher.decrypt(""))
        // Drops any earlier pending check so only one timer runs, restarting the wait from this
        // stop.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(MSG_AD_CHECK, delay)
    }

    /**
     * 应用从后台切回前台，决定是否展示广告
     */
    private fun onActivityForeground(activity: Activity) {
        // Clearing inBackground first lets the ad callbacks below post AdClosedEvent while the app
        // is visible.
        inBackground = false
        Tag.log(StringCipher.decrypt("") + activity.localClassName)
        // 取消后台检查任务
        handler.removeCallbacksAndMessages(null)

        // 已标记跳过时，只重置状态
        if (resumeFromAd) {
            // resumeFromAd wins over every later check: a pending ad is discarded, not deferred.
            resetFlags()
            return
        }

        // 只处理仍在 Activity 栈中的 Activity
        if (!isActivityInStack(activity)) return

        // 检查当前 Activity 是否允许弹广告
        if (!shouldShowAd(activity)) {
            // An Activity that is not a BaseActivity, or whose isTitleEnabled is false, clears the
            // pending ad rather than keeping it for a later Activity.
            resetFlags()
            return
        }

        // MainActivity 回到前台：关闭其广告开关
        if (isMainActivity(activity)) {
            Tag.log(StringCipher.decrypt(""))
            // Runs before the remaining checks, so MainActivity's ad switch is turned off even
            // when the ad is then skipped or none is pending.
            MainActivityAdManage.setAdEnabled(false)
        }

        // 满足 PopularRecommendActivity 的条件时跳过
        if (PopularRecommendActivity.isShownOnce() && PopularRecommendActivity.isDownloadPending()) {
            // Both PopularRecommendActivity conditions must hold to skip; either one alone lets
            // the ad go ahead.
            resetFlags()
            return
        }

        // 清除推送角标
        JPushInterface.setBadgeNumber(activity.applicationContext, 0)

        // Flags are cleared before loading, so a failed or slow load does not leave the ad pending
        // for the next return.
        if (mainAdPending) {
            resetFlags()
            Tag.log(StringCipher.decrypt(""))
            getAdAndShow(activity)
            return
        }

        // 普通返回前台（无广告）
        postMainRefresh()
    }

    /**
     * Adds a full-screen layout to the window's decor view only after the ad loads, and removes it
     * in the failed, dismissed and clicked callbacks. adView and rootFrameLayout stay null until
     * onAdLoaded, so on an earlier failure the ?. calls skip removal.
     */
    private fun getAdAndShow(activity: Activity) {
        var adView: View? = null
        var rootFrameLayout: ViewGroup? = null
        val update = AdController.Builder(
            StringCipher.decrypt(""),
            StringCipher.decrypt(""),
            AdType.FULL,
        ).withListener(object : AdEventListener() {
            override fun onAdLoaded(ad: AdController) {
                try {
                    // Adding to decorView places the ad layout above all of the Activity's own
                    // content.
                    rootFrameLayout = activity.window.decorView as ViewGroup?

                    adView = LayoutInflater.from(activity)
                        .inflate(R.layout.layout_ad_full_screen, null)

                    val params = FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )

                    rootFrameLayout?.addView(adView, params)

                    val cm = AdContainer().apply {
                        // The ad is shown inside the flAdRoot view of the inflated layout, not
                        // directly in the decor view.
                        setContainerView(adView?.findViewById<FrameLayout>(com.dalritro.pipi.wallpaper.R.id.flAdRoot))
                    }
                    ad.show(activity, cm)
                } catch (e: Exception) {

                }
            }

            override fun onAdFailed(ad: AdController) {
                rootFrameLayout?.removeView(adView)
                // AdClosedEvent is posted only while the app is visible; if the user left during
                // the ad, no event follows.
                if (!inBackground) {
                    EventBus.getDefault().post(AdClosedEvent())
                }
            }

            override fun onAdDismissed(ad: AdController) {
                rootFrameLayout?.removeView(adView)
                if (!inBackground) {
                    EventBus.getDefault().post(AdClosedEvent())
                }
                // A refresh is posted only after dismiss and skip, and postMainRefresh sends it
                // only when the top Activity is MainActivity.
                postMainRefresh()
            }

            override fun onAdRewarded(ad: AdController) {
                AdBlockChecker.check()
            }

            override fun onAdSkipped(ad: AdController) {
                if (!inBackground) {
                    EventBus.getDefault().post(AdClosedEvent())
                }
                postMainRefresh()
            }

            override fun onAdClicked(ad: AdController) {
                rootFrameLayout?.removeView(adView)
                if (!inBackground) {
                    EventBus.getDefault().post(AdClosedEvent())
                }
            }
        }).build()

        update.load(activity)
    }

    /**
     * 当前 Activity 为 MainActivity 时发送刷新事件
     */
    private fun postMainRefresh() {
        // Checks BaseActivity.topActivity, not the Activity that triggered the callback, so an ad
        // shown over another Activity refreshes nothing.
        if (BaseActivity.topActivity is MainActivity) {
            EventBus.getDefault().post(MainRefreshEvent())
        }
    }

    /**
     * 判断当前 Activity 是否允许展示广告
     */
    private fun shouldShowAd(activity: Activity): Boolean {
        return if (activity is BaseActivity) {
            activity.isTitleEnabled
        } else {
            false
        }
    }

    /** 判断是否为指定的 Activity 且配置开关已开启 */
    private fun isLaunchActivity(activity: Activity?): Boolean {
        // Needs both the class-name match and the ConfigHolder switch; a null activity gives
        // false.
        return activity?.javaClass?.name == StringCipher.decrypt("") &&
        ConfigHolder.getInstance().isSwitchOn()
    }

    private fun isMainActivity(activity: Activity): Boolean {
        return activity.javaClass.name == MainActivity::class.java.name
    }

    private fun isActivityInStack(activity: Activity): Boolean {
        // Matches by localClassName, so any instance of the same class in BaseActivity.activities
        // counts, not only this object.
        return BaseActivity.activities.any { it.localClassName == activity.localClassName }
    }

    private fun resetFlags() {
        mainAdPending = false
        resumeFromAd = false
    }

    public override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    public override fun onActivityDestroyed(activity: Activity) {
        if (isLaunchActivity(activity)) {
            AppManager.onLaunchActivityDestroyed()
        }
    }

    public override fun onActivityStarted(activity: Activity) {
        // During a switch between two Activities the new one starts before the old one stops, so
        // the count stays above zero and no background trip is recorded.
        startedCount++
        Tag.log(StringCipher.decrypt("") + activity.localClassName)
        if (inBackground) {
            onActivityForeground(activity)
        }
    }

    public override fun onActivityStopped(activity: Activity) {
        startedCount--
        Tag.log(StringCipher.decrypt("") + activity.localClassName)
        // Using <= 0 rather than == 0 also treats a count that went negative as background.
        if (startedCount <= 0) {
            onEnterBackground(activity)
        }
    }

    public override fun onActivityResumed(activity: Activity) {}
    public override fun onActivityPaused(activity: Activity) {}
    public override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
