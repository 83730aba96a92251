/*
 * Shows one wallpaper passed in as JSON, loops its video in a player with no on-screen controls,
 * and lets the user send it on as a one-item list event. initViews only plays when wallpaper is
 * already set, so initWidgets has to read the intent first. The lazily built player is attached in
 * initViews and released in onDestroy. Back and add taps, and every onStart, are reported through
 * EventTracker, with the wallpaper id and the post type name where shown.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import unnamed.EventTracker
import unnamed.MediaItem
import unnamed.StringCipher
import unnamed.VideoPlayer
import unnamed.WallpaperListEvent

class MultiWallpaperDetailAct : BaseActivity() {
    /**
     * Null until initWidgets parses the intent extra, and stays null if parsing throws; then
     * nothing plays and the add tap only reports.
     */
    var wallpaper: WallPaperBean? = null
    /**
     * Defaults to the COL code, but initWidgets replaces it, and a missing extra gives 1.
     */
    var postType: Int = MulticlassWallpaperAct.PostType.COL.code
    /**
     * Built on first access with repeatMode 1 and full volume. onDestroy also touches it, so it is
     * built there if nothing played earlier.
     */
    val exoPlayer: VideoPlayer by lazy {
        VideoPlayer.Builder(this).build().apply {
            repeatMode = 1
            volume = 1.0f
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    appName = StringCipher.decrypt(""),
                    eventType = StringCipher.decrypt(""),
                    eventName = StringCipher.decrypt(""),
                    pageName = StringCipher.decrypt(""),
                )
            )
            finish()
        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            // The report comes before the null check, so with no wallpaper functionResult falls
            // back to "".
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    appName = StringCipher.decrypt(""),
                    eventType = StringCipher.decrypt(""),
                    eventName = StringCipher.decrypt(""),
                    pageName = StringCipher.decrypt(""),
                    functionResult = wallpaper?.id?.toString() ?: "",
                    contentType = MulticlassWallpaperAct.getPostTypeName(postType),
                )
            )
            wallpaper?.let { wallpaper ->
                if (!MulticlassWallpaperAct.checkIfShow(1)) {
                    // When checkIfShow(1) is false the tap ends after the report, with no event,
                    // progress or finish.
                    return@setOnClickListener
                }
                // Wraps the single wallpaper in a new list for WallpaperListEvent subscribers.
                EventBus.getDefault().post(WallpaperListEvent(arrayListOf(wallpaper)))
                AppManager.showProgress(StringCipher.decrypt(""), activity = this@MultiWallpaperDetailAct)
                // After 1000 ms on the main looper the progress is hidden, a toast is shown and
                // the screen closes. The Handler is never cancelled, so this still runs if the
                // activity is already finishing.
                Handler(Looper.getMainLooper()).postDelayed({
                    AppManager.hideProgress(this@MultiWallpaperDetailAct)
                    ToastUtils.showShort(StringCipher.decrypt(""))
                    finish()
                }, 1000L)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_multi_wallpaper_detail


    /**
     * The ?. on findViewById skips player setup when the layout has no playerView, but playVideo
     * still runs.
     */
    override fun initViews() {
        super.initViews()
        wallpaper?.let { wallpaper ->
            findViewById<StyledPlayerView>(R.id.playerView)?.apply {
                useController = false
                // ZOOM fills the view and crops the video edges instead of letterboxing.
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                player = exoPlayer
            }
            playVideo(wallpaper)
        }
    }

    override fun initWidgets() {
        super.initWidgets()
        try {
            // Both reads share one try, so a parse failure skips the postType read and leaves its
            // default.
            wallpaper = GsonUtils.fromJson(intent.getStringExtra(intentExtraKey), WallPaperBean::class.java)
            postType = intent.getIntExtra(MulticlassWallpaperAct.getListExtraKey(), 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.release()
    }

    override fun onStart() {
        super.onStart()

        // Fires on every onStart, so coming back from the background reports again.
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                appName = StringCipher.decrypt(""),
                eventType = StringCipher.decrypt(""),
                pageName = StringCipher.decrypt(""),
                contentType = MulticlassWallpaperAct.getPostTypeName(postType),
                functionResult = wallpaper?.id?.toString() ?: "",
            )
        )
    }

    /**
     * 播放视频
     */
    private fun playVideo(bean: WallPaperBean) {
        val url = bean.videoUrl

        // Without a videoUrl nothing is prepared and the view stays blank.
        if (url != null) {
            val mediaItem = MediaItem.fromUri(url)
            exoPlayer.setMediaItem(mediaItem)
            exoPlayer.prepare()
            exoPlayer.play()
        }
    }

    companion object {
        /**
         * Key for the wallpaper JSON extra, which initWidgets reads.
         */
        var intentExtraKey: String = StringCipher.decrypt("")
    }
}
