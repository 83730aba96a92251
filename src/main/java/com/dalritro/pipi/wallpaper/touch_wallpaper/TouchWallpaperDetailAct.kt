/*
 * Shows one touch wallpaper as an interactive OpenGL preview and lets the user set it, sometimes
 * only after a purchase check or a rewarded ad. The bean comes from the intent in initWidgets and
 * is reloaded in initData; on success setupButtonText builds the GL view and renderer, picks the
 * locked or unlocked button state and wires the set button. Touches go to the renderer on the GL
 * thread and hide a one-time hint. Ad closing, purchase success and VIP updates from EventBus all
 * end in refreshAll, which resets the renderer, restores the button and reports the view event
 * again.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActionCallback
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.BeanLoader
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.PayCallback
import unnamed.StringCipher
import unnamed.UserInfoEvent
import unnamed.WallpaperManager2

class TouchWallpaperDetailAct : BaseActivity() {

    /**
     * Created in initGlView only after the bean loads, so it stays null until then and the
     * lifecycle callbacks check renderer before touching it.
     */
    private var glView: GLSurfaceView? = null
    private var renderer: TouchWallpaperRenderer? = null

    /**
     * Counts onStart calls so the first start can be told apart from later returns to the
     * foreground.
     */
    private var startCount = 0
    private var showCheckMore = false
    /**
     * True while the hint is visible; the touch listener uses it to hide the hint on the first
     * touch instead of waiting for the timer.
     */
    private var isShowLottie = false

    private fun execSet() {
        // Nothing happens without a bean; WallpaperManager2.execSet runs first and only its
        // callback opens the set-wallpaper flow with the TOUCH_WALLPAPER scene.
        bean?.let { bean ->
            WallpaperManager2.execSet(this@TouchWallpaperDetailAct, bean) {
                WallPaperModuleHelper.openSetWallpaper(this@TouchWallpaperDetailAct, SetSuccessScene.TOUCH_WALLPAPER, bean, pageTag)
            }
        }
    }

    private fun resetButtonText() {
        // Called on the unlocked path (ad closed, purchase success, VIP), so the renderer is reset
        // before the button gets its normal text and the hint is offered again.
        renderer?.reset()
        findViewById<TextView>(R.id.tvSetWallpaper)?.text = StringCipher.decrypt("")
        // 显示Lottie动画提示
        showLottieHint()
    }

    private fun setupButtonText(bean: TouchWallpaperBean) {
        // Builds a new GLSurfaceView and renderer for the loaded bean, so every check of renderer
        // below sees a non-null instance.
        initGlView(bean)
        findViewById<TextView>(R.id.tvSetWallpaper).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    pageId = StringCipher.decrypt(""),
                    moduleId = StringCipher.decrypt(""),
                    moduleName = StringCipher.decrypt(if (renderer?.isLoaded() == true) "" else ""),
                    actionType = StringCipher.decrypt(""),
                    innerId = bean.id,
                    locationId = pageTag.info,
                    vipStatus = StringCipher.decrypt(if (bean.execVipFeatures == 1) "" else ""),
                )
            )
            // Written as != true, so a renderer that is not loaded, or a null one, goes to the
            // purchase/ad path; for example, with ads allowed and isLoaded() false, trySetWithAd
            // runs, while with ads off execSet runs directly.
            if (AdManager.canShowAd() && renderer?.isLoaded() != true) {
                trySetWithAd()
            } else {
                execSet()
            }
        }
        // Written as == false, so a null renderer falls to the unlocked branch; the locked text
        // and guide show only when ads are allowed, the user has no VIP and the renderer reports
        // not loaded.
        if (AdManager.canShowAd() && !AppManager.isAnyVip() && renderer?.isLoaded() == false) {
            findViewById<TextView>(R.id.tvSetWallpaper).text = StringCipher.decrypt("")
            // 显示引导动画
            renderer?.showGuide(findViewById<RelativeLayout>(R.id.rlGuideAnimContainer))
        } else {
            showLottieHint()
            resetButtonText()
        }
        logSetEvent()
    }

    private fun showRewardAd(bean: TouchWallpaperBean) {
        // The dialog is told this is action type 14; the ad is requested only if the user confirms
        // in the dialog.
        WallPaperModuleHelper.showSupportAuthorDialog(this@TouchWallpaperDetailAct, EventHelper().apply {
            this.bean = bean
            this.actionType = 14
        }, object : ActionCallback {
            override fun onAction() {
                AppManager.recordAction(StringCipher.decrypt(""), 1)
                val ad = AdController.Builder(AdTag.AD_44035)
                    .withForceShow()
                    .withListener(object : AdEventListener() {
                        override fun onAdLoaded(controller: AdController) {
                            // In the special channel a second ad is loaded on top of whatever
                            // activity is in front once the first one has loaded.
                            if (AdManager.isSpecialChannel()){
                                AdController.Builder(AdTag.AD_22020)
                                    .withAutoShow()
                                    .withForceShow()
                                    .build()
                                    .load(ActivityUtils.getTopActivity())
                            }
                        }

                        override fun onAdShown(controller: AdController) {
                            AppManager.resetState()
                        }

                        override fun onAdFailed(controller: AdController) {
                            AppManager.resetState()
                            ToastUtils.showShort(StringCipher.decrypt(""))
                        }

                        // Only closing the ad unlocks the page; a failed ad resets state and shows
                        // a toast but leaves the button locked.
                        override fun onAdClosed(controller: AdController) {
                            refreshAll()
                        }
                    }).build()
                ad.load(this@TouchWallpaperDetailAct)
            }
        })
    }

    private fun refreshAll() {
        resetButtonText()
        logSetEvent()
    }

    private fun showLottieHint() {
        // 检查是否已经显示过Lottie提示
        val hasShownLottie = WallpaperManager2.isGuideShown()
        
        // The hint is shown at most once per the WallpaperManager2 check; when shown it is hidden
        // again after 3500 ms unless a touch hides it earlier.
        if (!hasShownLottie) {
            // 显示Lottie动画提示
            findViewById<View>(R.id.lottieView)?.visibility = View.VISIBLE
            isShowLottie = true
            // 标记已显示
            SPUtils.getInstance().put(SP_KEY_LOTTIE_SHOWN, true)
            // 3.5秒后自动隐藏
            findViewById<View>(R.id.lottieView)?.postDelayed({
                hideLottie()
            }, 3500)
        } else {
            // 已经显示过，隐藏Lottie容器
            findViewById<View>(R.id.lottieView)?.visibility = View.GONE
        }
    }

    /**
     * Clears the flag too, so later touches skip the hide step.
     */
    private fun hideLottie() {
        findViewById<View>(R.id.lottieView)?.visibility = View.GONE
        isShowLottie = false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initGlView(bean: TouchWallpaperBean) {
        WallpaperManager2.setCurrentBean(bean)
        
        glView = GLSurfaceView(this)
        glView!!.setEGLContextClientVersion(2)
        renderer = TouchWallpaperRenderer(this, TouchWallpaperRenderer.Type.PREVIEW)
        glView!!.setRenderer(renderer)
        findViewById<FrameLayout>(R.id.glContainer).removeView(glView)
        findViewById<FrameLayout>(R.id.glContainer).addView(glView)
        // Renderer calls are queued onto the GL thread with queueEvent because GLSurfaceView draws
        // on its own thread; down and move feed touch positions, up reports the event and starts
        // the animation, and other actions return false so they are not consumed.
        glView?.setOnTouchListener { _, event ->
            // 按下或移动时隐藏Lottie动画
            if ((event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE)) {
                if (isShowLottie) {
                    findViewById<View>(R.id.lottieView).visibility = View.GONE
                    isShowLottie = false
                }
                glView!!.queueEvent {
                    renderer?.touchAt(event.x, event.y)
                }
                return@setOnTouchListener true
            }
            if (event.action == MotionEvent.ACTION_UP) {
                glView!!.queueEvent {
                    EventTracker.report(
                        StringCipher.decrypt(""),
                        EventTracker.buildEvent(
                            pageId = StringCipher.decrypt(""),
                            moduleId = StringCipher.decrypt(""),
                            actionType = StringCipher.decrypt(""),
                            functionScene = getSceneTag(),
                            innerId = bean.id,
                            locationId = pageTag.info,
                            vipStatus = StringCipher.decrypt(if (bean.execVipFeatures == 1) "" else ""),
                        )
                    )
                    renderer?.playAnimation()
                }
                return@setOnTouchListener true
            }
            return@setOnTouchListener false
        }
    }

    override fun onStart() {
        startCount++
        super.onStart()
        // The first start is skipped; from the second on, for example after returning from the
        // set-wallpaper screen, the view event is reported again.
        if (startCount > 1) {
            logSetEvent()
        }
    }

    /**
     * Falls back to an empty id when the bean is null, so it can run before the bean is read.
     */
    private fun logSetEvent() {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                pageId = StringCipher.decrypt(""),
                moduleId = StringCipher.decrypt(""),
                actionType = StringCipher.decrypt(""),
                functionScene = getSceneTag(),
                innerId = bean?.id ?: "",
                locationId = pageTag.info,
                vipStatus = StringCipher.decrypt(if (bean?.execVipFeatures == 1) "" else ""),
            )
        )
    }

    private fun getSceneTag(): String {
        // When ads are off no scene is reported; otherwise the scene depends on whether the
        // renderer is loaded.
        return if (AdManager.canShowAd()) {
            StringCipher.decrypt(if (renderer?.isLoaded() == true) "" else "")
        } else {
            ""
        }
    }

    private fun trySetWithAd() {
        // The purchase check is asked for action type 13; success unlocks via refreshAll, and
        // failure falls back to the reward ad only when the bean does not have execVipFeatures set
        // to 1.
        if (bean == null) return
        WallPaperModuleHelper.checkPurchaseAccess(this@TouchWallpaperDetailAct, EventHelper().apply {
            this.bean = this@TouchWallpaperDetailAct.bean
            this.actionType = 13
        }, object : PayCallback<Int, Int> {
            override fun onSuccess(data: Int) {
                refreshAll()
            }

            override fun onFailure(data: Int) {
                if (bean?.execVipFeatures != 1) {
                    showRewardAd(bean!!)
                }
            }
        })
    }

    override fun onPause() {
        super.onPause()
        // glView has a render thread only after setRenderer in initGlView, so the pause and resume
        // calls are forwarded only once the renderer exists.
        if (renderer != null) {
            glView?.onPause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (renderer != null) {
            glView?.onResume()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initWidgets so the destroyed activity no longer receives
        // UserInfoEvent.
        EventBus.getDefault().unregister(this)
        renderer?.release()
    }

    override fun initWidgets() {
        super.initWidgets()
        EventBus.getDefault().register(this)
        // The safe cast leaves bean null when the extra is missing or of another type, and
        // initData then loads nothing.
        bean = intent.getSerializableExtra(EXTRA_BEAN) as? TouchWallpaperBean
        showCheckMore = intent.getBooleanExtra(EXTRA_SHOW_MORE, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_touch_wallpaper_detail
    }

    override fun initViews() {
        findViewById<TextView>(R.id.tvCheckMore).visibility = if (showCheckMore) View.VISIBLE else View.GONE
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tvCheckMore).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    pageId = StringCipher.decrypt(""),
                    moduleId = StringCipher.decrypt(""),
                    moduleName = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    functionScene = getSceneTag(),
                    innerId = bean?.id ?: "",
                    locationId = pageTag.info,
                    vipStatus = StringCipher.decrypt(if (bean?.execVipFeatures == 1) "" else ""),
                )
            )
            TouchWallpaperListAct.start(this@TouchWallpaperDetailAct, PageTag.TOUCH_WALLPAPER_DETAIL)
            finish()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UserInfoEvent) {
        event.userInfo()?.let {
            // 用户为VIP时刷新界面
            if (it.vip == 1) {
                refreshAll()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Opens the set flow only for this request code and only once WallpaperManager2 reports
        // the permission as granted.
        if (requestCode == REQUEST_CODE && WallpaperManager2.isPermissionGranted(this)) {
            WallPaperModuleHelper.openSetWallpaper(this@TouchWallpaperDetailAct, SetSuccessScene.TOUCH_WALLPAPER, bean, pageTag)
        }
    }

    override fun initData() {
        super.initData()
        bean?.let {
            // The loaded bean is passed straight to setupButtonText and does not replace the bean
            // field; on failure only a toast is shown and no GL view is built.
            BeanLoader(it, object : PayCallback<TouchWallpaperBean, TouchWallpaperBean> {
                override fun onSuccess(bean: TouchWallpaperBean) {
                    Tag.recordEvent(StringCipher.decrypt(""))
                    setupButtonText(bean)
                }

                override fun onFailure(bean: TouchWallpaperBean) {
                    ToastUtils.showShort(StringCipher.decrypt(""))
                }
            }).load()
        }
    }

    /*** intent参数 ***/
    var bean: TouchWallpaperBean? = null

    /**
     * The key constants are computed once when the companion is initialised; REQUEST_CODE 300 is
     * what onActivityResult matches.
     */
    companion object TouchWallpaperLauncher {
        @JvmField
        val EXTRA_BEAN = StringCipher.decrypt("")
        @JvmField
        val SP_KEY_LOTTIE_SHOWN = StringCipher.decrypt("")
        @JvmField
        val EXTRA_SHOW_MORE = StringCipher.decrypt("")

        const val REQUEST_CODE = 300

        /**
         * Builds the intent with the page tag, the bean and the showMore flag; showMore defaults
         * to false, so the check-more link stays hidden unless a caller asks for it.
         */
        fun start(context: Context, bean: TouchWallpaperBean, showMore: Boolean = false, pageTag: PageTag = PageTag.UNKNOWN) {
            context.startActivity(Intent(context, TouchWallpaperDetailAct::class.java).apply {
                IntentTagHelper.putTag(this, pageTag)
                putExtra(StringCipher.decrypt(""), bean)
                putExtra(StringCipher.decrypt(""), showMore)
            })
        }
    }
}
