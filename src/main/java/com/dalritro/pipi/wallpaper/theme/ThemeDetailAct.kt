/*
 * Shows one theme's details and lets the user unlock and apply it. The launch intent supplies a
 * source id and a widget flag, and the presenter is bound to that id; onThemeLoaded then fills the
 * preview, background picker, counts, author, carousel and VIP tag. The install button passes
 * through a gate: a purchase check or a rewarded ad when ads are allowed, the user lacks basic
 * VIP, the theme is not yet marked unlocked and the page was not opened from a widget; otherwise
 * only a VIP check. The gate ends in the cached ThemeSetDialog, whose type-100 callback applies
 * the current preview as a video wallpaper (wpType 0) or a static one (wpType 1). Success arrives
 * through several paths (direct static set, activity results 200 and 100, EventBus events), and
 * each one shows a toast, reports the event and updates the dialog's wallpaper button.
 */
package com.dalritro.pipi.wallpaper.theme

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.BeanType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.DownloadHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeDetailsHintDialog
import com.dalritro.pipi.wallpaper.theme.shortcuts.ShortcutsManager
import com.dalritro.pipi.wallpaper.theme.v.ThemeBgView
import com.dalritro.pipi.wallpaper.theme.v.ThemeDetailHeaderView

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.ActionCallback
import unnamed.BusEvent
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.DownloadCallback2
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.ImageLoader2
import unnamed.IntentTagHelper
import unnamed.PageSwitchEvent
import unnamed.PathBuilder
import unnamed.PayCallback
import unnamed.SettingsFlags
import unnamed.StringCipher
import unnamed.ThemeDetailView
import unnamed.WallPaperApplyEvent
import unnamed.WidgetPresenter
import unnamed.BitmapStore

/**
 * 主题详情页面
 * 
 * 展示主题预览、作者信息、包含的壁纸数量等，支持应用主题、下载资源等功能。
 * 集成广告、VIP权限控制等功能。
 */
class ThemeDetailAct : BaseActivity(), ThemeDetailView {
    
    /** 主题数据 */
    private var theme: ThemeBean? = null
    
    /** 预览壁纸 */
    private var previewBean: ThemeWallpaperBean? = null
    
    /** 是否来自小部件 */
    private var fromWidget = false
    
    /** 主题详情头部视图 */
    private var headerView: ThemeDetailHeaderView? = null
    
    /** 主题设置对话框 */
    private var setDialog: ThemeSetDialog? = null
    
    /** 添加小部件广播接收器 */
    private val addWidgetReceiver = AddWidgetBroadcastReceiver()
    
    /** 主题展示器（懒加载） */
    private val themePresenter by lazy {
        // Created on first access, which happens only in initData when a source id is present.
        // attach(this) hands the presenter this activity as its ThemeDetailView.
        WidgetPresenter().attach(this)
    }
    
    /** 来源ID */
    private var sourceId: String? = ""
    
    /** 轮播适配器 */
    private var carouselAdapter = ThemeDetailHeaderListAdapter()

    /**
     * The click handlers take the activity as an explicit argument, so they reach its private
     * members without capturing it. The extra keys are read by both start and initWidgets, so a
     * key must be the same on both sides or the extra reads back as null or false.
     */
    companion object {

        /** 主题Extra Key */
        var themeExtraKey = StringCipher.decrypt("")
        
        /** 来源Extra Key */
        var sourceExtraKey = StringCipher.decrypt("")

        /**
         * 启动主题详情页面
         * 
         * @param context 上下文
         * @param sourceId 来源ID
         * @param isFromWidget 是否来自小部件，默认false
         * @param pageTag 页面标签
         */
        fun start(context: Context, sourceId: String, isFromWidget: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) {
            val starter = Intent(context, ThemeDetailAct::class.java)
            // Read back in initWidgets under the same key. It becomes sourceId, which drives
            // loading and every report's objectId.
            starter.putExtra(sourceExtraKey, sourceId)
            // The widget flag's key here must match the one read in initWidgets, or fromWidget
            // stays false and the install gate treats widget launches like any other.
            starter.putExtra(StringCipher.decrypt(""), isFromWidget)
            // Adds the page tag to the intent so the launch source travels with it.
            IntentTagHelper.attachTag(starter, pageTag)
            context.startActivity(starter)
        }

        // ==================== 事件处理方法 ====================
        
        /**
         * 处理关闭按钮点击
         */
        private fun onCloseClick(act: ThemeDetailAct, v: View) {
            // Closes only this screen; the receivers and EventBus registration are released in
            // onDestroy.
            act.finish()
        }
        
        /**
         * 处理预览按钮点击
         */
        private fun onPreviewClick(act: ThemeDetailAct, v: View) {
            // The click is reported first, even when the preview below cannot open yet.
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString()
                )
            )
            
            // Both values are set only after onThemeLoaded has picked a first wallpaper. Before
            // that, or when the theme has no wallpapers, the click only reports.
            if (act.theme != null && act.previewBean != null) {
                val intent: Intent = Intent(act, ThemePreViewAct::class.java)
                // The putExtra overload chosen here requires ThemeBean, and likewise
                // ThemeWallpaperBean on the next line, to be Serializable or Parcelable.
                intent.putExtra(themeExtraKey, act.theme)
                intent.putExtra(StringCipher.decrypt(""), act.previewBean)
                act.startActivity(intent)
            }
        }
        
        /**
         * 处理应用主题按钮点击
         */
        private fun onInstallClick(act: ThemeDetailAct, v: View) {
            // Unlike the other click reports, this one also carries the page the screen was opened
            // from.
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString(),
                    fromPage = act.pageTag.info
                )
            )
            
            // A local copy lets the null check smart-cast a mutable field.
            val theme = act.theme
            if (theme != null) {
                // All four conditions must hold to enter the unlock flow. For example, ads
                // allowed, no basic VIP, not yet unlocked and not from a widget leads to
                // unlocking; if the user has basic VIP, control goes to checkVipAccess, which
                // passes and opens the dialog with no delay.
                if (AdManager.canShowAd() && !AppManager.hasBasicVip() && 
                    !act.isThemeShown() && !act.isFromWidget()) {
                    
                    // A VIP theme first offers a purchase. actionType 9 matches the value
                    // unlockWithAd uses.
                    if (theme.vipFeatures == 1) {
                        // VIP主题，检查权限
                        val event = EventHelper()
                        theme.beanType = BeanType.THEME
                        event.bean = theme
                        event.actionType = 9
                        event.beanType = StringCipher.decrypt("")
                        event.fromPage = StringCipher.decrypt("")
                        WallPaperModuleHelper.checkPurchaseAccess(act, event, object : PayCallback<Int, Int> {
                            // The 300 ms delay lets the purchase UI finish before the set dialog
                            // appears.
                            override fun onSuccess(payType: Int) {
                                act.delayShowInstallButton(300)
                            }
                            
                            // A failed purchase falls back to the ad unlock only when
                            // isAccessAllowed is true; otherwise nothing opens.
                            override fun payFailed(payType: Int) {
                                if (AppManager.isAccessAllowed()) {
                                    act.unlockWithAd()
                                }
                            }
                        })
                    } else {
                        // 普通主题，通过广告解锁
                        act.unlockWithAd()
                    }
                } else if (act.checkVipAccess(theme)) {
                    // 无需解锁，直接显示设置对话框
                    act.delayShowInstallButton()
                }
            }
        }

        /**
         * 处理图标数量点击
         */
        private fun onIconNumClick(act: ThemeDetailAct, v: View) {
            // The icon-count click opens the download dialog in its default mode, the same as the
            // resource button.
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString()
                )
            )
            act.theme?.let { bean ->
                DialogFactory.DialogBuilder(act)
                    .setContent(ThemeDownloadDialog(act, bean))
                    .show()
            }
        }

        /**
         * 处理图片数量点击
         */
        private fun onImgNumClick(act: ThemeDetailAct, v: View) {
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString()
                )
            )
            // Passes mode 1, which the icon and resource clicks do not, so the dialog opens in its
            // alternate mode for images.
            act.theme?.let { bean ->
                DialogFactory.DialogBuilder(act)
                    .setContent(ThemeDownloadDialog(act, bean, 1))
                    .show()
            }
        }

        /**
         * 处理下载资源点击
         */
        private fun onDownloadResourceClick(act: ThemeDetailAct, v: View) {
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString()
                )
            )
            act.theme?.let { bean ->
                DialogFactory.DialogBuilder(act)
                    .setContent(ThemeDownloadDialog(act, bean))
                    .show()
            }
        }

        /**
         * 处理引导按钮点击
         */
        private fun onGuideClick(act: ThemeDetailAct, v: View) {
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = act.sourceId.toString()
                )
            )
            // Shows the guide with true as the second argument.
            GuideManager.showGuide(act, true)
        }
    }

    /**
     * 通过广告解锁主题
     */
    private fun unlockWithAd() {
        // Builds the event passed to the support dialog; the ad loads only if the user confirms
        // through action().
        val event: EventHelper = EventHelper()
        event.bean = theme
        event.actionType = 9
        event.fromPage = StringCipher.decrypt("")
        WallPaperModuleHelper.showSupportAuthorDialog(this, event, object : ActionCallback {
            override fun action() {
                // Counts one confirmed unlock attempt before the ad starts loading.
                AppManager.reportEvent(StringCipher.decrypt(""), 1)
                
                // 展示广告
                AdController.Builder(AdTag.AD_44019).withForceShow()
                    .withAdView(AdContainer())
                    .withListener(object : AdEventListener() {
                        // Only a closed ad marks the theme unlocked, so later install clicks skip
                        // the gate for this theme id.
                        override fun onAdClosed(adController: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""), 
                                EventTracker.getCurrentEventBuilder(
                                    StringCipher.decrypt(""), 
                                    StringCipher.decrypt(""), 
                                    StringCipher.decrypt(""), 
                                    StringCipher.decrypt(""), 
                                    StringCipher.decrypt("")
                                )
                            )
                            
                            // 标记主题已解锁，并延迟显示设置对话框
                            markThemeShown()
                            delayShowInstallButton(300)
                        }
                        
                        // A failed ad still opens the set dialog, so a missing ad never blocks
                        // applying, but the theme is not marked unlocked.
                        override fun onAdFailed(adController: AdController) {
                            delayShowInstallButton(300)
                        }
                        
                        override fun onAdShown(adController: AdController) {
                            AppManager.trackEvent()
                        }
                        
                        // A click also opens the dialog without marking the theme unlocked.
                        override fun onAdClicked(adController: AdController) {
                            AppManager.trackEvent()
                            delayShowInstallButton(300)
                        }
                        
                        // Reports only that the ad loaded; the unlock outcome is decided in the
                        // other callbacks.
                        override fun onAdLoaded(adController: AdController) {
                            EventTracker.report(
                                StringCipher.decrypt(""), 
                                EventTracker.getCurrentEventBuilder(
                                    StringCipher.decrypt(""), 
                                    StringCipher.decrypt(""), 
                                    type = StringCipher.decrypt(""), 
                                    objectType = StringCipher.decrypt("")
                                )
                            )
                        }
                    }).build().load(this@ThemeDetailAct)
            }
        })
    }
    
    /**
     * 延迟显示主题设置对话框
     */
    private fun delayShowInstallButton(delayMillis: Long = 0L) {
        // The button serves only as a handle to the main-thread queue. Even with the default delay
        // of 0 the dialog opens after the current handler returns, and if the view is missing
        // nothing opens.
        val installButton: TextView? = findViewById(R.id.tvInstallTheme)
        installButton?.postDelayed({ showSetDialog() }, delayMillis)
    }
    
    /**
     * 显示主题设置对话框
     */
    private fun showSetDialog() {
        // With no theme loaded yet, the request is dropped.
        theme?.let { currentTheme ->
            DialogFactory.DialogBuilder(this)
                .setCancelable(true)
                .setContent(getSetDialog(currentTheme))
                .show()
        }
    }
    
    /**
     * 获取主题设置对话框
     */
    private fun getSetDialog(theme: ThemeBean): ThemeSetDialog {
        // One dialog is built per activity and reused, so its theme is the one from the first call
        // and later arguments are ignored. Only callback type 100 leads to applying.
        if (setDialog == null) {
            setDialog = ThemeSetDialog(this, theme, object : Callback2<Int> {
                override fun call(type: Int) {
                    if (type == 100) {
                        applyCurrent()
                    }
                }
            })
        }
        return setDialog!!
    }
    
    /**
     * 应用当前预览的壁纸
     */
    private fun applyCurrent() {
        // previewBean is the wallpaper last chosen through displayPreviewWallpaper. wpType values
        // other than 0 and 1 do nothing.
        val current = previewBean
        if (current != null) {
            if (current.wpType == 0) {
                // 动态壁纸
                applyThemeWallpaper(current)
            } else if (current.wpType == 1) {
                // 静态壁纸，需要下载后设置
                downloadAndApply(current)
            }
        }
    }
    
    /**
     * 应用主题壁纸（动态壁纸）
     */
    private fun applyThemeWallpaper(item: ThemeWallpaperBean) {
        // A custom item's wpUrl is treated as a local path (flag 1), so nothing is downloaded.
        if (item.isCustom) {
            // 自定义壁纸
            val wallPaperBean = WallPaperBean()
            wallPaperBean.id = item.wpId
            wallPaperBean.localPathBean = LocalPathBean(item.wpUrl, 1)
            // Request code 200 leads to the video branch of onActivityResult, which confirms
            // success.
            WallPaperModuleHelper.setVideoWallpaper(wallPaperBean, this@ThemeDetailAct, 200)
        } else {
            // 网络壁纸，需要下载
            AppManager.reportEvent(StringCipher.decrypt(""), activity = this@ThemeDetailAct)
            // The path is keyed by theme id and wallpaper id, with a fallback segment when the
            // theme is null.
            val targetFilePath: String = PathBuilder.getVersionedFilePath(
                this, 
                theme?.id?.toString() ?: StringCipher.decrypt(""), 
                item.wpId.toString()
            )
            
            // Both outcomes hide the progress indicator. Success hands the downloaded file to the
            // same video-wallpaper path with code 200.
            DownloadHelper.download(item.wpUrl, targetFilePath, object : DownloadCallback2<String> {
                override fun onSuccess(filePath: String) {
                    AppManager.hideProgress(this@ThemeDetailAct)
                    val wallPaperBean = WallPaperBean()
                    wallPaperBean.id = item.wpId
                    wallPaperBean.localPathBean = LocalPathBean(filePath)
                    WallPaperModuleHelper.setVideoWallpaper(wallPaperBean, this@ThemeDetailAct, 200)
                }
                
                override fun onFailure() {
                    AppManager.hideProgress(this@ThemeDetailAct)
                }
                
                // Progress is ignored; only completion matters here.
                override fun onProgress(downloaded: Int, total: Int) {}
            })
        }
    }
    
    /**
     * 下载并应用静态壁纸
     */
    private fun downloadAndApply(item: ThemeWallpaperBean) {
        // A custom static item is set straight from its local path, and the boolean result decides
        // between onThemeApplied and an error toast.
        if (item.isCustom) {
            // 自定义壁纸
            val wallPaperBean = WallPaperBean()
            wallPaperBean.localPathBean = LocalPathBean(item.wpUrl, 1)
            val stream = WallPaperModuleHelper.setWallpaperStream(
                this@ThemeDetailAct, 
                wallPaperBean.localPathBean?.path ?: "", 
                1
            )
            if (stream) {
                onThemeApplied()
            } else {
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        } else {
            // 网络壁纸，需要下载
            val targetFilePath: String = PathBuilder.getNamedFilePath(
                this@ThemeDetailAct, 
                theme?.id?.toString() ?: StringCipher.decrypt(""), 
                item.wpId.toString()
            )
            
            // Static images use getNamedFilePath, while videos use getVersionedFilePath.
            DownloadHelper.download(item.wpUrl, targetFilePath, object : DownloadCallback2<String> {
                override fun onSuccess(filePath: String) {
                    AppManager.hideProgress(this@ThemeDetailAct)
                    val file = File(filePath)
                    // A reported success is checked against the file system before setting, and a
                    // missing file gets its own toast.
                    if (file.exists()) {
                        val wallPaperBean = WallPaperBean()
                        wallPaperBean.localPathBean = LocalPathBean(filePath)
                        val ret = WallPaperModuleHelper.setWallpaperStream(
                            this@ThemeDetailAct, 
                            (wallPaperBean.localPathBean?.path ?: "")
                        )
                        if (ret) {
                            onThemeApplied()
                        } else {
                            // 设置失败
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }
                    } else {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                    }
                }
                
                // On download failure the progress is hidden and a toast is shown.
                override fun onFailure() {
                    AppManager.hideProgress(this@ThemeDetailAct)
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
                
                override fun onProgress(downloaded: Int, total: Int) {}
            })
        }
    }
    
    /**
     * 主题应用成功回调
     */
    private fun onThemeApplied() {
        // The same toast, report and button update also run for EventBus events and activity
        // results 100 and 200.
        ToastUtils.showShort(StringCipher.decrypt(""))
        reportThemeEvent()
        dismissSetDialog()
    }
    
    /**
     * 更新设置对话框的壁纸按钮状态
     */
    private fun dismissSetDialog() {
        // The dialog is not closed here; only its wallpaper button is switched to the applied
        // state. Before the dialog has been built this does nothing.
        if (setDialog != null) {
            setDialog?.updateWallpaperButton(true)
        }
    }
    
    /**
     * 标记主题已解锁
     */
    private fun markThemeShown() {
        // The flag is stored per theme id under a fixed prefix. With a null theme the key ends in
        // the text "null".
        BitmapStore.getSpUtils().put(StringCipher.decrypt("") + theme?.id, true)
    }
    
    /**
     * 检查主题是否已解锁
     */
    private fun isThemeShown(): Boolean {
        // Returns false for themes never unlocked by a closed ad.
        return BitmapStore.getSpUtils().getBoolean(StringCipher.decrypt("") + theme?.id, false)
    }

    /**
     * 检查VIP主题的使用权限，无权限时弹出开通VIP对话框
     */
    private fun checkVipAccess(bean: ThemeBean): Boolean {
        // Returns false and shows the VIP offer only for a theme with vipFeatures 1 when the user
        // lacks basic VIP. For example, vipFeatures 0 always passes.
        val vipFeatures = bean.vipFeatures
        var allowed = true
        if (vipFeatures == 1 && !AppManager.hasBasicVip()) {
            DialogFactory.DialogBuilder(this)
                .setContent(OpenVip4ThemeDialog(this, bean))
                .show()
            allowed = false
        }
        return allowed
    }

    /**
     * Reports success tagged with sourceId, shared by every success path.
     */
    fun reportThemeEvent() {
        EventTracker.report(
            StringCipher.decrypt(""), 
            EventTracker.getCurrentEventBuilder(
                StringCipher.decrypt(""), 
                StringCipher.decrypt(""), 
                StringCipher.decrypt(""), 
                StringCipher.decrypt(""), 
                objectId = sourceId.toString()
            )
        )
    }

    /**
     * Loads a forced banner ad into the imgAd frame.
     */
    private fun loadBannerAd() {
        val builder = AdController.Builder(AdTag.AD_33023).withForceShow()
        val adContainer = AdContainer()
        adContainer.setContainerView(findViewById<FrameLayout>(R.id.imgAd))
        builder.withAdView(adContainer)
            .build().load(this)
    }

    private fun updateInstallButton() {
        // Until privacy is confirmed, the default button style and guide entry stay.
        if (!AppManager.isPrivacyConfirmed()) {
            return
        }
        findViewById<TextView>(R.id.tvInstallTheme).setBackground(getDrawable(R.drawable.nature_bg_button))
        findViewById<TextView>(R.id.tvGuide).visibility = View.GONE
    }

    /**
     * The avatar loads only when headUrl is present, but the name is set whenever an author
     * exists, even if it is null.
     */
    private fun bindAuthor() {
        theme?.let { theme ->
            theme.author?.let { author ->
                author.headUrl?.let { headUrl ->
                    ImageLoader2.with(this)
                        .load(headUrl)
                        .into(findViewById<CircleImageView>(R.id.imgAuthor))
                }
                findViewById<TextView>(R.id.tvAuthorName).text = author.name
            }
        }
    }

    /**
     * The posted block reads headerView when it runs, not when posted. When onThemeLoaded runs on
     * the main thread, the header it creates after this call is therefore the one used.
     */
    private fun displayPreviewWallpaper(item: ThemeWallpaperBean) {
        previewBean = item
        val includePreView: View? = findViewById(R.id.includePreView)
        includePreView?.post {
            headerView?.showWallpaper(item)
        }
    }

    /**
     * Passes the theme's carousel list to the adapter.
     */
    private fun updateCarousel() {
        theme?.let { theme ->
            carouselAdapter.setCarousels(theme.carousels)
        }
    }

    /**
     * Shows the guide dialog only when SettingsFlags allows it. Its callback reveals the end
     * animation, plays it and hides it again when the animation ends.
     */
    private fun showTutorialDialog() {
        if (SettingsFlags.shouldShowTutorial()) {
            DialogFactory.DialogBuilder(this).setDismissOnTouch(false)
                .setContent(ThemeDetailsHintDialog(this) { _: Boolean ->
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.VISIBLE
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation)
                        .addAnimatorListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                findViewById<LottieAnimationView>(R.id.guideEndAnimation).visibility = View.GONE
                            }
                        })
                    findViewById<LottieAnimationView>(R.id.guideEndAnimation).playAnimation()
                })
                .show()
        }
    }

    /**
     * Listens for a single action; the receiver is unregistered in onDestroy.
     */
    private fun registerAddWidgetReceiver() {
        val callbackFilter = IntentFilter()
        callbackFilter.addAction(StringCipher.decrypt(""))
        registerReceiver(addWidgetReceiver, callbackFilter)
    }

    /**
     * 添加小部件成功广播接收器
     */
    inner class AddWidgetBroadcastReceiver : BroadcastReceiver() {
        /**
         * Each broadcast shows a toast and reports, whatever its contents.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""), 
                    objectId = sourceId.toString()
                )
            )
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_detail
    }

    /**
     * The base title bar is turned off for this page.
     */
    override val isTitleEnabled: Boolean get() {
        return false
    }

    /**
     * Any state other than 0 is ignored.
     */
    override fun onStateChanged(state: Int) {
        // The theme has loaded: the detail guide shows once (SettingsFlags).
        if (state == 0) showTutorialDialog()
    }

    /**
     * Each listener forwards the clicked view to its companion handler together with this
     * activity.
     */
    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { onCloseClick(this, it) }
        findViewById<TextView>(R.id.tvPreView).setOnClickListener { onPreviewClick(this, it) }
        findViewById<TextView>(R.id.tvInstallTheme).setOnClickListener { onInstallClick(this, it) }
        findViewById<TextView>(R.id.tvIconNum).setOnClickListener { onIconNumClick(this, it) }
        findViewById<TextView>(R.id.tvImgNum).setOnClickListener { onImgNumClick(this, it) }
        findViewById<TextView>(R.id.tvDownloadResource).setOnClickListener { onDownloadResourceClick(this, it) }
        findViewById<TextView>(R.id.tvGuide).setOnClickListener { onGuideClick(this, it) }
    }

    /**
     * The banner ad and button style do not depend on theme data, so they are set before loading.
     */
    override fun initViews() {
        super.initViews()
        loadBannerAd()
        updateInstallButton()
    }

    override fun initData() {
        super.initData()
        // sourceId is assigned in initWidgets. If this ran first, the field would still hold its
        // initial value and nothing would load.
        if (!TextUtils.isEmpty(sourceId)) {
            themePresenter.bindSource(sourceId!!)
        }
    }

    /**
     * Every registration here is undone in onDestroy.
     */
    override fun initWidgets() {
        super.initWidgets()
        EventBus.getDefault().register(this)
        ShortcutsManager.registerReceiver(this)
        registerAddWidgetReceiver()
        // getStringExtra may return null, which TextUtils.isEmpty in initData treats as empty.
        sourceId = getIntent().getStringExtra(sourceExtraKey)
        fromWidget = getIntent().getBooleanExtra(StringCipher.decrypt(""), false)
    }

    override fun onThemeLoaded(theme: ThemeBean) {
        this.theme = theme

        // The first wallpaper becomes the preview. A null or empty list leaves previewBean null,
        // so preview and apply do nothing.
        theme.wps?.takeIf { it.isNotEmpty() }?.let { wallpapers: ArrayList<ThemeWallpaperBean> ->
            displayPreviewWallpaper(wallpapers[0])
        }

        val bg = findViewById<View>(R.id.includePreView)
        // The header owns a player, which onDestroy releases.
        headerView = ThemeDetailHeaderView(this, bg, theme)

        val cluBg = findViewById<View>(R.id.cluBg)
        // Picking a background replaces previewBean, which changes what applyCurrent installs.
        ThemeBgView(this, cluBg, theme, object : Callback2<ThemeWallpaperBean> {
            override fun call(item: ThemeWallpaperBean) {
                displayPreviewWallpaper(item)
            }
        })

        // The icon count comes from the size of theme.apps.
        var iconNumber: String = StringCipher.decrypt("") +
                (theme.apps?.size ?: StringCipher.decrypt("")) + StringCipher.decrypt("")

        val iconNumberView = findViewById<TextView>(R.id.tvIconNum)
        if (iconNumberView != null) {
            iconNumberView.text = iconNumber
        }

        // The image count adds widgets and wallpapers, with a missing list counted as 0: 3 widgets
        // and 5 wallpapers give 8.
        var imgNumber: String = StringCipher.decrypt("") + ((theme.widgets?.size ?: 0) +
                (theme.wps?.size ?: 0)) + StringCipher.decrypt("")
        val viewById = findViewById<TextView>(R.id.tvImgNum)
        if (viewById != null) {
            viewById.text = imgNumber
        }

        bindAuthor()
        updateCarousel()

        val themeName = findViewById<TextView>(R.id.tvThemeName)
        if (themeName != null) {
            // A fallback text is used when the theme has no title.
            themeName.text = if (theme.themeTitle != null) theme.themeTitle else StringCipher.decrypt("")
        }

        // The VIP tag is only ever made visible here and never hidden again.
        if (theme.vipFeatures == 1) {
            val vipTag = findViewById<ImageView>(R.id.imgVipTag)
            if (vipTag != null) {
                vipTag.visibility = View.VISIBLE
            }
        }
    }

    fun isFromWidget(): Boolean {
        return fromWidget
    }

    /**
     * Overrides the launch flag, which the install gate reads through isFromWidget.
     */
    fun setFromWidget(fromWidget: Boolean) {
        this.fromWidget = fromWidget
    }

    /**
     * Any PageSwitchEvent counts as a successful apply, with no condition checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: PageSwitchEvent) {
        ToastUtils.showShort(StringCipher.decrypt(""))
        reportThemeEvent()
        dismissSetDialog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperApplyEvent) {
        // Only events reporting a completed apply count as success.
        if (event.isApplied) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            reportThemeEvent()
            dismissSetDialog()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(busEvent: BusEvent) {
        // Any exception thrown while building or sending the report is discarded.
        try {
            EventTracker.report(
                StringCipher.decrypt(""), 
                EventTracker.getCurrentEventBuilder(
                    StringCipher.decrypt(""), 
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""), 
                    objectId = sourceId.toString()
                )
            )
        } catch (e: Exception) {
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            200 -> {
                // A result is a success only if the system reports a video wallpaper active and
                // the current preview is a video.
                if (WallPaperModuleHelper.isVideoWallpaperActive(this)) {
                    if (previewBean != null && previewBean!!.wpType == 0) {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                        reportThemeEvent()
                        dismissSetDialog()
                    }
                }
            }
            100 -> {
                // Result 100 counts as success for a static preview without checking resultCode.
                if (previewBean != null && previewBean!!.wpType == 1) {
                    onThemeApplied()
                }
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the EventBus registration, shortcut receiver and broadcast receiver set up in
        // initWidgets.
        EventBus.getDefault().unregister(this)
        if (headerView != null) {
            // Releases the header's player so playback stops with the screen.
            headerView?.releasePlayer()
        }
        ShortcutsManager.unregisterReceiver(this)
        unregisterReceiver(addWidgetReceiver)
    }

    override fun onStart() {
        super.onStart()
        // Reports on every start, including returns from other screens, with a null sourceId sent
        // as an empty string.
        EventTracker.report(
            StringCipher.decrypt(""), 
            EventTracker.getCurrentEventBuilder(
                StringCipher.decrypt(""), 
                StringCipher.decrypt(""), 
                type = StringCipher.decrypt(""), 
                objectId = if (sourceId == null) "" else sourceId!!, 
                fromPage = pageTag.info
            )
        )
    }
}
