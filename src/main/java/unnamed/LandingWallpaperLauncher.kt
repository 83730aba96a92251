/*
 * Routes a tap on a landing wallpaper either straight to wallpaper setting or through a
 * rewarded-ad gate first. handleLandingClick asks shouldShowGravityAd; when ads apply, a
 * purchase-access check runs, and only its failure leads to the support-author dialog and then a
 * MOTIVATIONAL ad. Ad completion, purchase success or the no-ad path all converge on
 * setWallpaperIfPermitted. That method either hands off to WallPaperModuleHelper.startSetWithAd or
 * opens an external screen for LandingService via startLandingService, depending on
 * LandingRenderState.canSetWallpaper.
 */
package unnamed

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.core.view.LandingService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

/**
 * 重力壁纸启动器：封装启动重力壁纸服务的逻辑
 * 包含广告展示流程、设置成功对话框和服务启动
 */
object LandingWallpaperLauncher {

    /**
     * 检查是否可以直接设置，可以则走重力壁纸设置流程，否则启动壁纸服务
     */
    private fun setWallpaperIfPermitted(activity: Activity, bean: LandingBean, elementGroup: LandingElementGroupBean) {
        // prepareRender is called and then finishRender immediately after, before the hand-off,
        // keeping that order on both set paths of this object.
        if (LandingRenderState.canSetWallpaper(activity.applicationContext)) {
            LandingRenderState.prepareRender()
            LandingRenderState.finishRender()
            WallPaperModuleHelper.startSetWithAd(activity, SetSuccessScene.GRAVITY_WALLPAPER, bean, IntentTagHelper.getTag(activity))
        } else {
            startLandingService(activity)
        }
    }

    /**
     * 判断是否需要展示重力壁纸激励广告
     */
    private fun shouldShowGravityAd(): Boolean {
        // The global ad switch is checked first; after that, any VIP tier skips the ad, so a
        // basic-VIP user gets false and goes straight to setting.
        if (!AdManager.canShowAd()) return false
        // With no VIP, the ad applies when the channel matches 288 or the guide is disabled; a
        // non-288 channel with the guide enabled skips it.
        return !AppManager.hasBasicVip() && !AppManager.hasAdvancedVip() && !AppManager.hasTopVip() &&
                (AppManager.matchesChannel(288) || !WallPaperModuleHelper.isGuideEnabled())
    }

    /**
     * 展示激励广告
     */
    private fun showGravityAd(activity: Activity, bean: LandingBean, elementGroup: LandingElementGroupBean, group: ViewGroup) {
        // Nothing below loads until the dialog invokes the callback's run, so declining the dialog
        // never starts a session or an ad.
        WallPaperModuleHelper.showSupportAuthorDialog(activity, EventHelper().apply {
            this.bean = bean
            this.actionType = 8
            this.fromPage = StringDecoder.decode("")
        }, object : ActionCallback {
            override fun run() {
                // The session opened here is closed by resetSession on error or dismissal, but not
                // on completion.
                AppManager.startSession(StringDecoder.decode(""), 1)
                AdController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL)
                    .withForceShow()
                    .withAdView(AdContainer().apply { attach(group) })
                    .withListener(object : AdEventListener() {
                        override fun onAdError(controller: AdController) {
                            AppManager.resetSession()
                        }

                        override fun onAdComplete(controller: AdController) {
                            EventTracker.track(StringDecoder.decode(""),
                                EventTracker.createEvent(StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode(""))
                            )
                            // Only a completed ad continues to setting; an error or a dismissal
                            // ends the flow with no wallpaper change.
                            setWallpaperIfPermitted(activity, bean, elementGroup)
                        }

                        override fun onAdDismissed(controller: AdController) {
                            AppManager.resetSession()
                        }

                        override fun onAdImpression(controller: AdController) {
                            EventTracker.track(StringDecoder.decode(""),
                                EventTracker.createEvent(StringDecoder.decode(""), StringDecoder.decode(""),
                                    action = StringDecoder.decode(""), position = StringDecoder.decode(""))
                            )
                        }
                    })
                    .build()
                    .load(activity)
            }
        })
    }

    /**
     * 处理重力壁纸点击：检查是否需要展示激励广告
     */
    fun handleLandingClick(activity: Activity, bean: LandingBean, elementGroup: LandingElementGroupBean, group: ViewGroup) {
        if (shouldShowGravityAd()) {
            WallPaperModuleHelper.checkPurchaseAccess(activity, EventHelper().apply {
                this.bean = bean
                this.actionType = 8
                this.beanType = StringDecoder.decode("")
                this.fromPage = StringDecoder.decode("")
            }, object : PayCallback<Int, Int> {
                // A failed purchase check falls back to the rewarded ad, while a successful one
                // skips the ad entirely.
                override fun onFailure(code: Int) {
                    showGravityAd(activity, bean, elementGroup, group)
                }

                override fun onSuccess(result: Int) {
                    setWallpaperIfPermitted(activity, bean, elementGroup)
                }
            })
        } else {
            setWallpaperIfPermitted(activity, bean, elementGroup)
        }
    }

    fun startLandingService(activity: Activity) {
        // The activity is recorded and the resume-from-ad flag is set before leaving, so both are
        // in place when the external screen returns.
        ActivityResultHelper.recordActivity(activity)
        val intent = Intent(StringDecoder.decode(""))
        // The extra names LandingService inside this application as the component to open.
        intent.putExtra(StringDecoder.decode(""), ComponentName(activity.getApplication(), LandingService::class.java))
        AdLifecycleTracker.setResumeFromAd()
        // The outcome comes back to the calling activity's onActivityResult under request code
        // 400.
        activity.startActivityForResult(intent, 400)
    }

    /**
     * Uses the same canSetWallpaper check and render calls as setWallpaperIfPermitted, but shows a
     * non-cancelable success dialog instead of starting the set flow.
     */
    fun showSetSuccessDialog(activity: Activity) {
        if (LandingRenderState.canSetWallpaper(activity.applicationContext)) {
            LandingRenderState.prepareRender()
            LandingRenderState.finishRender()
            DialogFactory.DialogBuilder(activity).setCancelable(false)
                .setDialog(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decode(""))).show()
        } else {
            startLandingService(activity)
        }
    }
}
