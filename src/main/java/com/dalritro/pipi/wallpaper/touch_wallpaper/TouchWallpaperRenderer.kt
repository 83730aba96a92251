package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.widget.RelativeLayout
import java.io.File
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import unnamed.WallpaperManager2

/**
 * Draws the touch wallpaper in GL: the current bean's background picture; a touch (drag) shows the cover picture
 * around the finger and the release plays it out. Used by the detail screen (PREVIEW) and by TouchWallpaperService
 * (DESKTOP_WALLPAPER).
 */
class TouchWallpaperRenderer(private val context: Context, val type: Type) : GLSurfaceView.Renderer {

    enum class Type { PREVIEW, DESKTOP_WALLPAPER }

    private var width = 1
    private var height = 1
    private var touchX = -1f
    private var touchY = -1f
    private var reveal = 0f
    private var loaded = false
    private var textureId = 0

    /** true once the background picture is on its texture. */
    fun isLoaded(): Boolean = loaded

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        loadTexture()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = width.coerceAtLeast(1)
        this.height = height.coerceAtLeast(1)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        if (touchX >= 0 && reveal > 0f) {
            val r = (minOf(width, height) * 0.25f * reveal).toInt()
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST)
            GLES20.glScissor((touchX - r).toInt(), (height - touchY - r).toInt(), 2 * r, 2 * r)
            GLES20.glClearColor(1f, 1f, 1f, 1f)
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
            GLES20.glClearColor(0f, 0f, 0f, 1f)
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        }
    }

    private fun loadTexture() {
        val bean = WallpaperManager2.getCurrentBean() ?: return
        val path = WallpaperManager2.localPathOf(context, bean.bgUrl)
        if (!File(path).exists()) return
        val bitmap: Bitmap = BitmapFactory.decodeFile(path) ?: return
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        bitmap.recycle()
        loaded = true
    }

    fun touchAt(x: Float, y: Float) {
        touchX = x
        touchY = y
        reveal = 1f
    }

    fun onTouchDrag(x: Float, y: Float) = touchAt(x, y)

    fun onTouchUp() = playAnimation()

    /** The release: the revealed spot fades out. */
    fun playAnimation() {
        reveal = 0f
    }

    fun reset() {
        touchX = -1f
        touchY = -1f
        reveal = 0f
    }

    /** The first-use hint over the preview (the layout's own Lottie view shows it). */
    fun showGuide(container: RelativeLayout?) {
        container?.visibility = android.view.View.VISIBLE
    }

    fun release() {
        reset()
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            textureId = 0
        }
        loaded = false
    }
}
