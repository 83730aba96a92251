/*
 * Sets a magic live wallpaper, putting a purchase check or a rewarded ad in front of it when the
 * user is ad-eligible. setWallpaper decides whether ads apply. If they do, a successful purchase
 * check applies the wallpaper at once, while a failed one opens a dialog whose confirmation loads
 * a forced motivational ad and applies only after that ad closes. Applying first checks whether
 * the wallpaper is already active: if so, names are persisted and a success screen or dialog is
 * shown; otherwise an activity is started for result with the MagicService component so the user
 * can activate it.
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
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.magic.core.view.MagicService
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType

object MagicWallpaperSetter {

    /**
     * Users who need no ad skip the purchase check entirely; otherwise the purchase callback
     * chooses between applying directly and the ad path.
     */
    fun setWallpaper(activity: Activity, bean: MagicBean, layoutStatusKey: ViewGroup) {
        if (!shouldShowAd()) {
            applyMagicWallpaper(activity, bean)
            return
        }

        WallPaperModuleHelper.checkPurchaseAccess(activity, EventHelper().apply {
            this.bean = bean
            actionType = 6
            beanType = StringDecoder.decode("")
            fromPage = StringDecoder.decode("")
        }, object : PayCallback<Int, Int> {
            override fun onSuccess(result: Int) {
                applyMagicWallpaper(activity, bean)
            }

            override fun onFailure(error: Int) {
                showAdThenSet(activity, bean, layoutStatusKey)
            }
        })
    }

    /**
     * True only when ads may be shown, the user holds none of the three VIP levels, and either the
     * channel matches 288 or the guide is off; a VIP of any level makes this false.
     */
    private fun shouldShowAd(): Boolean {
        return AdManager.canShowAd()
                && !AppManager.hasBasicVip()
                && !AppManager.hasAdvancedVip()
                && !AppManager.hasTopVip()
                && (AppManager.matchesChannel(288) ||
                !WallPaperModuleHelper.isGuideEnabled())
    }

    private fun showAdThenSet(activity: Activity, bean: MagicBean, layoutStatusKey: ViewGroup) {
        WallPaperModuleHelper.showSupportAuthorDialog(
            activity, EventHelper().apply {
                this.bean = bean
                actionType = 6
                fromPage = StringDecoder.decode("")
            }, object : ActionCallback {
                override fun execute() {
                    AppManager.showProgress(StringDecoder.decode(""), 1)
                    AdController.Builder(StringDecoder.decode(""), StringDecoder.decode(""), AdType.MOTIVATIONAL)
                        .withForceShow()
                        .withListener(object : AdEventListener() {
                            override fun onAdLoaded(controller: AdController) {
                                EventTracker.track(StringDecoder.decode(""), EventTracker.buildEvent(
                                    StringDecoder.decode(""), StringDecoder.decode(""), StringDecoder.decode(""),
                                    StringDecoder.decode(""), StringDecoder.decode("")
                                ))
                            }

                            // Only closing the ad applies the wallpaper; a failed load just hides
                            // the progress shown before loading.
                            override fun onAdClosed(controller: AdController) {
                                AppManager.hideProgress()
                                applyMagicWallpaper(activity, bean)
                            }

                            override fun onAdFailed(controller: AdController) {
                                AppManager.hideProgress()
                            }

                            override fun onAdError(controller: AdController) {
                                EventTracker.track(StringDecoder.decode(""), EventTracker.buildEvent(
                                    StringDecoder.decode(""), StringDecoder.decode(""), null,
                                    StringDecoder.decode(""), StringDecoder.decode("")
                                ))
                            }
                        })
                        .build()
                        .load(activity)
                }
            })
    }

    /**
     * Both the ad-free path and the post-ad path end here, so gating is already done by the time
     * this runs.
     */
    private fun applyMagicWallpaper(activity: Activity, bean: MagicBean) {
        if (WallpaperPathManager.isWallpaperActive(activity.getApplicationContext())) {
            WallpaperPathManager.persistNames()
            WallPaperModuleHelper.openDetailByScene(
                activity, SetSuccessScene.MAGIC_WALLPAPER,
                bean, IntentTagHelper.getTag(activity)
            )
        } else {
            launchWallpaperService(activity)
        }
    }

    /**
     * The pending mark and the resume-from-ad flag are set before startActivityForResult so they
     * are already recorded when the launched activity returns; 0x12c is the request code the
     * result will carry.
     */
    fun launchWallpaperService(activity: Activity) {
        ActivityResultHelper.markPending(activity)
        val intent = Intent(StringDecoder.decode(""))
        intent.putExtra(
            StringDecoder.decode(""),
            ComponentName(activity.getApplication(), MagicService::class.java)
        )
        AdLifecycleTracker.setResumeFromAd()
        activity.startActivityForResult(intent, 0x12c)
    }

    /**
     * Same active check as applyMagicWallpaper, but on success it shows a non-cancelable setup
     * dialog in place of the detail screen.
     */
    fun showSetSuccessDialog(activity: Activity, bean: MagicBean) {
        if (WallpaperPathManager.isWallpaperActive(activity.getApplicationContext())) {
            WallpaperPathManager.persistNames()
            DialogFactory.DialogBuilder(activity)
                .setCancelable(false)
                .setCustomView(MakeWallpaperSetUpDialog(activity, SetUpDialogType.success, null, StringDecoder.decode("")))
                .show()
        } else {
            launchWallpaperService(activity)
        }
    }
}
