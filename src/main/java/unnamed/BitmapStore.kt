/*
 * Helpers for the app's shared key-value store, plus bitmap and file utilities. Each helper is
 * stateless and takes paths or bitmaps as arguments. The file helpers turn bad input or an I/O
 * failure into false or null instead of throwing. The bitmap transforms draw into new ARGB_8888
 * bitmaps through a Canvas, and their inputs are never modified. Several public names are aliases
 * for the same call.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.view.TextureView
import com.blankj.utilcode.util.SPUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/** The app's key-value store (SPUtils) and its bitmap and file helpers. */
object BitmapStore {

    // ---- key-value store ----

    /** The app's default key-value store. */
    @get:JvmName("prefsStore")
    @JvmStatic
    val prefs: SPUtils
        get() = SPUtils.getInstance()

    @JvmStatic
    fun getPrefs(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun getPreferences(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun preferences(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun getStore(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun store(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun getKvStore(): SPUtils = SPUtils.getInstance()

    @JvmStatic
    fun getSpUtils(): SPUtils = SPUtils.getInstance()

    // ---- files ----

    /** Copies [srcPath] to [destPath] (creating its folder); true when done. */
    @JvmStatic
    fun copyFile(srcPath: String?, destPath: String?): Boolean {
        // A null or empty path on either side fails at once, before any file is touched.
        if (srcPath.isNullOrEmpty() || destPath.isNullOrEmpty()) return false
        val src = File(srcPath)
        // A missing source, or a source that is a directory, returns false.
        if (!src.isFile) return false
        return try {
            val dest = File(destPath)
            // The mkdirs result is ignored. If the folder cannot be made, the FileOutputStream
            // below throws, and the catch returns false.
            dest.parentFile?.mkdirs()
            // FileOutputStream truncates an existing destination. The nested use blocks close both
            // streams even when the copy throws.
            FileInputStream(src).use { input -> FileOutputStream(dest).use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
    }

    // ---- bitmaps ----

    /** Writes [bitmap] to [dir]/[name] (JPEG for .jpg/.jpeg names, else PNG); true when done. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap?, dir: String?, name: String?): Boolean {
        // A null dir fails here, but an empty dir does not: File("", name) resolves against the
        // filesystem root.
        if (bitmap == null || dir == null || name.isNullOrEmpty()) return false
        return try {
            // The name may contain subfolders, so the parent folder of the combined path is
            // created, not just dir.
            val file = File(dir, name)
            file.parentFile?.mkdirs()
            // The match ignores case, so "A.JPG" is saved as JPEG. Any other or missing extension
            // gives PNG, which ignores the quality of 100.
            val lower = name.lowercase()
            val format = if (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) Bitmap.CompressFormat.JPEG
            else Bitmap.CompressFormat.PNG
            // The result of compress becomes the method's result, so a failed encode returns false
            // without throwing.
            FileOutputStream(file).use { bitmap.compress(format, 100, it) }
        } catch (e: Exception) {
            false
        }
    }

    @JvmStatic
    fun save(bitmap: Bitmap?, dir: String?, name: String?): Boolean = saveBitmap(bitmap, dir, name)

    /** Decodes the image file at [path]; null when there is none. */
    @JvmStatic
    fun loadBitmap(path: String?): Bitmap? {
        // A missing path, or one that names a directory, returns null without calling the decoder.
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        return try {
            BitmapFactory.decodeFile(path)
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /** Decodes the image file at [path], no larger than the screen of [context]. */
    @JvmStatic
    fun loadBitmap(context: Context, path: String?): Bitmap? {
        if (path.isNullOrEmpty() || !File(path).isFile) return null
        val metrics = context.resources.displayMetrics
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixels are
        // allocated. On a decode error they are -1, so the loop below keeps sample at 1.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // The sample doubles only while the next halving would still cover the screen in both
        // directions. For example, a 4320x7680 image on a 1080x1920 screen goes 1 → 2 → 4. It
        // stops at 4 because 4320/8 = 540 is less than 1080, so the image decodes at 1080x1920.
        while (bounds.outWidth / (sample * 2) >= metrics.widthPixels && bounds.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2
        }
        return try {
            BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
        } catch (e: OutOfMemoryError) {
            null
        }
    }

    /** Decodes the image at [path] with its corners rounded by [radius] pixels. */
    @JvmStatic
    fun loadRoundedBitmap(path: String?, radius: Int): Bitmap? {
        val src = loadBitmap(path) ?: return null
        // ARGB_8888 keeps an alpha channel, so the cut-off corners can be transparent.
        val out = Bitmap.createBitmap(src.width, src.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The rounded rectangle acts only as an opaque mask. With a radius of 0 the corners stay
        // square.
        canvas.drawRoundRect(RectF(0f, 0f, src.width.toFloat(), src.height.toFloat()), radius.toFloat(), radius.toFloat(), paint)
        // With SRC_IN, the source is kept only where the mask was drawn, so pixels outside the
        // rounded corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(src, 0f, 0f, paint)
        return out
    }

    /** Scales [bitmap] to cover [width] x [height] and cuts the centre out. */
    @JvmStatic
    fun cropBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap {
        // Taking the larger factor makes both sides at least the target size. For a 200x100 bitmap
        // cropped to 100x100: scale = max(0.5, 1) = 1, and the translate is x = (100 - 200) / 2 =
        // -50, so the middle 100 columns remain.
        val scale = maxOf(width.toFloat() / bitmap.width, height.toFloat() / bitmap.height)
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val matrix = Matrix()
        matrix.setScale(scale, scale)
        matrix.postTranslate((width - bitmap.width * scale) / 2f, (height - bitmap.height * scale) / 2f)
        canvas.drawBitmap(bitmap, matrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /** A blurred copy of [bitmap] ([radius] in pixels of a quarter-size copy, box blur in three passes). */
    @JvmStatic
    fun blurBitmap(context: Context, bitmap: Bitmap, radius: Int): Bitmap {
        // Blurring a quarter-size copy cuts the work about sixteenfold. The maxOf keeps at least 1
        // pixel for very small inputs.
        val w = maxOf(1, bitmap.width / 4)
        val h = maxOf(1, bitmap.height / 4)
        val small = Bitmap.createScaledBitmap(bitmap, w, h, true)
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        // The radius is clamped to 1..25, so 0 still blurs by 1 pixel and 40 blurs by 25.
        val r = radius.coerceIn(1, 25)
        // Three horizontal-then-vertical box passes approximate a Gaussian blur.
        repeat(3) {
            boxBlur(pixels, w, h, r, true)
            boxBlur(pixels, w, h, r, false)
        }
        val blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        blurred.setPixels(pixels, 0, w, 0, 0, w, h)
        // The upscale back to the original size uses bilinear filtering, which smooths the blur
        // further.
        return Bitmap.createScaledBitmap(blurred, bitmap.width, bitmap.height, true)
    }

    /**
     * Blurs each row (horizontal) or column in place, averaging every pixel over a window of r
     * pixels on each side. The cost is about len × (2r + 1) per line.
     */
    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            // The line is copied out first, so the averages use the original values rather than
            // pixels already overwritten in this pass.
            for (i in 0 until len) line[i] = px[if (horizontal) l * w + i else i * w + l]
            for (i in 0 until len) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                // The window is clipped at the edges. At i = 0 with r = 2 it covers k = 0..2, so n
                // = 3.
                for (k in maxOf(0, i - r)..minOf(len - 1, i + r)) {
                    val c = line[k]
                    // ushr keeps the alpha byte unsigned. shr would sign-extend it for alpha
                    // values of 128 and above.
                    a += c ushr 24; rr += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                // Integer division truncates each channel average. Each channel stays within
                // 0..255, so they pack back without overlap.
                px[if (horizontal) l * w + i else i * w + l] =
                    ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    /** [foreground] drawn centred, scaled to fit, over [background]. */
    @JvmStatic
    fun overlayBitmap(background: Bitmap, foreground: Bitmap): Bitmap {
        // The copy is mutable, because a Canvas can only draw into a mutable bitmap. The
        // background itself is left unchanged.
        val out = background.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(out)
        // Taking the smaller factor fits the foreground inside. For a 1080x1920 background and a
        // 500x500 foreground: scale = min(2.16, 3.84) = 2.16, giving a 1080x1080 image at left 0,
        // top 420.
        val scale = minOf(out.width.toFloat() / foreground.width, out.height.toFloat() / foreground.height)
        val dw = (foreground.width * scale).toInt()
        val dh = (foreground.height * scale).toInt()
        val left = (out.width - dw) / 2
        val top = (out.height - dh) / 2
        // A null source rect draws the whole foreground into the destination rect.
        canvas.drawBitmap(foreground, null, Rect(left, top, left + dw, top + dh), Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    /** Scales [textureView] so a [videoWidth] x [videoHeight] video covers its [viewWidth] x [viewHeight] area. */
    @JvmStatic
    fun scaleTextureView(textureView: TextureView, viewWidth: Number, viewHeight: Number, videoWidth: Number, videoHeight: Number) {
        val vw = viewWidth.toFloat()
        val vh = viewHeight.toFloat()
        val w = videoWidth.toFloat()
        val h = videoHeight.toFloat()
        // For any size of zero or less, the method returns and leaves the view's current transform
        // untouched.
        if (vw <= 0f || vh <= 0f || w <= 0f || h <= 0f) return
        // The larger factor makes the video cover the view, cropping the overflow, rather than fit
        // inside it.
        val scale = maxOf(vw / w, vh / h)
        val matrix = Matrix()
        // The TextureView already stretches the video to the view size, so each axis is scaled
        // relative to that stretch, around the view's centre. For a 1080x1920 view and a 1920x1080
        // video: scale ≈ 1.78, x ≈ 3.16, y = 1, so the sides are cropped evenly.
        matrix.setScale(w * scale / vw, h * scale / vh, vw / 2f, vh / 2f)
        textureView.setTransform(matrix)
        textureView.invalidate()
    }
}
