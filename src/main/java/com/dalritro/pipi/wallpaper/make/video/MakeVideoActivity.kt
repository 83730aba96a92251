/*
 * Previews a chosen video on a looping player and turns it into a video wallpaper. initData builds
 * the media item from wallpaperParams.path and prepares the player. When the player reports ready,
 * it is attached to the view and played. onStart and onStop resume and pause it, and onDestroy
 * releases it. loadContent copies the video into the app's external files directory under the name
 * from getVideoFileName and then hands off to the base class. loadData applies that same file with
 * request code 500. Both loadData and onActivityResult show a success dialog when a video
 * wallpaper is active.
 */
package com.dalritro.pipi.wallpaper.make.video

import android.content.Intent
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Toast
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.make.MakeBaseActivity
import com.dalritro.pipi.wallpaper.make.dialog.MakeWallpaperSetUpDialog
import com.dalritro.pipi.wallpaper.make.dialog.SetUpDialogType
import java.io.File
import java.io.IOException
import kotlinx.android.synthetic.main.activity_make_video.makeVideoPlayer
import unnamed.BitmapStore
import unnamed.DialogFactory
import unnamed.PlayItem
import unnamed.StringCipher
import unnamed.VideoPlayer

open class MakeVideoActivity : MakeBaseActivity() {

    /**
     * Being lazy, the player is built on the first getPlayer call from any lifecycle method, and
     * it is only read through getPlayer.
     */
    private val playerLazy = lazy {
        VideoPlayer.VideoPlayerBuilder(this).build()
    }
    /**
     * Nothing here sets this to false, so with the default the view is set up again on every
     * change to STATE_READY. Subclasses may override it.
     */
    open var playerViewPending = true

    override fun getLayoutId(): Int = R.layout.activity_make_video

    override fun initData() {
        // REPEAT_MODE_ONE loops the single item, so the preview restarts instead of ending.
        getPlayer().setRepeatMode(Player.REPEAT_MODE_ONE)
        getPlayer().addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                super.onPlaybackStateChanged(playbackState)
                when (playbackState) {
                    com.google.android.exoplayer2.Player.STATE_READY -> {
                        if (playerViewPending) {
                            getPlayerView().useController = false//原生控制器不显示
                            getPlayerView().resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                            getPlayerView().player = getPlayer()
                        }
                        // play runs on every change to ready, whatever playerViewPending is.
                        getPlayer().play()
                    }
                }
            }

            override fun onPlayerError(error: PlaybackException) {
                super.onPlayerError(error)
                // A playback error only shows a short toast. The player is not retried or released
                // here.
                Toast.makeText(applicationContext, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            }
        })
        // A null wallpaperParams or path throws NullPointerException here, before anything is
        // prepared.
        var mediaItem = PlayItem.fromPath(wallpaperParams?.path!!)
        getPlayer().setMediaItem(mediaItem)
        getPlayer().setVideoScalingMode(com.google.android.exoplayer2.C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
        // prepare starts loading. The listener is registered before it so the first STATE_READY is
        // not missed.
        getPlayer().prepare()
    }

    open fun getPlayerView(): StyledPlayerView = makeVideoPlayer

    fun getPlayer() = playerLazy.value

    override fun onDestroy() {
        super.onDestroy()
        // If the player was never built, getPlayer builds it here just to release it. The player
        // must not be used after release.
        getPlayer().stop()
        getPlayer().release()
    }

    override fun onStart() {
        super.onStart()
        getPlayer().play()
    }

    override fun onStop() {
        super.onStop()
        getPlayer().pause()
    }

    override fun loadData() {
        val helper = WallPaperModuleHelper
        // The check runs before applying, so the dialog reflects whether a video wallpaper was
        // already active. applyUserMakeWallpaper is called either way.
        if (helper.isVideoWallpaperActive(this)) {
            DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceTag()))
                .show()
        }
        // 500 is the request code that onActivityResult matches.
        helper.applyUserMakeWallpaper(this, getVideoFileName(), 500)
    }

    @Throws(IOException::class)
    override fun loadContent() {
        // The copy uses the same name that loadData later applies, so both refer to one file.
        val destPath = getExternalFilesDir(StringCipher.decrypt(""))?.absolutePath + File.separator + getVideoFileName()
        val success: Boolean = BitmapStore.copyFile(wallpaperParams?.path, destPath)
        // The base loadContent runs only after a successful copy. Otherwise onLoadFailed handles
        // the failure.
        if (success) {

            Tag.log(StringCipher.decrypt("") + destPath)
            super.loadContent()
        } else {
            onLoadFailed()
        }
    }

    /**
     * @return 视频文件名称
     */
    fun getVideoFileName(): String {
        // The name is the wallpaper id, three fixed pieces, and the extension MimeTypeMap maps
        // from mimeType, e.g. video/mp4 gives mp4.
        return StringBuffer(wallpaperParams?.id)
            .append(StringCipher.decrypt(""))
            .append(StringCipher.decrypt(""))
            .append(StringCipher.decrypt(""))
            .append(MimeTypeMap.getSingleton().getExtensionFromMimeType(wallpaperParams?.mimeType))
            .toString()
    }

    override fun getDefaultName(): String = StringCipher.decrypt("")

    override fun getSourceTag(): String = StringCipher.decrypt("")

    override fun getPageTag2(): String = StringCipher.decrypt("")

    override fun getFilePrefix(): String = StringCipher.decrypt("")

    override fun getWallpaperDir(): String = StringCipher.decrypt("")

    /**
     * 50 * 1024 * 1024 = 52,428,800 bytes, five times the picture limit.
     */
    override fun getMaxFileSize(): Long = 50 * 1024 * 1024

    override fun getWallpaperType(): Int = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 500 from loadData is handled, and only if a video wallpaper is active on
        // return.
        if (500 == requestCode && WallPaperModuleHelper.isVideoWallpaperActive(this)) {
            Log.e(StringCipher.decrypt(""), StringCipher.decrypt(""))
            DialogFactory.DialogBuilder(this)
                .setCancelable(false)
                .setDialog(MakeWallpaperSetUpDialog(this, SetUpDialogType.success, null, getSourceTag()))
                .show()
        }
    }
}
