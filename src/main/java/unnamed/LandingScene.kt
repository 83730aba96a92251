/*
 * Renders the 3D landing with one GLES 2.0 program that draws textured rectangles: a cropped
 * background covering the screen and a set of falling element pieces. Each frame compares
 * version() with the last loaded value; a difference reloads both textures from materials() and
 * spawns the pieces again. The pieces then step under gravity before drawing. Surface creation and
 * size changes reset the loaded version, so textures and piece positions are rebuilt for the new
 * context or size.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.os.SystemClock
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import java.util.Random
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max
import kotlin.math.min

/**
 * The 3D landing scene (GLES 2.0): the landing's background image fills the screen (centre-cropped) and the
 * element group's image falls from the top as a number of pieces that bounce and come to rest on the bottom.
 * Subclasses say which materials to show ([materials]) and when they changed ([version]).
 */
abstract class LandingScene : GLSurfaceView.Renderer {

    /** The background file, the element file and the element count to show. */
    protected abstract fun materials(): Triple<File?, File?, Int>

    /** Changes whenever [materials] does. */
    protected abstract fun version(): Int

    /**
     * Program and its attribute and sampler locations, set in onSurfaceCreated and used by each
     * draw call.
     */
    private var program = 0
    private var posHandle = 0
    private var uvHandle = 0
    private var samplerHandle = 0
    /**
     * Texture names; 0 means nothing to draw, and onDrawFrame skips that layer.
     */
    private var backgroundTexture = 0
    private var elementTexture = 0
    /**
     * Width over height of the last decoded background, used to crop it to the screen.
     */
    private var backgroundAspect = 1f
    /**
     * Surface size in pixels, kept at least 1 so the divisions in spawning and drawing never
     * divide by zero.
     */
    private var width = 1
    private var height = 1
    /**
     * Int.MIN_VALUE marks nothing loaded, so any other version() value causes a reload on the next
     * frame.
     */
    private var loadedVersion = Int.MIN_VALUE
    /**
     * Uptime of the previous frame; 0 before the first one, so the first step moves nothing.
     */
    private var lastFrame = 0L
    private val pieces = ArrayList<Piece>()
    /**
     * Direct buffer of 4 vertices of 4 floats each (x, y, u, v), reused by every draw call.
     */
    private val quad: FloatBuffer =
        ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /**
     * Position is the piece's centre in pixels, with y growing downward; resting pieces are no
     * longer moved.
     */
    private class Piece(var x: Float, var y: Float, var vy: Float, val size: Float, var resting: Boolean = false)

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = link(VERTEX, FRAGMENT)
        posHandle = GLES20.glGetAttribLocation(program, "aPos")
        uvHandle = GLES20.glGetAttribLocation(program, "aUv")
        samplerHandle = GLES20.glGetUniformLocation(program, "uTex")
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // A new GL context drops the old texture names, so they are forgotten here and the reset
        // version forces a reload.
        backgroundTexture = 0
        elementTexture = 0
        loadedVersion = Int.MIN_VALUE
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = max(1, width)
        this.height = max(1, height)
        GLES20.glViewport(0, 0, width, height)
        // Pieces are laid out from the surface size, so a size change reloads to spawn them again.
        loadedVersion = Int.MIN_VALUE
    }

    override fun onDrawFrame(gl: GL10?) {
        if (version() != loadedVersion) reload()
        val now = SystemClock.uptimeMillis()
        // Time step in seconds is capped at 0.05, so a 2 s gap between frames advances the pieces
        // by only 50 ms.
        val dt = if (lastFrame == 0L) 0f else min(0.05f, (now - lastFrame) / 1000f)
        lastFrame = now
        step(dt)

        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        if (backgroundTexture != 0) drawBackground()
        if (elementTexture != 0) pieces.forEach { drawPiece(it) }
    }

    private fun reload() {
        loadedVersion = version()
        val (background, element, count) = materials()
        // Both textures are replaced even if only one file changed; a missing or undecodable file
        // leaves 0.
        backgroundTexture = replaceTexture(backgroundTexture, background, true)
        elementTexture = replaceTexture(elementTexture, element, false)
        pieces.clear()
        if (elementTexture != 0) {
            // Seeding with the version gives the same spawn layout whenever the same version is
            // loaded.
            val random = Random(loadedVersion.toLong())
            // Count is clamped to 1..12: 0 still spawns one piece, and 30 spawns 12.
            val n = min(MAX_PIECES, max(1, count))
            // Base size is a fifth of the shorter side, e.g. 216 px on a 1080×2340 surface. Pieces
            // start above the top edge at staggered heights and keep fully inside the width.
            val size = min(width, height) / 5f
            repeat(n) {
                pieces.add(Piece(
                    x = size / 2 + random.nextFloat() * (width - size),
                    y = -size - random.nextFloat() * height,
                    vy = 0f,
                    size = size * (0.7f + 0.3f * random.nextFloat())
                ))
            }
        }
    }

    /** Gravity, a bounce on the floor that loses energy, rest once slow. */
    private fun step(dt: Float) {
        // Gravity scales with the surface: 2.5 heights per second squared.
        val gravity = height * 2.5f
        for (p in pieces) {
            if (p.resting) continue
            p.vy += gravity * dt
            p.y += p.vy * dt
            // Floor is where the piece's bottom edge meets the bottom of the surface.
            val floor = height - p.size / 2
            if (p.y > floor) {
                p.y = floor
                // A bounce keeps 45% of the speed. On a 2000 px height the rest threshold is 100
                // px/s, so a hit at 150 px/s bounces back at 67.5 px/s and the piece comes to
                // rest.
                p.vy = -p.vy * 0.45f
                if (-p.vy < height * 0.05f) {
                    p.vy = 0f
                    p.resting = true
                }
            }
        }
    }

    private fun replaceTexture(old: Int, file: File?, background: Boolean): Int {
        // The old texture is deleted first, so reloads do not pile up textures, even when the new
        // file is missing.
        if (old != 0) GLES20.glDeleteTextures(1, intArrayOf(old), 0)
        if (file == null || !file.exists()) return 0
        val bitmap: Bitmap = BitmapFactory.decodeFile(file.path) ?: return 0
        if (background) backgroundAspect = bitmap.width.toFloat() / max(1, bitmap.height)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        // Linear filtering without mipmaps, plus clamped edges, lets images of any size load as
        // textures in GLES 2.0.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // After texImage2D the pixels live in GL, so the bitmap can be recycled.
        bitmap.recycle()
        return ids[0]
    }

    private fun drawBackground() {
        // Crops through texture coordinates, not the quad. A 1080×2160 screen (0.5) with a square
        // background keeps u 0.25..0.75 at full height.
        val screenAspect = width.toFloat() / height
        var u0 = 0f; var u1 = 1f; var v0 = 0f; var v1 = 1f
        if (backgroundAspect > screenAspect) {
            val keep = screenAspect / backgroundAspect
            u0 = (1 - keep) / 2; u1 = 1 - u0
        } else {
            val keep = backgroundAspect / screenAspect
            v0 = (1 - keep) / 2; v1 = 1 - v0
        }
        draw(backgroundTexture, -1f, -1f, 1f, 1f, u0, v0, u1, v1)
    }

    private fun drawPiece(p: Piece) {
        val half = p.size / 2
        // Pixel coordinates map to clip space: x 0..width becomes -1..1, and y is flipped so pixel
        // 0 is the top (+1).
        val left = (p.x - half) / width * 2 - 1
        val right = (p.x + half) / width * 2 - 1
        val top = 1 - (p.y - half) / height * 2
        val bottom = 1 - (p.y + half) / height * 2
        draw(elementTexture, left, bottom, right, top, 0f, 0f, 1f, 1f)
    }

    /** One textured rectangle in clip space; v runs downwards in the image. */
    private fun draw(texture: Int, l: Float, b: Float, r: Float, t: Float, u0: Float, v0: Float, u1: Float, v1: Float) {
        quad.clear()
        // Order bottom-left, bottom-right, top-left, top-right forms a triangle strip; the top
        // vertices take v0 because image rows run downward.
        quad.put(floatArrayOf(l, b, u0, v1, r, b, u1, v1, l, t, u0, v0, r, t, u1, v0))
        quad.position(0)
        // Stride is 16 bytes (4 floats); position starts at float 0 and uv at float 2 of the same
        // buffer.
        GLES20.glVertexAttribPointer(posHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(posHandle)
        quad.position(2)
        GLES20.glVertexAttribPointer(uvHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(uvHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // The sampler reads texture unit 0, which the texture was just bound to.
        GLES20.glUniform1i(samplerHandle, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun link(vertex: String, fragment: String): Int {
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, compile(GLES20.GL_VERTEX_SHADER, vertex))
        GLES20.glAttachShader(p, compile(GLES20.GL_FRAGMENT_SHADER, fragment))
        GLES20.glLinkProgram(p)
        return p
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    private companion object {
        const val MAX_PIECES = 12
        /**
         * Positions pass through unchanged because callers already give clip-space coordinates.
         */
        const val VERTEX = "attribute vec2 aPos; attribute vec2 aUv; varying vec2 vUv;" +
            " void main() { vUv = aUv; gl_Position = vec4(aPos, 0.0, 1.0); }"
        /**
         * Colour is the texture sample alone; the alpha blending enabled in onSurfaceCreated lets
         * transparent parts of elements show the background.
         */
        const val FRAGMENT = "precision mediump float; varying vec2 vUv; uniform sampler2D uTex;" +
            " void main() { gl_FragColor = texture2D(uTex, vUv); }"
    }
}
