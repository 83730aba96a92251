/*
 * Turns an image from a content URI, a network URL or a file path into a JPEG cached in the app's
 * private files directory, and draws that cached image as a live wallpaper. The companion's cache
 * functions decode the source on an IO coroutine, delete earlier cached files that match a name
 * prefix, write the new file under a timestamped name and pass its absolute path to ChargeStorage.
 * cacheImageAndSetWallpaper then opens the live-wallpaper chooser on the main dispatcher. Each
 * SoundWpEngine reads the path back through getCachedImagePath, decodes it, and redraws when its
 * surface changes or becomes visible, reloading when the path differs from the one it last loaded.
 */
package com.dalritro.pipi.wallpaper.sound.wp

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.net.Uri
import android.service.wallpaper.WallpaperService
import android.view.SurfaceHolder
import androidx.core.net.toUri
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.ChargeStorage
import unnamed.StringCipher

class SoundWpService : WallpaperService() {

    /**
     * Each wallpaper instance gets its own engine with its own bitmap; apart from the cached file,
     * the engines share nothing.
     */
    override fun onCreateEngine(): Engine {
        return SoundWpEngine()
    }

    companion object {

        private val lookupKey = StringCipher.decrypt("")
        private val altLookupKey = StringCipher.decrypt("")

        /**
         * 下载图片并保存到私有目录，保存完成后立即设置壁纸
         */
        fun cacheImageAndSetWallpaper(context: Context, sourcePath: String) {
            // Each call builds its own IO scope, and the finally block cancels it once this single
            // job ends, so nothing outlives one caching run.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                try {
                    // The source kind is chosen by string prefix: the first branch reads through
                    // the ContentResolver, the second opens a URL stream, and anything else is
                    // decoded as a file path; a failed decode yields a null bitmap, which skips
                    // caching entirely.
                    val bitmap = when {
                        sourcePath.startsWith(StringCipher.decrypt("")) -> {
                            context.contentResolver.openInputStream(sourcePath.toUri())?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }
                        }
                        sourcePath.startsWith(StringCipher.decrypt("")) || sourcePath.startsWith(StringCipher.decrypt("")) -> {
                            URL(sourcePath).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
                        }
                        else -> BitmapFactory.decodeFile(sourcePath)
                    }
                    if (bitmap != null) {
                        val privateDir = File(context.filesDir, StringCipher.decrypt(""))
                        if (!privateDir.exists()) {
                            privateDir.mkdirs()
                        }
                        // Earlier cached images are deleted before writing; listFiles returns null
                        // when the path is not a readable directory, and the safe call then skips
                        // the cleanup.
                        privateDir.listFiles()?.forEach { file ->
                            if (file.name.startsWith(StringCipher.decrypt(""))) {
                                file.delete()
                            }
                        }
                        // The millisecond timestamp makes each new name differ from the previous
                        // one, so the engine's path comparison in drawWallpaper sees a change and
                        // reloads.
                        val imageFileName = StringCipher.decrypt("") + System.currentTimeMillis() + StringCipher.decrypt("")
                        val imageFile = File(privateDir, imageFileName)
                        FileOutputStream(imageFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        }
                        // Only the written file is used from here on, so the decoded pixels are
                        // released right after compressing.
                        bitmap.recycle()
                        ChargeStorage.put(StringCipher.decrypt(""), imageFile.absolutePath)
                        // The chooser is launched on the main dispatcher and awaited, so the
                        // finally block cancels the scope only after that call has returned or
                        // thrown.
                        val mainJob = async(Dispatchers.Main) {
                            openLiveWallpaperChooser(context)
                        }
                        mainJob.await()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    scope.cancel()
                }
            }
        }


        fun openLiveWallpaperChooser(context: Context) {
            try {
                val intent = Intent(StringCipher.decrypt("")).apply {
                    // The extra carries this service's ComponentName.
                    putExtra(StringCipher.decrypt(""), android.content.ComponentName(context, SoundWpService::class.java))
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // This fallback start sits outside the try, so if it throws, the exception reaches
                // the caller; inside cacheImageAndSetWallpaper it surfaces through await and is
                // caught by the outer catch.
                context.startActivity(Intent(StringCipher.decrypt("")))
            }
        }

        /**
         * 获取缓存图片路径
         */
        fun getCachedImagePath(): String? {
            val path = ChargeStorage.get(StringCipher.decrypt(""), "")
            // An empty stored value (the default passed to get) and a file deleted since it was
            // recorded both give null, so callers treat either as having no image.
            return if (path.isNotEmpty() && File(path).exists()) path else null
        }

        /**
         * 缓存图片到私有目录
         */
        fun cacheImageToPrivateDir(context: Context, sourcePath: String) {
            // Same decode, cleanup and save steps as cacheImageAndSetWallpaper, but it stops after
            // recording the path; a running engine picks up the new file on its next
            // drawWallpaper.
            val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
            scope.launch {
                try {
                    // 下载图片
                    val bitmap = when {
                        sourcePath.startsWith(StringCipher.decrypt("")) -> {
                            context.contentResolver.openInputStream(Uri.parse(sourcePath))?.use { stream ->
                                BitmapFactory.decodeStream(stream)
                            }
                        }
                        sourcePath.startsWith(StringCipher.decrypt("")) || sourcePath.startsWith(StringCipher.decrypt("")) -> {
                            URL(sourcePath).openStream().use { stream -> BitmapFactory.decodeStream(stream) }
                        }
                        else -> BitmapFactory.decodeFile(sourcePath)
                    }

                    if (bitmap != null) {
                        val privateDir = File(context.filesDir, StringCipher.decrypt(""))
                        if (!privateDir.exists()) {
                            privateDir.mkdirs()
                        }

                        // 删除旧图片
                        privateDir.listFiles()?.forEach { file ->
                            if (file.name.startsWith(StringCipher.decrypt(""))) {
                                file.delete()
                            }
                        }

                        // 保存新图片
                        val imageFileName = StringCipher.decrypt("") + System.currentTimeMillis() + StringCipher.decrypt("")
                        val imageFile = File(privateDir, imageFileName)
                        FileOutputStream(imageFile).use { out ->
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
                        }
                        bitmap.recycle()

                        // 保存到 ChargeStorage
                        ChargeStorage.put(StringCipher.decrypt(""), imageFile.absolutePath)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    scope.cancel()
                }
            }
        }

    }

    inner class SoundWpEngine : Engine() {

        private var bitmap: Bitmap? = null
        /**
         * Path that bitmap was last decoded from; it is set only when a lookup returns a path, so
         * it keeps its old value when none is found.
         */
        private var currentPath: String? = null

        // 性能优化：复用Paint对象，避免重复创建
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            isFilterBitmap = true
            isDither = true
        }

        override fun onCreate(surfaceHolder: SurfaceHolder?) {
            super.onCreate(surfaceHolder)
            // Decoding happens here, before any surface exists; the first draw waits for
            // onSurfaceChanged.
            loadBitmap()
        }

        override fun onDestroy() {
            super.onDestroy()
            bitmap?.recycle()
            bitmap = null
        }

        override fun onSurfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
            super.onSurfaceChanged(holder, format, width, height)
            drawWallpaper()
        }

        override fun onSurfaceDestroyed(holder: SurfaceHolder?) {
            super.onSurfaceDestroyed(holder)
        }

        override fun onVisibilityChanged(visible: Boolean) {
            super.onVisibilityChanged(visible)
            // Only becoming visible triggers a redraw; being hidden draws nothing.
            if (visible) {
                drawWallpaper()
            }
        }

        /**
         * 绘制壁纸 - 适合屏幕，等比例缩放，居中裁剪
         */
        private fun drawWallpaper() {
            val newPath = getCachedImagePath()

            // 如果路径变化了，则重新加载
            if (newPath != currentPath) {
                bitmap?.recycle()
                bitmap = null
                loadBitmap()
            }

            val holder = surfaceHolder
            var canvas: Canvas? = null
            try {
                // lockCanvas can return null when the surface is not ready; unlocking in finally
                // posts the frame even if drawing throws, and runs only when a canvas was actually
                // locked.
                canvas = holder.lockCanvas()
                if (canvas != null) {
                    drawBitmapCentered(canvas)
                }
            } finally {
                canvas?.let { holder.unlockCanvasAndPost(it) }
            }
        }

        /**
         * 加载图片
         */
        private fun loadBitmap() {
            try {
                val imagePath = getCachedImagePath()
                if (!imagePath.isNullOrEmpty()) {
                    // 性能优化：使用RGB_565格式，减少内存占用
                    val options = BitmapFactory.Options().apply {
                        // RGB_565 stores 2 bytes per pixel; the cached JPEG has no alpha channel,
                        // so dropping alpha loses nothing.
                        inPreferredConfig = Bitmap.Config.RGB_565
                        inJustDecodeBounds = false
                    }
                    // decodeFile returns null for an unreadable file, and currentPath is still
                    // updated, so the same path is not decoded again on every draw.
                    bitmap = BitmapFactory.decodeFile(imagePath, options)
                    currentPath = imagePath
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 绘制图片 - 等比例缩放填充屏幕，居中裁剪
         */
        private fun drawBitmapCentered(canvas: Canvas) {
            // The black fill is all that shows while bitmap is null.
            canvas.drawColor(Color.BLACK)
            bitmap?.let { bmp ->
                val canvasWidth = canvas.width.toFloat()
                val canvasHeight = canvas.height.toFloat()
                val bitmapWidth = bmp.width.toFloat()
                val bitmapHeight = bmp.height.toFloat()
                // Taking the larger ratio fills both dimensions; e.g. a 1080x2340 canvas with a
                // 1000x1000 bitmap gives scale max(1.08, 2.34) = 2.34, a 2340x2340 image, left =
                // (1080 - 2340) / 2 = -630 and top = 0, so 630 pixels are cropped from each side.
                val scale = maxOf(canvasWidth / bitmapWidth, canvasHeight / bitmapHeight)
                val scaledWidth = bitmapWidth * scale
                val scaledHeight = bitmapHeight * scale
                val left = (canvasWidth - scaledWidth) / 2f
                val top = (canvasHeight - scaledHeight) / 2f
                val dstRect = Rect(left.toInt(), top.toInt(), (left + scaledWidth).toInt(), (top + scaledHeight).toInt())
                // A null source rect draws the whole bitmap into dstRect, and the parts outside
                // the canvas are clipped.
                canvas.drawBitmap(bmp, null, dstRect, paint)
            }
        }
    }
}
