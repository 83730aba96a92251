/*
 * Builds a landing wallpaper from a preview bitmap and shows it live in an OpenGL view.
 * initWidgets loads the bitmap from the wallpaper params path and registers the activity as the
 * presenter's LandingView. initData returns early without that bitmap; otherwise it saves the
 * bitmap into the cache directory and requests landing data. onLandingLoaded fills the element
 * list and loads its first group. Each successful group load posts a refresh that writes the
 * session id and selected group into LandingRenderState, then creates or restarts the GL renderer.
 */
package com.dalritro.pipi.wallpaper.make.landing

import android.content.Intent
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.utils.AnimationUtils
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import com.dalritro.pipi.wallpaper.landing.preview.ElementGroupAdapter
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import unnamed.BitmapStore
import unnamed.DialogFactory
import unnamed.ElementGroupLoader
import unnamed.ElementLoadCallback
import unnamed.LandingPreviewRenderer
import unnamed.LandingRenderState
import unnamed.LandingView
import unnamed.LandingWallpaperLauncher
import unnamed.StringCipher

class MakeLandingActivity : MakeBaseActivity(), LandingView {
    /**
     * Stays null when loading fails, and then initData saves nothing and submitWallpaper returns
     * early.
     */
    private var previewBitmap: Bitmap? = null
    private var landingBean: LandingBean? = null
    private val packageDirectory = WallPaperModuleHelper.instance.getAppCacheRootPath()
    private val elementAdapter = ElementGroupAdapter()
    private var renderer: LandingPreviewRenderer? = null
    /**
     * Created in initViews but added to the layout only when setupRenderer first runs.
     */
    private var glView: GLSurfaceView? = null
    private var presenter3=HomePresenter(this)

    override fun getFilePrefix(): String {
        return StringCipher.decrypt("")
    }

    override fun getPageTag2(): String {
        return StringCipher.decrypt("")
    }

    override fun getWallpaperDir(): String {
        return StringCipher.decrypt("")
    }

    override fun getMaxFileSize(): Long {
        // 10 * 1024 * 1024 = 10,485,760, computed as an Int and widened to the Long return.
        return 10 * 1024 * 1024  // 10MB
    }

    override fun getWallpaperType(): Int {
        return 4
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_make_landing;
    }

    override fun initBackButton() {
        // Tapping the element that is already selected does nothing. Any other tap selects it and
        // loads its group with refresh false, so the preview image is not hidden again.
        elementAdapter.setOnItemClickListener { baseQuickAdapter, view, position ->
            if (elementAdapter.selectedPosition == position) return@setOnItemClickListener
            elementAdapter.selectedPosition = position
            startElementLoad(
                elementAdapter.data[position],
                refresh = false
            )
        }
    }

    override fun loadData() {
        LandingRenderState.bind(this)
        LandingWallpaperLauncher.showSetSuccessDialog(this)
    }

    override fun getDefaultName(): String {
        return StringCipher.decrypt("")
    }

    override fun initViews() {
        super.initViews()
        // Sets whatever previewBitmap holds at this point; a null bitmap clears the image.
        this.findViewById<ImageView>(R.id.makeLandingImage)!!.setImageBitmap(previewBitmap)
        this.findViewById<View>(R.id.makeLandingInclude)!!.findViewById<ImageView>(R.id.labelVip)!!.visibility = View.INVISIBLE
        this.findViewById<View?>(R.id.makeLandingInclude)?.findViewById<RecyclerView?>(R.id.recyclerViewElements)?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The list stays hidden until postRefresh shows it after a group load succeeds.
        this.findViewById<View?>(R.id.makeLandingInclude)?.findViewById<RecyclerView?>(R.id.recyclerViewElements)?.visibility = View.INVISIBLE
        createGlView()
    }

    override fun onLandingLoaded(item: LandingBean) {
        landingBean = item
        // Marks the loaded landing as user made before its groups reach the adapter.
        landingBean?.userMake = true
        // Resets the selection to the first group, which matches the group loaded below.
        elementAdapter.selectedPosition = 0
        elementAdapter.setNewData(landingBean!!.elementGroup)
        this.findViewById<View?>(R.id.makeLandingInclude)?.findViewById<RecyclerView?>(R.id.recyclerViewElements)?.adapter = elementAdapter
        AppManager.instance.dismissProgress()
        // Requires a non-null, non-empty elementGroup. refresh true makes this first load hide the
        // preview image.
        startElementLoad(landingBean?.elementGroup!![0], true)
    }

    override fun onLoadFailed(errCode: Int) {
        AppManager.instance.dismissProgress()
        ToastUtils.showShort(StringCipher.decrypt(""))
    }

    override fun getSourceTag(): String {
        return StringCipher.decrypt("")
    }

    override fun submitWallpaper() {
        // Submission is skipped until both the bitmap has loaded and the landing data has arrived.
        if (previewBitmap == null || landingBean == null){
            return
        }
        // Safe calls skip this assignment when wallpaperParams is null, and the base submission
        // still runs.
        wallpaperParams?.path = packageDirectory + wallpaperParams?.id + StringCipher.decrypt("")
        super.submitWallpaper()
    }

    override fun initData() {
        val bitmap = previewBitmap ?: return
        val success = BitmapStore.saveBitmap(bitmap, packageDirectory, wallpaperParams?.id + StringCipher.decrypt(""))
        // The progress dialog and the landing request start only after the bitmap is written to
        // the cache directory.
        if (success){
            AppManager.instance.showProgress(StringCipher.decrypt(""))
            presenter3.requestLandingRecommend()
        }else{
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        // Reads the bitmap from the params path. If that fails, previewBitmap stays null and only
        // a toast is shown.
        previewBitmap = BitmapStore.loadBitmap(this, wallpaperParams?.path)
        if (previewBitmap == null){
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
        // Registers this activity as the presenter's LandingView, whose callbacks here are
        // onLandingLoaded and onLoadFailed.
        presenter3.setLandingView(this)
    }

    private fun startElementLoad(group: LandingElementGroupBean?, refresh: Boolean) {
        // The progress dialog stays up until the loader calls back with success or failure.
        AppManager.instance.showProgress(StringCipher.decrypt(""))
        val loader = ElementGroupLoader(10, object : ElementLoadCallback {
            override fun onSuccess(groupId: Int) {
                AppManager.instance.dismissProgress()
                // postRefresh switches to the UI thread itself, so this callback may arrive on any
                // thread.
                postRefresh(refresh)
            }

            override fun onFailure(groupId: Int) {
                AppManager.instance.dismissProgress()
                ToastUtils.showShort(StringCipher.decrypt(""))
            }
        })
        loader.load(group)
    }

    private fun postRefresh(showAnim: Boolean) {
        runOnUiThread {
            val state = wallpaperParams?.id + StringCipher.decrypt("")

            LandingRenderState.setSessionId(state)
            val data: LandingBean = landingBean!!
            // Reads the selection when the refresh runs. If the user tapped another element before
            // this load finished, the newer selection's group is used.
            val groupData = data.elementGroup!![elementAdapter.selectedPosition]
            LandingRenderState.setElementGroup(groupData)
            setupRenderer()
            if (showAnim) {
                // Only the first load hides the static preview image, using the duration value
                // 1200.
                val previewView = findViewById<ImageView>(R.id.makeLandingImage)!!
                AnimationUtils.setAnimationState(previewView, AnimationUtils.AnimationState.STATE_HIDDEN,1200)
            }
            findViewById<View?>(R.id.makeLandingInclude)?.findViewById<RecyclerView>(R.id.recyclerViewElements)?.visibility = View.VISIBLE
        }
    }

    private fun createGlView() {
        if (glView == null) {
            glView = GLSurfaceView(this)
            // Requests an OpenGL ES 2.0 context, which GLSurfaceView requires before setRenderer
            // is called.
            glView!!.setEGLContextClientVersion(2)
        }
    }

    private fun setupRenderer() {
        if (renderer == null) {
            renderer = LandingPreviewRenderer(this)
            // setRenderer may be called only once per GLSurfaceView and a second call throws, so
            // later refreshes take the else branch.
            glView!!.setRenderer(renderer)
            findViewById<FrameLayout?>(R.id.makeLandingView)?.addView(glView)
        } else {
            // Pausing and resuming the view releases and recreates its GL surface, so the existing
            // renderer starts over with the new state.
            glView?.onPause()
            glView?.onResume()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 400 is handled here.
        if (requestCode == 400) {
            if (LandingRenderState.hasPendingLanding(this)) {
                // Clears the pending flag and resets render state before showing a dialog that the
                // user cannot cancel.
                LandingRenderState.clearPending()
                LandingRenderState.resetState()
                DialogFactory.DialogBuilder(this)
                    .setCancelable(false)
                    .setContent(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceTag()))
                    .show()
            }
        }
    }
}
