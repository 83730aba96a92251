/*
 * Draws a GLES 2.0 scene with one shader program that paints textured rectangles: the background
 * picture centre-cropped over the whole screen, then the element picture as fading pieces. Touch
 * calls only set the touching flag and the finger position. Each onDrawFrame first rechecks the
 * subclass's paths (at most every 500 ms), then advances the pieces by the elapsed time, then
 * clears and draws. onSurfaceCreated must run before any frame, because it builds the program and
 * forgets the textures so that the next frame loads both pictures.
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
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * The magic (touch effect) wallpaper scene (GLES 2.0): the background picture fills the screen (centre-cropped);
 * touching it lets the element's picture burst out under the finger as pieces that drift away and fade.
 * Subclasses say where the two pictures are ([paths]); a changed path is reloaded. Touch calls come on the GL
 * thread (queueEvent).
 */
abstract class MagicScene : GLSurfaceView.Renderer {

    /** The background picture's path and the element picture's path (either may be missing). */
    protected abstract fun paths(): Pair<String?, String?>

    private var program = 0
    private var posHandle = 0
    private var uvHandle = 0
    private var samplerHandle = 0
    private var alphaHandle = 0
    private var backgroundTexture = 0
    private var elementTexture = 0
    /**
     * Width over height of the loaded background, set in replaceTexture; it stays 1 until a
     * background has loaded.
     */
    private var backgroundAspect = 1f
    /**
     * Surface size in pixels, kept at least 1 so that drawPiece and drawBackground never divide by
     * zero.
     */
    private var width = 1
    private var height = 1
    /**
     * The paths the current textures were built from; reloadIfChanged compares against them so it
     * rebuilds a texture only when its path changes.
     */
    private var loadedBackground: String? = null
    private var loadedElement: String? = null
    /**
     * A lastCheck of 0 forces a path check on the next frame; a lastFrame of 0 makes the first
     * frame move nothing.
     */
    private var lastCheck = 0L
    private var lastFrame = 0L
    private var touching = false
    private var touchX = 0f
    private var touchY = 0f
    /**
     * The fraction of a piece still owed between frames, so the spawn rate holds even when frames
     * are shorter than one spawn interval. Example: at 20 per second with 16 ms frames, each frame
     * adds 0.32, so a piece appears about every third or fourth frame.
     */
    private var spawnCarry = 0f
    private val random = Random()
    private val pieces = ArrayList<Piece>()
    /**
     * Four vertices of four floats each (x, y, u, v), 64 bytes in direct native-order memory as
     * glVertexAttribPointer needs; every draw call reuses it.
     */
    private val quad: FloatBuffer =
        ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    /**
     * Position in surface pixels, velocity in pixels per second, size in pixels, and age in
     * seconds up to LIFE.
     */
    private class Piece(var x: Float, var y: Float, val vx: Float, val vy: Float, val size: Float, var age: Float = 0f)

    /** A finger is down or moving at ([x], [y]) in surface pixels. */
    fun onTouch(x: Float, y: Float) {
        // Only the first touch-down bursts BURST pieces at once; later moves just move the spot
        // that step streams new pieces from.
        if (!touching) spawn(x, y, BURST)
        touching = true
        touchX = x
        touchY = y
    }

    /** The same as [onTouch], under the wallpaper engine's name. */
    fun onTouchMove(x: Float, y: Float) = onTouch(x, y)

    /** The finger was lifted. */
    fun onTouchUp() {
        touching = false
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = link(VERTEX, FRAGMENT)
        posHandle = GLES20.glGetAttribLocation(program, "aPos")
        uvHandle = GLES20.glGetAttribLocation(program, "aUv")
        samplerHandle = GLES20.glGetUniformLocation(program, "uTex")
        alphaHandle = GLES20.glGetUniformLocation(program, "uAlpha")
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        // onSurfaceCreated runs when the GL context is created or recreated, so the old texture
        // names are dropped instead of deleted. Clearing the loaded paths and lastCheck makes the
        // next frame load both pictures again.
        backgroundTexture = 0
        elementTexture = 0
        loadedBackground = null
        loadedElement = null
        lastCheck = 0L
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = max(1, width)
        this.height = max(1, height)
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        val now = SystemClock.uptimeMillis()
        // Paths are read at most every CHECK_INTERVAL_MS, so a picture swapped while the scene
        // runs shows up within about half a second.
        if (lastCheck == 0L || now - lastCheck > CHECK_INTERVAL_MS) {
            lastCheck = now
            reloadIfChanged()
        }
        // Elapsed seconds, capped at 0.05: after a 2 s stall, pieces move as if only 50 ms had
        // passed instead of jumping across the screen.
        val dt = if (lastFrame == 0L) 0f else min(0.05f, (now - lastFrame) / 1000f)
        lastFrame = now
        step(dt)

        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        // A zero texture means that picture is missing or failed to decode; its layer is skipped,
        // and the black clear colour shows instead.
        if (backgroundTexture != 0) drawBackground()
        if (elementTexture != 0) pieces.forEach { drawPiece(it) }
    }

    private fun reloadIfChanged() {
        // If paths() throws, both pictures count as missing, which unloads both textures.
        val (background, element) = try {
            paths()
        } catch (e: Exception) {
            Pair(null, null)
        }
        if (background != loadedBackground) {
            loadedBackground = background
            backgroundTexture = replaceTexture(backgroundTexture, background, true)
        }
        if (element != loadedElement) {
            elementTexture = replaceTexture(elementTexture, element, false)
            // A failed element load stores null, so the same path is tried again at the next
            // check.
            loadedElement = if (elementTexture != 0) element else null
            // Pieces already in flight are dropped whenever the element picture changes.
            pieces.clear()
        }
    }

    /** New pieces while touching (a steady stream), then each drifts, grows older and goes once faded. */
    private fun step(dt: Float) {
        if (touching) {
            spawnCarry += dt * PER_SECOND
            // Only whole pieces are spawned; the remainder stays in spawnCarry for the next frame.
            val n = spawnCarry.toInt()
            spawnCarry -= n
            spawn(touchX, touchY, n)
        }
        val iterator = pieces.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            p.age += dt
            p.x += p.vx * dt
            p.y += p.vy * dt
            // A piece goes once its age reaches LIFE (1.2 s), the moment drawPiece's alpha reaches
            // 0.
            if (p.age >= LIFE) iterator.remove()
        }
    }

    private fun spawn(x: Float, y: Float, count: Int) {
        // Speed and size scale with the shorter screen side. On a 1080×2400 surface, base is 135,
        // so speeds run from 135 to 405 px/s and sides from 67.5 to 135 px.
        val base = min(width, height) / 8f
        repeat(count) {
            // At MAX_PIECES, the oldest piece gives way; pieces are appended, so the oldest is at
            // index 0.
            if (pieces.size >= MAX_PIECES) pieces.removeAt(0)
            val angle = random.nextFloat() * (2 * Math.PI).toFloat()
            val speed = base * (1f + 2f * random.nextFloat())
            pieces.add(Piece(x, y, cos(angle) * speed, sin(angle) * speed, base * (0.5f + 0.5f * random.nextFloat())))
        }
    }

    private fun replaceTexture(old: Int, path: String?, background: Boolean): Int {
        // The old texture is deleted first, so a missing or undecodable file leaves no texture and
        // returns 0.
        if (old != 0) GLES20.glDeleteTextures(1, intArrayOf(old), 0)
        if (path.isNullOrEmpty() || !File(path).exists()) return 0
        val bitmap: Bitmap = BitmapFactory.decodeFile(path) ?: return 0
        // Only the background's aspect is kept, for cropping; pieces are drawn as squares whatever
        // the element's shape.
        if (background) backgroundAspect = bitmap.width.toFloat() / max(1, bitmap.height)
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // The pixels now live in the GL texture, so the bitmap is recycled right away to free its
        // memory.
        bitmap.recycle()
        return ids[0]
    }

    private fun drawBackground() {
        val screenAspect = width.toFloat() / height
        var u0 = 0f; var u1 = 1f; var v0 = 0f; var v1 = 1f
        // The side that overflows is trimmed evenly. Example: a square picture on a screen with
        // aspect 0.5 keeps 0.5 of u, from 0.25 to 0.75.
        if (backgroundAspect > screenAspect) {
            val keep = screenAspect / backgroundAspect
            u0 = (1 - keep) / 2; u1 = 1 - u0
        } else {
            val keep = backgroundAspect / screenAspect
            v0 = (1 - keep) / 2; v1 = 1 - v0
        }
        draw(backgroundTexture, 1f, -1f, -1f, 1f, 1f, u0, v0, u1, v1)
    }

    private fun drawPiece(p: Piece) {
        val half = p.size / 2
        // Pixels become clip space: x maps 0..width to -1..1, and y is flipped because pixels grow
        // downwards. For example, x 540 on a 1080-wide surface gives 0.
        val left = (p.x - half) / width * 2 - 1
        val right = (p.x + half) / width * 2 - 1
        val top = 1 - (p.y - half) / height * 2
        val bottom = 1 - (p.y + half) / height * 2
        // Alpha falls linearly from 1 at birth to 0 at LIFE.
        draw(elementTexture, 1f - p.age / LIFE, left, bottom, right, top, 0f, 0f, 1f, 1f)
    }

    /** One textured rectangle in clip space; v runs downwards in the image. */
    private fun draw(texture: Int, alpha: Float, l: Float, b: Float, r: Float, t: Float,
                     u0: Float, v0: Float, u1: Float, v1: Float) {
        quad.clear()
        // The vertex order is bottom-left, bottom-right, top-left, top-right, which makes two
        // triangles for TRIANGLE_STRIP. v0 pairs with the top edge, so the image stands upright.
        quad.put(floatArrayOf(l, b, u0, v1, r, b, u1, v1, l, t, u0, v0, r, t, u1, v0))
        quad.position(0)
        // Stride 16 bytes is four floats per vertex; position 0 feeds xy and position 2 feeds uv
        // from the same buffer.
        GLES20.glVertexAttribPointer(posHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(posHandle)
        quad.position(2)
        GLES20.glVertexAttribPointer(uvHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(uvHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        // The sampler reads texture unit 0, the unit the texture was just bound to.
        GLES20.glUniform1i(samplerHandle, 0)
        GLES20.glUniform1f(alphaHandle, alpha)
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
        /**
         * MAX_PIECES caps the live pieces, BURST is spawned on touch-down, PER_SECOND while the
         * finger stays down, and LIFE is in seconds.
         */
        const val MAX_PIECES = 60
        const val BURST = 6
        const val PER_SECOND = 20f
        const val LIFE = 1.2f
        const val CHECK_INTERVAL_MS = 500L
        const val VERTEX = "attribute vec2 aPos; attribute vec2 aUv; varying vec2 vUv;" +
            " void main() { vUv = aUv; gl_Position = vec4(aPos, 0.0, 1.0); }"
        /**
         * Only the texture's alpha is scaled by uAlpha; with the blend function set in
         * onSurfaceCreated, this fades each piece over the background.
         */
        const val FRAGMENT = "precision mediump float; varying vec2 vUv; uniform sampler2D uTex; uniform float uAlpha;" +
            " void main() { vec4 c = texture2D(uTex, vUv); gl_FragColor = vec4(c.rgb, c.a * uAlpha); }"
    }
}
