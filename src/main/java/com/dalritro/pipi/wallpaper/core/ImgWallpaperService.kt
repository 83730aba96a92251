/*
 * Paints one still image as a live wallpaper. The companion saves the chosen WallPaperBean as JSON
 * in SPUtils. If this service is already the active wallpaper, it sends a start command; otherwise
 * it opens a system activity so the user can pick this service. onStartCommand passes a matching
 * command to the tracked engine's redraw. Both drawing paths read the bean back from storage,
 * scale its image to cover the screen and paint it, so the bean must be saved before any draw.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Paint
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.text.TextUtils
import android.view.SurfaceHolder
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.UriUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.greenrobot.eventbus.EventBus
import unnamed.AdLifecycleTracker
import unnamed.PageSwitchEvent
import unnamed.StringCipher

class ImgWallpaperService : WallpaperService() {
    companion object {
        const val REQUEST_CODE = 100

        /**
         * 判断是否为img播放模式
         */
        fun isLiveWallpaperActive(context: Context?): Boolean {
            val wallpaperManager = WallpaperManager.getInstance(context)
            val wallpaperInfo = wallpaperManager?.wallpaperInfo
            // True only when the current wallpaper is a live one whose service class and package
            // both match this app, compared case-insensitively. A null context or no live
            // wallpaper gives false.
            if (wallpaperInfo != null && context != null) {
                return ImgWallpaperService::class.java.name.equals(
                    wallpaperInfo.serviceName,
                    ignoreCase = true
                ) &&
                        context.packageName.equals(wallpaperInfo.packageName, ignoreCase = true)
            }
            return false
        }

        /**
         * 跳转到壁纸预览和设置
         */
        fun applyWallpaper(activity: Activity, wallPaperBean: WallPaperBean) {
            //保存当前壁纸
            saveWallpaperBean(wallPaperBean)

            // If this service is already running the wallpaper, no picker is needed: the start
            // command makes the engine redraw from the bean saved just above.
            if (isLiveWallpaperActive(activity)) {
                //说明是动态壁纸
                startService(activity)
                return
            }
            val intent = Intent(StringCipher.decrypt(""))
            intent.putExtra(
                StringCipher.decrypt(""),
                ComponentName(
                    activity.application,
                    ImgWallpaperService::class.java
                )
            )
            // The tracker call comes right before the activity launch, so it takes effect before
            // this activity resumes again.
            AdLifecycleTracker.setResumeFromAd()

            // The outcome comes back to the calling activity's onActivityResult under REQUEST_CODE
            // (100).
            activity.startActivityForResult(intent, REQUEST_CODE)
        }

        /**
         * 加载动态壁纸配置
         */
        private fun loadWallpaperBean(): WallPaperBean? {
            return try {
                GsonUtils.fromJson(
                    SPUtils.getInstance()
                        .getString(StringCipher.decrypt("")),
                    WallPaperBean::class.java
                )
            } catch (e: Exception) {
                // A missing or unparsable entry yields null, so drawing is skipped without an
                // error.
                null
            }
        }

        /**
         * 保存动态壁纸配置
         */
        private fun saveWallpaperBean(bean: WallPaperBean) {
            val value = GsonUtils.toJson(bean)
            SPUtils.getInstance().put(StringCipher.decrypt(""), value)
        }

        /**
         * 开启动态壁纸服务，实现文件刷新
         */
        private fun startService(context: Context) {
            val intent = Intent(context, ImgWallpaperService::class.java)
            intent.putExtra(
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
            context.startService(intent)
        }
    }

    private var engine: WallpaperEngine? = null
    override fun onCreateEngine(): Engine {
        // The new engine is stored when none is held or the held one is a preview. A held
        // non-preview engine is kept, so redraw commands keep going to it.
        return WallpaperEngine().also { if (engine?.isPreview != false) engine = it }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Commands that arrive before any engine exists are dropped, and only the matching extra
        // triggers a redraw.
        if (intent != null && engine != null) {
            val extra = intent.getStringExtra(StringCipher.decrypt(""))
            if (TextUtils.equals(extra, StringCipher.decrypt(""))) {
                engine?.redraw()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    inner class WallpaperEngine : Engine() {
        private fun loadScaledBitmap(): Bitmap? {
            return try {
                val wallpaperBean = loadWallpaperBean() ?: return null
                // Type 0 reads path as a file path and type 1 as a Uri converted to a file. A
                // missing localPathBean gives type 0 with an empty path, which fails the exists
                // check.
                val type = wallpaperBean.localPathBean?.type ?: 0
                val filePath = wallpaperBean.localPathBean?.path ?: ""
                val file = when (type) {
                    0 -> {
                        File(filePath)
                    }
                    1 -> {
                        UriUtils.uri2File(Uri.parse(filePath))
                    }
                    else -> {
                        File("")
                    }
                }
                if (!file.exists()) return null
                val sourceBitmap = BitmapFactory.decodeFile(file.path)
                val bitmapWidth = sourceBitmap.width
                val bitmapHeight = sourceBitmap.height
                val screenWidth = ScreenUtils.getScreenWidth()
                val screenHeight = ScreenUtils.getScreenHeight()
                // The scale is the larger of the width and height ratios, so the image covers the
                // screen. For example, a 1000x1000 image on a 1080x2400 screen gives ratios 1.08
                // and 2.4. The scale becomes 2.4 and dx = (2400 - 1080) / 2 = 660, the overflow on
                // each side.
                var scale = screenWidth / bitmapWidth.toFloat()
                var dx = 0f
                if (scale > screenHeight / bitmapHeight.toFloat()) {
                    scale = screenWidth / bitmapWidth.toFloat()
                } else {
                    scale = screenHeight / bitmapHeight.toFloat()
                    dx = (bitmapWidth * scale - screenWidth) / 2
                }
                val matrix = Matrix()
                matrix.postScale(scale, scale)
                matrix.postTranslate(dx, 0f)
                // The crop starts dx/scale source pixels in and spans screenWidth/scale. In the
                // example that is columns 275 to 725 (450 wide) at full height, and the matrix
                // scales the strip to about 1080x2400.
                Bitmap.createBitmap(
                    sourceBitmap,
                    Math.round(dx / scale),
                    0,
                    Math.round(screenWidth / scale),
                    sourceBitmap.height,
                    matrix,
                    true
                )
            } catch (e: Exception) {
                // Any failure returns null and nothing is drawn, including a file that cannot be
                // decoded.
                null
            }
        }

        override fun onSurfaceCreated(holder: SurfaceHolder?) {
            super.onSurfaceCreated(holder)
            if (holder == null) return
            // If no image loads, the new surface is left unpainted.
            val bitmap = loadScaledBitmap() ?: return
            val canvas = holder.lockCanvas()
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            holder.unlockCanvasAndPost(canvas)
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onDestroy() {
            super.onDestroy()
            // The shared reference is cleared only if it still points at this engine, so a newer
            // engine stays tracked.
            if (engine === this) engine = null
        }

        fun redraw() {
            if (surfaceHolder == null) return
            val bitmap = loadScaledBitmap() ?: return
            val canvas = surfaceHolder.lockCanvas()
            canvas.drawBitmap(bitmap, 0f, 0f, Paint())
            surfaceHolder.unlockCanvasAndPost(canvas)
            // The event is posted only after a successful repaint, because every earlier exit
            // returns before this point.
            EventBus.getDefault().post(PageSwitchEvent())
        }
    }
}
