/*
 * Drives a wallpaper-making screen built on MakeVideoActivity. The user picks targets with two
 * check boxes and sets the player view's transparency with a drag bar. submitWallpaper needs at
 * least one box checked and overlay permission before it hands off to the base submission, and it
 * can ask for that permission through a callback. loadData saves the check-box states, the drag
 * value and a user-made wallpaper bean, then shows a success dialog that cannot be cancelled. Each
 * view lookup goes through findViewCached, which keeps views found in viewCache until
 * clearViewCache is called.
 */
package com.dalritro.pipi.wallpaper.make.wechat

import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.TextureView
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.custom.DragProgressBar
import com.dalritro.pipi.wallpaper.decorate.AppSwitchActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity
import unnamed.AppPrefs
import unnamed.Callback2
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.StringCipher.decrypt

class MakeWeChatActivity : MakeVideoActivity() {
    /**
     * Drag-bar value, starting at 100; loadData passes it to AppPrefs.setDecorateType, so the last
     * reported position is what gets saved.
     */
    @JvmField
    var progress = 100
    /**
     * Backing state for playerViewPending; it is written only through that property's setter.
     */
    private var processing = false

    // Overlay permission is only considered granted on API 23+ when both checks pass
    private fun checkOverlayPermission(): Boolean {
        // The checks short-circuit, so the library and preference checks run only on API 23 and
        // above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && PermissionUtils.isGrantedDrawOverlays()
                && AppPrefs.isOverlayGranted(this@MakeWeChatActivity)
    }

    /**
     * Besides the back row, this registers the listeners for the drag bar, the detail image and
     * the radio group.
     */
    override fun initBackButton() {
        (findViewCached(R.id.llBackTitle) as LinearLayout?)?.setOnClickListener {
            EventTracker.trackEvent(
                decrypt(""),
                EventTracker.buildEvent(
                    decrypt(""),
                    getPageTag2(),
                    decrypt(""),
                    decrypt("")
                )
            )
            finish()
        }

        (findViewCached(R.id.dragProgress) as DragProgressBar).setProgressCallBack(object :DragProgressBar.DragProgressListener{
            override fun onProgressChanged(progress: Int) {
                // The field is stored before the UI work is queued, so loadData sees the newest
                // value even if that work has not run yet.
                this@MakeWeChatActivity.progress = progress
                val progressStr = "$progress%"
             // For values 0 to 100, alpha maps linearly onto 0.4 to 0.8, so 0 gives 0.4, 50 gives
             // 0.6 and 100 gives 0.8; within that range the view never becomes fully transparent
             // or fully opaque.
             runOnUiThread {
          (findViewCached(R.id.tvAlphaNum) as TextView).text = progressStr
                 (findViewCached(R.id.makeWeChatPlayerView) as TextureView).alpha = 0.4f + progress.toFloat() / 100 * 0.4f
                 Log.e(decrypt(""),decrypt("")+(findViewCached(R.id.makeWeChatPlayerView) as TextureView).alpha)
             }
            }
        })
        (findViewCached(R.id.imgSwitchDetail) as ImageView).setOnClickListener {
            startActivity(
                Intent(
                    this@MakeWeChatActivity,
                    AppSwitchActivity::class.java
                )
            )
        }
        (findViewCached(R.id.rgDecorate) as RadioGroup).setOnCheckedChangeListener { _, checkId ->
                when (checkId) {
                    // Each radio button swaps the preview image; any other checked id leaves the
                    // image unchanged.
                    R.id.rbWx -> {
                        (findViewCached(R.id.imgPreView) as ImageView).setImageResource(R.mipmap.bg_decorate_pre_wx)
                    }
                    R.id.rbQq -> {
                        (findViewCached(R.id.imgPreView) as ImageView).setImageResource(R.mipmap.bg_decorate_pre_qq)
                    }
                }
            }
    }

    override fun loadData() {
        // The check-box states are read at save time, not when the boxes change.
        AppPrefs.setWxChecked((findViewCached(R.id.cbWxChoose) as CheckBox).isChecked)
        AppPrefs.setQqChecked((findViewCached(R.id.cbQqChoose) as CheckBox).isChecked)
        AppPrefs.setDecorateType(progress)
        val bean = WallPaperBean()
        bean.userMakeWallpaper = true
        // The saved wallpaper is keyed by the video file name the base class reports.
        bean.userMakeWallpaperId = getVideoFileName()
        AppPrefs.saveWallpaper(this@MakeWeChatActivity, bean)
        DialogFactory.DialogBuilder(this@MakeWeChatActivity)
            .setCancelable(false)
            .setDialog(
                MakeWallpaperSetUpDialog(
                    this@MakeWeChatActivity,
                    SetUpDialogType.success,
                    null,
                    getSourceTag()
                )
            )
            .show()
    }

    override fun getSourceTag(): String = decrypt("")

    override fun getLayoutId(): Int = R.layout.activity_make_wechat

    override fun initViews() {
        super.initViews()
        (findViewCached(R.id.ivClose) as ImageView).visibility = View.GONE
    }

    override fun submitWallpaper() {
        // With neither box checked, the user only gets a toast and nothing is submitted.
        if (!(findViewCached(R.id.cbWxChoose) as CheckBox).isChecked
            && !(findViewCached(R.id.cbQqChoose) as CheckBox).isChecked
        ) {
            ToastUtils.showShort(decrypt(""))
            return
        }
        if (checkOverlayPermission()) {
            super.submitWallpaper()
        } else {
            // A callback state of 1 continues the submission; any other state shows a toast and a
            // failure dialog that cannot be cancelled.
            AppPrefs.requestOverlayPermission(this@MakeWeChatActivity, object : Callback2<Int> {
                override fun call(state: Int) {
                    if (state == 1) {
                        // super@MakeWeChatActivity calls the base implementation directly, so this
                        // override's check-box and permission checks do not run a second time.
                        super@MakeWeChatActivity.submitWallpaper()
                    } else {
                        ToastUtils.showShort(decrypt(""))
                        DialogFactory.DialogBuilder(this@MakeWeChatActivity)
                            .setCancelable(false)
                            .setDialog(
                                MakeWallpaperSetUpDialog(
                                    this@MakeWeChatActivity,
                                    SetUpDialogType.failure,
                                    null
                                )
                            )
                            .show()
                    }
                }
            })
        }
    }

    override fun initData() {
        super.initData()
        // The player draws into this TextureView, which is the same view whose alpha the drag bar
        // changes.
        getPlayer().setVideoTextureView(findViewCached(R.id.makeWeChatPlayerView) as TextureView)
    }

    /**
     * A simple pass-through to processing, with no other side effects.
     */
    override var playerViewPending: Boolean
        get() = processing
        set(pending) {
            processing = pending
        }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    override fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Cached views are returned first; otherwise findViewById runs, and only non-null results are
     * stored, so an id that is not found is looked up again on every call.
     */
    override fun findViewCached(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) {
            return cached
        }
        val found = findViewById<View>(id)
        return if (found != null) {
            viewCache[id] = found
            found
        } else {
            null
        }
    }
}
