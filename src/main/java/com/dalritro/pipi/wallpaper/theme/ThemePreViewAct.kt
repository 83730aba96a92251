/*
 * Shows a theme preview made of a wallpaper background and the theme's first carousel image. The
 * background is either a muted looping video or a still image, chosen by the wallpaper's wpType.
 * initWidgets reads the wallpaper and theme beans from the launching intent, and initViews builds
 * the screen from them. The video player is built lazily on first use and released in onDestroy.
 */
package com.dalritro.pipi.wallpaper.theme

import android.net.Uri
import android.view.View
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import kotlinx.android.synthetic.main.activity_theme_pre_view.*
import unnamed.ImageLoader2
import unnamed.MediaItem
import unnamed.StringDecoder
import unnamed.VideoPlayer

class ThemePreViewAct : BaseActivity() {

    private var wallpaperBean: ThemeWallpaperBean? = null
    private var themeBean: ThemeBean? = null
    /**
     * The player is set to repeat, is muted, and starts playing as soon as it is prepared.
     */
    private val exoPlayer: Lazy<VideoPlayer> = lazy {
        VideoPlayer.VideoPlayerBuilder(this@ThemePreViewAct).build().apply {
            setRepeatMode(1)
            setPlayWhenReady(true)
            setVolume(0f)
        }
    }

    private fun loadWallpaper(bean: ThemeWallpaperBean) {
        // For custom wallpapers, wpUrl is parsed as a Uri and loaded through loadUri, and the
        // early return skips the plain URL load below.
        if (bean.isCustom) {
            ImageLoader2.with(this).loadUri(Uri.parse(bean.wpUrl)).into(imgThemeBg)
            return
        }
        val builder =
            ImageLoader2.with(this).load(bean.wpUrl)
        builder.into(imgThemeBg)
    }

    private fun playVideo(bean: ThemeWallpaperBean) {
        // No explicit play call is needed here; play-when-ready, set when the player is built,
        // starts playback once prepare finishes.
        val vi = MediaItem.fromUri(bean.wpUrl)
        getExoPlayer().setMediaItem(vi)
        getExoPlayer().prepare()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player holds decoder and media resources, so it is released when the activity is
        // destroyed.
        getExoPlayer().release()
    }

    fun getExoPlayer(): VideoPlayer {
        return exoPlayer.value
    }

    override fun initBackButton() {
        super.initBackButton()
        imgClose.setOnClickListener {
            finish()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_theme_pre_view
    }

    fun getThemeBean(): ThemeBean? {
        return themeBean
    }

    override fun initViews() {
        super.initViews()
        wallpaperBean?.let {
            // wpType 0 selects video and 1 selects image; any other value leaves both views as the
            // layout defines them.
            if (it.wpType == 0) {
                playerView?.run {
                    visibility = View.VISIBLE
                    useController = false
                    // Zoom resize fills the view while keeping the aspect ratio, cropping the
                    // video edges instead of letterboxing.
                    resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                    player = getExoPlayer()
                }
                imgThemeBg.visibility = View.GONE
                playVideo(it)
            } else if (it.wpType == 1) {
                imgThemeBg.visibility = View.VISIBLE
                playerView?.visibility = View.GONE
                loadWallpaper(it)
            }
        }

        themeBean?.carousels?.let {
            // Only the first carousel entry is shown; a null or empty list leaves imgThemePre
            // without a load.
            if (it.isNotEmpty()) {
                val itemBean = it[0]
                ImageLoader2.with(this).load(itemBean.url).into(imgThemePre)
            }
        }
    }

    fun setThemeBean(themeBean: ThemeBean?) {
        this.themeBean = themeBean
    }

    fun getWallpaperBean(): ThemeWallpaperBean? {
        return wallpaperBean
    }

    override fun initWidgets() {
        super.initWidgets()
        // An extra is kept only if it has the expected type; a missing extra, or one of another
        // type, leaves the field unchanged.
        intent.getSerializableExtra(EXTRA_WALLPAPER)?.let {
            if (it is ThemeWallpaperBean) {
                wallpaperBean = it
            }
        }
        // The theme is read under the key defined by ThemeDetailAct, so both screens must agree on
        // it.
        intent.getSerializableExtra(ThemeDetailAct.themeExtraKey)?.let {
            if (it is ThemeBean) {
                themeBean = it
            }
        }
    }

    fun setWallpaperBean(wallpaperBean: ThemeWallpaperBean?) {
        this.wallpaperBean = wallpaperBean
    }

    companion object {

        @JvmField
        val EXTRA_WALLPAPER: String = StringDecoder.decode("")
    }
}
