/*
 * Shows a full-screen preview of a wallpaper video behind a lock view, and plays it only after the
 * lock view reports that it was dismissed. A looping player is built lazily, prepared in a paused
 * state from a cached file or a remote url, and attached to playerView once the view has been laid
 * out. While the dialog is shown, the shared DetailVideoHelper is paused and the companion flag
 * isPlaying is set. Dismissing the dialog resumes the helper and clears the flag. Lifecycle
 * handlers pause the preview on stop and resume it on start only when isLock is false, and
 * onDestroy stops and releases the player.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFullScreenPopupView
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.dialog_layout_preview_for_cp.view.*
import java.io.File
import unnamed.Callback2
import unnamed.DetailVideoHelper
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.StringCipher
import unnamed.VideoPlayer

class PreView4CouplingDialog(
    context: Context,
    bean: WallPaperBean,
    helper: DetailVideoHelper
) : BaseFullScreenPopupView(context) {

    var mContext: Context = context
    var wallPaperBean: WallPaperBean = bean
    var mediaPlayerHelper: DetailVideoHelper = helper
    /**
     * Receives 1 when the set-coupling button is pressed; it is assigned through
     * setDismissListener2.
     */
    private var dismissListener: Callback2<Int>? = null

    // The preview video stays paused until the lock view is dismissed
    var isLock = true

    /**
     * Built on first access, which can come from the posted attach block, the lock callback, a
     * lifecycle handler or onDestroy, so the source is chosen from the bean's state at that
     * moment.
     */
    private val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.VideoPlayerBuilder(this.context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            // Prefer the locally cached video, fall back to the remote urls
            val wallpaperCachePath = WallPaperModuleHelper.getWallpaperCachePath(mContext, wallPaperBean)
            val mFile = File(wallpaperCachePath)
            // Example: if the cache path exists, that file is played; otherwise a non-empty
            // videoUrl is used, and downloadUrl is parsed only when videoUrl is null or empty.
            val mediaItem = if (mFile.exists()) {
                MediaItem.fromUri(Uri.fromFile(mFile))
            } else {
                val videoUrl = wallPaperBean.videoUrl
                if (!TextUtils.isEmpty(videoUrl)) {
                    MediaItem.fromUri(
                        Uri.parse(
                            videoUrl
                        )
                    )
                } else {
                    MediaItem.fromUri(
                        Uri.parse(
                            wallPaperBean.downloadUrl
                        )
                    )
                }
            }
            setMediaItem(mediaItem)
            prepare()
            // Prepared but paused, so nothing plays while the lock view is still up.
            pause()
        }
    }

    override fun onCreate() {
        super.onCreate()

        // Posted so the player is attached after the view is laid out; clearing player first
        // detaches whatever player the view already held.
        playerView?.post {
            playerView?.apply {
                player = null
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                useController = false
                player = exoPlayer
            }
        }

        lockView.setWallPaperBean(wallPaperBean)
        lockView.setDismissListener(object : Callback2<Int> {
            override fun call(t: Int) {
                EventTracker.trackEvent(
                    StringCipher.decrypt(""),
                    EventTracker.createParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt("")
                    )
                )
                // Clearing isLock lets onStartEvent restart playback when the host comes back to
                // the foreground.
                isLock = false
                exoPlayer.play()
            }
        })

        imgClose.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    actionName = StringCipher.decrypt("")
                )
            )
            dismiss()
        }

        clSetCp.setOnClickListener {
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            dismiss()
            // The listener gets 1 after dismissal is requested; when no listener is set, only the
            // dismiss happens.
            dismissListener?.call(1)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResumeEvent() {
        // Keeps the detail screen's video paused whenever the host resumes, even while this dialog
        // is up.
        mediaPlayerHelper.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStartEvent() {
        // While the preview is still locked, returning to the foreground leaves it paused.
        if (!isLock) {
            exoPlayer.play()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStopEvent() {
        exoPlayer.pause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPauseEvent() {
    }

    override fun onShow() {
        super.onShow()
        // Paired with onDismiss, which resumes the helper and resets isPlaying.
        mediaPlayerHelper.pause()
        isPlaying = true
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.createParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName = StringCipher.decrypt("")
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view's player reference is cleared after the release, so the view does not keep a
        // released player.
        exoPlayer.apply {
            stop()
            release()
        }
        playerView.player = null
    }

    override fun onDismiss() {
        super.onDismiss()
        mediaPlayerHelper.play()
        isPlaying = false
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_layout_preview_for_cp

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setDismissListener2(listener: Callback2<Int>?): PreView4CouplingDialog {
        this.dismissListener = listener
        return this
    }

    /**
     * isPlaying lives in the companion and is shared by every instance, so whichever dialog was
     * shown or dismissed last decides its value.
     */
    companion object {
        // Whether a coupling preview dialog is currently shown
        var isPlaying = false
    }
}
