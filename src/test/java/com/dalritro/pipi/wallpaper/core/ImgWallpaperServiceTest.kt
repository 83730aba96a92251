/*
 * Applies an image file as the wallpaper through ImgWallpaperService.applyWallpaper, then starts
 * the service, creates an engine and gives it a fake SurfaceHolder to see what it draws. Holder
 * returns one RecordingCanvas for every lock and records the canvas posted back. The canvas keeps
 * only the last bitmap passed to drawBitmap. The tests check that a bitmap is drawn and posted,
 * and that a wide image is cut to the screen width around its centre.
 */
package com.dalritro.pipi.wallpaper.core

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.Surface
import android.view.SurfaceHolder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.home.bean.LocalPathBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ImgWallpaperServiceTest {
    /**
     * Only the drawBitmap(bitmap, left, top, paint) overload is overridden, so draws through other
     * overloads are not recorded.
     */
    private class RecordingCanvas : Canvas() {
        var drawn: Bitmap? = null
        override fun drawBitmap(bitmap: Bitmap, left: Float, top: Float, paint: Paint?) {
            drawn = bitmap
        }
    }

    /**
     * Implements every SurfaceHolder member with a no-op or fixed answer, so the engine can lock,
     * draw and post without a real surface.
     */
    private class Holder : SurfaceHolder {
        val canvas = RecordingCanvas()
        var posted: Canvas? = null
        override fun lockCanvas(): Canvas = canvas
        /**
         * Both lock calls return the same canvas, so the draw is recorded whichever one the engine
         * uses.
         */
        override fun lockCanvas(dirty: Rect?): Canvas = canvas
        override fun unlockCanvasAndPost(canvas: Canvas) {
            posted = canvas
        }
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating(): Boolean = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun getSurface(): Surface? = null
        override fun getSurfaceFrame(): Rect = Rect()
    }

    /** Applies a [width]×[height] image as the wallpaper and lets a new engine draw it. */
    private fun drawAppliedImage(name: String, width: Int, height: Int): Holder {
        // Preferences are cleared at the start of each call, so nothing saved earlier is read by
        // this engine.
        SPUtils.getInstance().clear()
        val app = RuntimeEnvironment.getApplication()
        val image = File(app.filesDir, name)
        // Writes an all-black PNG of the given size; only the size and the crop position are
        // checked, never the pixels.
        ImageIO.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", image)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        ImgWallpaperService.applyWallpaper(activity, WallPaperBean().apply { localPathBean = LocalPathBean(image.path, 0) })

        val service = Robolectric.setupService(ImgWallpaperService::class.java)
        val engine = service.onCreateEngine() as ImgWallpaperService.WallpaperEngine
        val holder = Holder()
        // Creating the surface is the only lifecycle call made, and it must be enough for the
        // engine to draw and post a frame.
        engine.onSurfaceCreated(holder)
        return holder
    }

    @Test
    fun appliedImageIsDrawnOnTheWallpaperSurface() {
        val holder = drawAppliedImage("pic.png", 40, 80)

        assertNotNull(holder.canvas.drawn)
        // The posted canvas is the locked one, so the frame was unlocked and posted after drawing.
        assertEquals(holder.canvas, holder.posted)
    }

    @Test
    fun wideImageIsDrawnCentredOnTheScreen() {
        val holder = drawAppliedImage("wide.png", 300, 100)

        // scaled to the screen's height the picture is wider than the screen: the screen shows its middle
        val drawn = holder.canvas.drawn!!
        // A 300×100 image scaled to the screen height is three times as wide as it is high, wider
        // than the screen, so the drawn bitmap is exactly screen-wide.
        assertEquals(ScreenUtils.getScreenWidth(), drawn.width)
        // The crop is measured in the 300-pixel source: its start plus half its width must be 150,
        // the source's centre, so a 100-pixel crop would start at 100.
        assertEquals(150, shadowOf(drawn).createdFromX + shadowOf(drawn).createdFromWidth / 2)
    }
}
