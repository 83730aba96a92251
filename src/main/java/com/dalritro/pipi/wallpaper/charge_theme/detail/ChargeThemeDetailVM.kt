/*
 * Runs the "set" action on a charging-animation theme detail screen, from the access check through
 * to applying the theme. setBean must come first: it stores the theme bean and creates the
 * EventHelper that the VIP dialog needs, and onSetClick does nothing without a bean. onSetClick
 * either goes straight to requestOverlayThenApply or, for locked themes, shows a dialog where a
 * rewarded ad or a VIP unlock leads there as well. requestOverlayThenApply makes sure
 * draw-over-apps permission is granted before applyChargeTheme sets the animation, the charging
 * sound and the background wallpaper. Each step reports an EventTracker event tagged with the
 * theme title.
 */
package com.dalritro.pipi.wallpaper.charge_theme.detail

import android.app.Activity
import android.app.WallpaperManager
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.charge.ChargeManager
import com.dalritro.pipi.wallpaper.charge_theme.ChargeAnimBean
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.ChargeThemeSetDialog
import com.dalritro.pipi.wallpaper.charge_theme.dialog_set.SetType
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.sound.SoundSettingHelper
import com.dalritro.pipi.wallpaper.sound.enums.SoundType
import com.dalritro.pipi.wallpaper.sound.wp.SoundWpService
import com.dalritro.pipi.wallpaper.vip.dialog.NewOpenVipDialog
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.FeatureFlags
import unnamed.ResultCallback3 as SetResultCallback
import unnamed.StringCipher
import unnamed.VipResultCallback

class ChargeThemeDetailVM : ViewModel() {

    /**
     * Shared state read by every later step, including the ad, permission and dialog callbacks,
     * which read it when they fire rather than when they are created.
     */
    private var bean: ChargeAnimBean? = null
    private var eventHelper: EventHelper? = null

    fun setBean(bean: ChargeAnimBean) {
        this.bean = bean
        // Each call replaces the helper with a fresh one, so the VIP dialog always gets the helper
        // from the latest setBean call.
        eventHelper = EventHelper()
    }

    fun onSetClick(activity: Activity) {
        val bean = bean ?: return
        trackSetEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // The theme is free to apply if the user has any VIP or the bean has vipFeatures equal to
        // 0. Any other value locks it unless FeatureFlags.isVipFree() opens it.
        if (AppManager.isAnyVip() || bean.vipFeatures == 0) {
            requestOverlayThenApply(activity)
            return
        }
        if (FeatureFlags.isVipFree()) {
            requestOverlayThenApply(activity)
        } else {
            trackEvent("", StringCipher.decrypt(""))
            // The chosen SetType decides the path. watchAd and vipUnlock can both end in
            // requestOverlayThenApply. cancel only records an event. Any other value does nothing.
            ChargeThemeSetDialog.show(activity, false) { type ->
                when (type) {
                    SetType.watchAd -> {
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        showRewardAd(activity)
                    }
                    SetType.vipUnlock -> {
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                        showVipDialogInternal(activity, eventHelper!!) { result ->
                            when (result) {
                                // The codes come from showVipDialogInternal. 1 (success) and 3
                                // (already unlocked) go on to apply the theme. 2 (failed) and 4
                                // (cancel) end the flow silently.
                                1, 3 -> {
                                    requestOverlayThenApply(activity)
                                }
                            }
                        }
                    }
                    SetType.cancel -> {
                        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    }
                    else -> {}
                }
            }
        }
    }

    // 检查并请求浮层权限后再应用充电设置
    private fun requestOverlayThenApply(context: Context) {
        // Without overlay permission, the theme is applied only after the user confirms the
        // explanation dialog and then grants the system permission. A denial shows a toast, and
        // nothing is applied.
        if (!PermissionUtils.isGrantedDrawOverlays()) {
            DialogFactory.DialogBuilder(context)
                .setContent(
                    RequestFloatPermissionDialog(context, object : RequestFloatPermissionDialog.FloatPermissionCallback {
                        override fun onConfirm() {
                            PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
                                override fun onGranted() {
                                    // Re-reads bean at grant time, so if it was never set, the
                                    // grant does nothing.
                                    bean?.let { applyChargeTheme(context, it) }
                                }
                                override fun onDenied() {
                                    ToastUtils.showShort(StringCipher.decrypt(""))
                                }
                            })
                        }
                    })
                )
                .show()
        } else {
            bean?.let { applyChargeTheme(context, it) }
        }
    }

    private fun applyChargeTheme(context: Context, bean: ChargeAnimBean) {
        ChargeManager.setChargeAnim(bean)
        // A null tone or a null resourceUrl becomes an empty string, which skips the sound step.
        // The animation and wallpaper are still set.
        val soundUrl = bean.tone?.resourceUrl ?: ""
        if (soundUrl.isNotEmpty()) {
            SoundSettingHelper.setSoundByType(
                context,
                SoundType.charging,
                soundUrl,
                null,
                object : SetResultCallback {
                    // The sound result is ignored, so a failed sound setting does not stop the
                    // wallpaper step, the tracking or the toast.
                    override fun onResult(success: Boolean, msg: String) {}
                }
            )
        }
        // 当前选中的背景设置为系统音频动态壁纸
        val bgUrl = bean.bgUrl
        if (!bgUrl.isNullOrEmpty()) {
            // If this app's SoundWpService is already the active live wallpaper, the image is only
            // cached. Otherwise it is cached and the wallpaper is set.
            if (isSoundWallpaperSet(context)) {
                SoundWpService.cacheImageToPrivateDir(context, bgUrl)
            } else {
                SoundWpService.cacheImageAndSetWallpaper(context, bgUrl)
            }
        }
        trackEvent(
            StringCipher.decrypt(""),
            StringCipher.decrypt("")
        )
        ToastUtils.showShort(StringCipher.decrypt(""))
    }

    private fun isSoundWallpaperSet(context: Context): Boolean {
        // A null wallpaperInfo means no live wallpaper is running, for example a static image, so
        // the answer is false.
        val info = WallpaperManager.getInstance(context)?.wallpaperInfo ?: return false
        // Both the package and the service class must match. A live wallpaper from another app, or
        // a different service in this app, gives false.
        return TextUtils.equals(context.packageName, info.packageName) &&
                TextUtils.equals(info.serviceName, SoundWpService::class.java.name)
    }

    private fun showRewardAd(activity: Activity) {
        // The mask covers the screen while the ad loads. It is hidden when the ad is shown or when
        // it fails.
        AppManager.showAdMask(StringCipher.decrypt(""), 1)
        val cid = StringCipher.decrypt("")
        AdController.Builder(
            cid,
            StringCipher.decrypt(""),
            AdType.MOTIVATIONAL
        )
            .withForceShow()
            .withListener(object : AdEventListener() {
                // Closing the ad is the only listener event that leads on to the permission check
                // and applying the theme.
                override fun onAdClosed(fh: AdController) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            bean?.themeTitle ?: ""
                        )
                    )
                    requestOverlayThenApply(activity)
                }

                override fun onAdShown(fh: AdController) {
                    AppManager.hideAdMask()
                }

                // On failure the mask is removed and a toast is shown. The theme is not applied.
                override fun onAdFailed(fh: AdController) {
                    AppManager.hideAdMask()
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }

                override fun onAdClicked(fh: AdController) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            "",
                            StringCipher.decrypt(""),
                            bean?.themeTitle ?: ""
                        )
                    )
                }
            })
            .build()
            .load(activity)
    }

    /**
     * Turns the four VipResultCallback outcomes into the codes 1 to 4 that onSetClick checks. The
     * dialog cannot be dismissed by touching outside it.
     */
    private fun showVipDialogInternal(activity: Activity, eventHelper: EventHelper, callback: (Int) -> Unit) {
        val builder = DialogFactory.DialogBuilder(activity).dismissOnTouchOutside(false)
        val vipBuilder = NewOpenVipDialog.NewOpenVipDialogBuilder(activity)
        vipBuilder.setEventHelper(eventHelper)
        vipBuilder.setCallback(object : VipResultCallback {
            override fun onSuccess() { callback(1) }
            override fun onFailed() { callback(2) }
            override fun onUnlocked() { callback(3) }
            override fun onCancel() { callback(4) }
        })
        val dialog = vipBuilder.build()
        builder.setContent(dialog).show()
    }

    /**
     * The event key and action type come from the caller. The theme title is added as the content
     * name, or an empty string if no bean is set.
     */
    fun trackEvent(
        eventKey: String,
        actionType: String
    ) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                eventKey,
                actionType,
                contentName = bean?.themeTitle ?: ""
            )
        )
    }

    /**
     * Builds its parameters the same way as trackEvent, but with the action type and page name in
     * the caller-supplied slots.
     */
    fun trackSetEvent(
        actionType: String,
        pageName: String
    ) {
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType,
                pageName,
                contentName = bean?.themeTitle ?: ""
            )
        )
    }
}
