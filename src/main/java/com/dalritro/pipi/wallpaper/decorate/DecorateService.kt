/*
 * Floats a looping, muted video over other apps in a full-screen overlay window, driven by a bound
 * service. Clients bind to get a DecorateBinder, which holds the chosen wallpaper bean, the
 * overlay view and a 0/1 window state shared by its methods. showWindow inflates the view,
 * attaches the player's texture view, adds the view through the window manager and plays the
 * stored wallpaper file; hideWindow pauses the player and removes the view. The window manager,
 * layout params and player are built lazily once per binder and reused across show and hide
 * cycles.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.io.File

import unnamed.AppPrefs
import unnamed.StringCipher
import unnamed.VideoPlayer
import com.google.android.exoplayer2.MediaItem

class DecorateService : Service() {
    private var binder: DecorateBinder? = null

    override fun onBind(intent: Intent): IBinder? {
        Tag.i(StringCipher.decrypt(""))
        // Each bind builds a fresh binder and keeps only the latest one, which is the one
        // onDestroy disposes.
        binder = DecorateBinder()
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        Tag.i(StringCipher.decrypt(""))
        MyForegroundService.start(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // If no client ever bound, binder stays null and the call is skipped.
        binder?.dispose()
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }
    
    /**
     * 壁纸界面Binder
     */
    inner class DecorateBinder: Binder() {
        /**
         * 当前壁纸
         */
        private var wallpaper: WallPaperBean? = null
        
        private var decorView: ViewGroup? = null
        
        /**
         * 0: 隐藏 1: 显示
         */
        private var windowState: Int = 0
        
        private val getWindowManager: Lazy<WindowManager> = lazy {
            getSystemService(StringCipher.decrypt("")) as WindowManager
        }
        
        private val getWindowParams: Lazy<WindowManager.LayoutParams> = lazy {
            // Not focusable and not touchable, so input passes through to what lies beneath;
            // TYPE_APPLICATION_OVERLAY is required from Android O, older releases use TYPE_PHONE,
            // and TRANSLUCENT lets the view's alpha blend with the screen below.
            WindowManager.LayoutParams().apply {
                type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                } else {
                    WindowManager.LayoutParams.TYPE_PHONE
                }
                format = PixelFormat.TRANSLUCENT
                flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        
        private val getExoPlayer: Lazy<VideoPlayer>
                = lazy {
            // Built once on first use, muted, looping and prepared, so showing only needs to set a
            // media item and call play.
            VideoPlayer.VideoPlayerBuilder(this@DecorateService).build().apply {
                setRepeatMode(1)
                setVolume(0f)
                setLooping(true)
                prepare()
            }
        }
        
        private fun isShowing() = windowState == 1
        
        fun hideWindow() {
            // Returns early when already hidden, so repeated calls, including dispose after
            // hideWindow, do nothing.
            if (windowState == 0) {
                return
            }
            // Pauses rather than releases, so the same player serves the next showWindow.
            getExoPlayer.value.pause()
            decorView?.visibility = View.GONE
            decorView?.let {
                getWindowManager.value.removeView(it)
            }
            // Clearing the view and state lets the next showWindow inflate and add a new view.
            decorView = null
            windowState = 0
        }
        
        fun setWallpaper(wallpaperBean: WallPaperBean?) {
            wallpaper = wallpaperBean
        }
        
        fun playWallpaper(context: Context) {
            // Plays the wallpaper from AppPrefs, not the bean given to setWallpaper; when there is
            // none or its local file is missing, nothing is played.
            val currentWallpaper = AppPrefs.currentWallpaper
            if (currentWallpaper != null) {
                val target = WallPaperModuleHelper.getLocalWallpaperPath(context, currentWallpaper)
                val file = File(target)
                if (file.exists()) {
                    val uri = Uri.fromFile(file)
                    getExoPlayer.value.setMediaItem(MediaItem.fromUri(uri))
                    getExoPlayer.value.play()
                }
            }
        }
        
        /**
         * 创建裸露视图
         */
        fun createView(context: Context): ViewGroup {
            // Inflated with a null parent because the view becomes the root of its own overlay
            // window.
            return (LayoutInflater.from(context).inflate(R.layout.layout_decorate_view_window, null) as ViewGroup)
                .apply {
                    val playerView = findViewById<TextureView>(R.id.player)
                    playerView.alpha = AppPrefs.windowAlpha
                    getExoPlayer.value.setVideoTextureView(playerView)
                }
        }
        
        fun dispose() {
            hideWindow()
        }
        
        /**
         * 已经隐藏
         */
        fun isHidden() = windowState == 0
        
        /**
         * Returns the bean last passed to setWallpaper, or null if none was set.
         */
        fun getWallpaper() = wallpaper
        
        /**
         * 显示壁纸窗口并播放壁纸
         */
        fun showWindow() {
            try {
                if (isShowing()) {
                    return
                }
                
                // The state is set before addView, so a second call returns at once; exceptions
                // from inflating, adding or playing land in the catch below.
                windowState = 1
                decorView = createView(this@DecorateService)
                getWindowManager.value.addView(decorView, getWindowParams.value)
                playWallpaper(this@DecorateService)
            } catch (e: Exception) {
                // 显示失败时忽略
            }
        }
    }
}
