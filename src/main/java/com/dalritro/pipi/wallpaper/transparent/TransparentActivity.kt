/*
 * Drives a screen that installs this app's transparent live wallpaper. Tapping the setup area logs
 * an event and checks for any VIP tier. It then requests a permission and either starts the shared
 * set-wallpaper flow or launches an activity for result that carries the wallpaper service's
 * ComponentName. Non-VIP users get a toast and are navigated away with a fromPage tag, and the
 * EventBus subscribers below resume the flow on payment or page events. Registration happens in
 * initWidgets and is undone in onDestroy.
 */
package com.dalritro.pipi.wallpaper.transparent

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RelativeLayout
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdLifecycleTracker
import unnamed.AdManager4
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.PageEvent
import unnamed.PageNavigator
import unnamed.PayRefreshEvent
import unnamed.StringCipher

class TransparentActivity : BaseActivity() {

    /**
     * True only when the active live wallpaper is TransparentWallpaperService2 from this package.
     * A static wallpaper gives a null wallpaperInfo and so false, and both names compare
     * case-insensitively.
     */
    private fun isTransparentWallpaperSet(): Boolean {
        val wallPaperManager = WallpaperManager.getInstance(applicationContext) ?: return false
        val wallpaperInfo = wallPaperManager.wallpaperInfo ?: return false
        val applicationContext = applicationContext ?: return false
        return TransparentWallpaperService2::class.java.name.equals(wallpaperInfo.serviceName, ignoreCase = true) &&
                applicationContext.packageName.equals(wallpaperInfo.packageName, ignoreCase = true)
    }

    /**
     * If the wallpaper is already set, this skips straight to the success flow. Otherwise it
     * starts an activity with request code 100, which onActivityResult matches before re-checking
     * the wallpaper.
     */
    private fun requestWallpaperSetup() {
        if (isTransparentWallpaperSet()) {
            WallPaperModuleHelper.startSetWallpaperFlow(this, SetSuccessScene.TRANSPARENT_WALLPAPER, pageTag = pageTag)
        } else {
            val destinationPath = StringCipher.decrypt("")
            val intent = Intent(destinationPath)
            val destinationPath1 = StringCipher.decrypt("")
            intent.putExtra(destinationPath1,
                ComponentName(applicationContext, TransparentWallpaperService2::class.java))
            // Set on AdLifecycleTracker before leaving the activity, so the flag is already in
            // place when this activity resumes.
            AdLifecycleTracker.setResumeFromAd()
            this.startActivityForResult(intent, 100)
        }
    }

    private fun onSetupRequested() {
        val destinationPath = StringCipher.decrypt("")
        val localVariableEventId = StringCipher.decrypt("")
        val destinationPath1 = StringCipher.decrypt("")
        val destinationPath2 = StringCipher.decrypt("")
        val destinationPath3 = StringCipher.decrypt("")
        val fromPage = pageTag.info
        EventTracker.trackEvent(
            destinationPath, 
            EventTracker.buildEvent(
                localVariableEventId, 
                destinationPath1, 
                destinationPath2, 
                destinationPath3, 
                fromPage = fromPage
            )
        )

        // Any one of the three VIP tiers unlocks setup. Without one, navigation uses
        // PageTag.TRANSPARENT.des as fromPage, the tag the PageEvent subscriber filters on.
        if (AppManager.hasBasicVip() || AppManager.hasAdvancedVip() || AppManager.hasTopVip()) {
            requestPermissionThenSetup()
        } else {
            val tipText = StringCipher.decrypt("")
            ToastUtils.showShort(tipText)
            val eventHelper = EventHelper()
            eventHelper.fromPage = PageTag.TRANSPARENT.des
            PageNavigator.navigate(this, eventHelper)
        }
    }

    /**
     * Guards requestWallpaperSetup behind a runtime permission. On denial only a toast appears, so
     * the user must tap again.
     */
    private fun requestPermissionThenSetup() {
        PermissionUtils.permission(StringCipher.decrypt(""))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    requestWallpaperSetup()
                }

                override fun onDenied() {
                    val deniedMessage = StringCipher.decrypt("")
                    ToastUtils.showShort(deniedMessage)
                }
            })
            .request()
    }

    /**
     * The result code is ignored and the wallpaper check alone decides. Backing out without
     * choosing this service starts nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && isTransparentWallpaperSet()) {
            WallPaperModuleHelper.startSetWallpaperFlow(this, SetSuccessScene.TRANSPARENT_WALLPAPER, pageTag = pageTag)
        }
    }

    companion object Launcher {
        fun launch(context: Context, tag: PageTag = PageTag.UNKNOWN) {
            val intent = Intent(context, TransparentActivity::class.java)
            IntentTagHelper.attachTag(intent, tag)
            context.startActivity(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Pairs with the register call in initWidgets. Without it, the destroyed activity would
        // keep receiving events.
        EventBus.getDefault().unregister(this)
    }

    /**
     * After a payment refresh, the permission-and-setup path is retried without re-checking VIP
     * status or logging the setup event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(payRefreshEvent: PayRefreshEvent) {
        requestPermissionThenSetup()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_transparent
    }

    override fun initViews() {
        super.initViews()
        findViewById<RelativeLayout>(R.id.transparent_screen_setup).setOnClickListener {
            // Written before the setup attempt, so it is stored even when the VIP or permission
            // checks stop the flow.
            SPUtils.getInstance().put(StringCipher.decrypt(""), StringCipher.decrypt(""))
            onSetupRequested()
        }
    }

    override fun initWidgets() {
        super.initWidgets()

        EventBus.getDefault().register(this)

        val destinationPath = StringCipher.decrypt("")
        val localVariableEventId = StringCipher.decrypt("")
        val destinationPath1 = StringCipher.decrypt("")
        val destinationPath2 = StringCipher.decrypt("")
        val fromPage = pageTag.info
        EventTracker.trackEvent(
            destinationPath, EventTracker.buildEvent(
                localVariableEventId,
                destinationPath1,
                destinationPath2 = destinationPath2,
                fromPage = fromPage
            )
        )
    }

    /**
     * Acts only on events tagged PageTag.TRANSPARENT.des. It shows an ad when one is ready and the
     * user lacks basic VIP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(pageEvent: PageEvent) {
        if (pageEvent.fromPage != PageTag.TRANSPARENT.des) {
            return
        }

        val adLogHelper = AdManager4
        if (adLogHelper.isAdReady() && !AppManager.hasBasicVip()) {
            adLogHelper.showAd(this)
        }
    }
}
