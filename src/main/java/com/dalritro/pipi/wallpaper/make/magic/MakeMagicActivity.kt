/*
 * Builds a user-made live wallpaper from a chosen picture: the picture is loaded, saved into the
 * app cache, and then a magic effect is requested. When one is selected and its preview starts, an
 * OpenGL ES 2 surface with a MagicRenderer is laid over the picture and driven by touch and by an
 * ElementController. magicBean, filled by onMagicSelected, is dereferenced with !! by the later
 * steps, so they must follow that callback. Submitting points the path at the cached copy, and a
 * result with request code 300 persists the names and shows a success dialog.
 */
package com.dalritro.pipi.wallpaper.make.magic

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.BitmapStore
import unnamed.DialogFactory
import unnamed.ElementController
import unnamed.ElementLoadCallback
import unnamed.MagicPresenter
import unnamed.MagicRenderer
import unnamed.MagicView
import unnamed.MagicWallpaperSetter
import unnamed.MessageEvent
import unnamed.StringCipher
import unnamed.WallpaperPathManager

/**
 * 动态壁纸
 */
class MakeMagicActivity : MakeBaseActivity(), MagicView, ElementLoadCallback {

    /**
     * Read once, when the activity object is constructed; both the saved copy in initData and the
     * path set in submitWallpaper build on it.
     */
    private val pathPrefix = WallPaperModuleHelper.getAppCacheDirPath()
    /**
     * Stays null until onMagicSelected runs; initMagicView, initElementController and loadData
     * dereference it with !!.
     */
    private var magicBean :MagicBean? = null
    private var glSurfaceView: GLSurfaceView? = null
    private var elementController: ElementController? = null
    private var renderer: MagicRenderer? = null
    /**
     * Set in initWidgets; a null value stops initData and submitWallpaper early.
     */
    private var previewBitmap: Bitmap? = null

    private val homePresenter = HomePresenter(this)
    private val magicPresenter = MagicPresenter(this)

    override fun getLayoutId() = R.layout.activity_make_magic
    override fun getFilePrefix() = StringCipher.decrypt("")
    /**
     * 10485760 bytes is 10 × 1024 × 1024, so 10 MiB.
     */
    override fun getMaxFileSize() = 10485760L
    override fun getPageTag2() = StringCipher.decrypt("")
    override fun getSourceTag()  = StringCipher.decrypt("")
    override fun getWallpaperType() = 3
    override fun getDefaultName() = StringCipher.decrypt("")
    override fun getWallpaperDir() = StringCipher.decrypt("")


    override fun initViews() {
        super.initViews()
        // Shows whatever previewBitmap holds when this runs; initMagicView later fades this image
        // out to reveal the GL surface.
        findViewById<ImageView>(R.id.makeMagicImage).setImageBitmap(previewBitmap)
    }

    override fun initData() {
        if (previewBitmap == null){
            return
        }
        // 保存原始背景图片
        val success = BitmapStore.save(previewBitmap!!,
            pathPrefix, wallpaperParams?.id.toString() + StringCipher.decrypt(""))
        if (!success){
            ToastUtils.showShort(StringCipher.decrypt(""))
            return
        }
        // 显示loading框
        AppManager.showProgress(StringCipher.decrypt(""), 1)
        // The answer arrives through onMagicSelected or onLoadFailed; both leave the progress
        // shown here either kept or hidden.
        homePresenter.requestMagic()
    }

    override fun initWidgets() {
        super.initWidgets()
        previewBitmap = BitmapStore.loadBitmap(this, wallpaperParams?.path)
        if (previewBitmap == null) {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
        // Paired with unregister in onDestroy; while registered, each MessageEvent may trigger an
        // interstitial ad.
        EventBus.getDefault().register(this)
        homePresenter.setMagicView(this)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initMagicView() {
        AppManager.hideProgress()

        // 配置WallpaperPathManager的图片与素材名称
        val imageName = wallpaperParams?.id.toString() + StringCipher.decrypt("")
        val imageAbsolutePath = imageName
        // Requires at least one element group and a non-null materialNo on the first one;
        // otherwise this line throws.
        val configAbsolutePath = magicBean!!.elementGroup[0].materialNo!!
        WallpaperPathManager.setNames(imageAbsolutePath, configAbsolutePath)

        val activity = this
        // 配置GLSurfaceView
        glSurfaceView = GLSurfaceView(activity)
        // The context version must be set before setRenderer, because setRenderer starts the GL
        // thread.
        glSurfaceView!!.setEGLContextClientVersion(2)

        // 配置Renderer
        renderer = MagicRenderer(activity)
        glSurfaceView!!.setRenderer(renderer)
        findViewById<FrameLayout>(R.id.makeMagicView).removeView(glSurfaceView)
        findViewById<FrameLayout>(R.id.makeMagicView).addView(glSurfaceView)

        // glSurfaceView处理touch事件
        glSurfaceView!!.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
                glSurfaceView!!.queueEvent { renderer?.onTouch(event.x, event.y) }
                // Returning true for DOWN keeps the view receiving the MOVE and UP events of the
                // same gesture; other actions, such as CANCEL, return false.
                return@setOnTouchListener true
            } else if (event.action == MotionEvent.ACTION_UP) {
                glSurfaceView!!.queueEvent { renderer?.onTouchUp() }
                return@setOnTouchListener true
            }
            false
        }

        // 配置前景元素
        initElementController()
        // Fades the static preview out over 1200 ms so the animated surface below takes its place.
        AnimationUtils.animateTo(findViewById<ImageView>(R.id.makeMagicImage),
            AnimationUtils.AnimationState.STATE_HIDDEN, 1200L)
    }

    private fun initElementController() {
        // Built only once per activity; later calls keep the first controller and the surface it
        // was given.
        if (elementController == null) {
            findViewById<View>(R.id.makeMagicInclude).findViewById<ImageView>(R.id.labelVip).visibility = View.INVISIBLE
            elementController = ElementController(findViewById(R.id.makeMagicInclude),
                magicBean?.elementGroup!!, glSurfaceView!!)
            elementController!!.start()
        }
    }

    override fun loadData() {
        WallpaperPathManager.clearIfInactive(this)
        MagicWallpaperSetter.showSetSuccessDialog(this, magicBean!!)
    }

    override fun onPreviewStart(imageWidth: Int) {
        // The presenter may report from a background thread, so view work is moved to the UI
        // thread.
        runOnUiThread { initMagicView() }
    }

    override fun onPreviewError(imageWidth: Int) {
        runOnUiThread {
            AppManager.hideProgress()
            Toast.makeText(this, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onMagicSelected(bean: MagicBean?) {
        magicBean = bean
        // Marks the chosen effect as user-made before the presenter prepares the preview, which
        // ends in onPreviewStart or onPreviewError.
        magicBean?.userMake = true
        magicPresenter.selectMagic(magicBean!!)
    }

    override fun onLoadFailed(errResCode: Int) {
        AppManager.hideProgress()
        ToastUtils.showShort(StringCipher.decrypt(""))
    }

    override fun submitWallpaper() {
        // Nothing is submitted until both the picture and an effect exist.
        if (previewBitmap == null || magicBean == null) return
        // Redirects the base class's submission to the file under the cache directory named from
        // the id, not the original picture path.
        wallpaperParams?.path = pathPrefix + wallpaperParams?.id + StringCipher.decrypt("")
        super.submitWallpaper()
    }

    /**
     * 按概率加载插屏广告
     */
    private fun closeInsetAd() {
        // Falls back to 30 when the config or its field is missing.
        val closedInsetScreensProbability = AdManager.getAdConfig()?.closedInsetScreensProbability ?: 30
        // Math.random() is in [0, 1), so i is 0 to 99. With 30, i values 0–29 pass, a 30 in 100
        // chance. A value of 100 or more always passes, and 0 or less never does.
        val i = (Math.random() * 100).toInt()
        Tag.e(StringCipher.decrypt("") + i + StringCipher.decrypt("") + closedInsetScreensProbability)
        if (i < closedInsetScreensProbability) {
            AdController.Builder(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                AdType.INSERT
            )
                .withForceShow()
                .withAdView(AdContainer().apply { attachTo(findViewById<RelativeLayout>(R.id.flLoadDetailAd2)) })
                .build()
                .load(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 300) {
            // Names are persisted and success shown only if the live wallpaper is actually active
            // on return. A non-cancelable dialog forces the user to close it explicitly.
            if (WallpaperPathManager.isWallpaperActive(this)) {
                WallpaperPathManager.persistNames()
                DialogFactory
                    .DialogBuilder(this)
                    .setCancelable(false)
                    .setDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceTag()))
                    .show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        closeInsetAd()
    }
}
