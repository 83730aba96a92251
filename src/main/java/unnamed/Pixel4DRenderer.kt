package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import com.dalritro.pipi.wallpaper.gravity.core3.pixel4d.sensors.MySensorEventListener
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10
import kotlin.math.max

/**
 * The 4D (gravity) scene (GLES 2.0): the wallpaper's layer images are drawn back to front over the whole surface
 * (centre-cropped, slightly enlarged) and each is shifted against the device's tilt, the front layers most
 * ([SceneCommands.Command.gyro]), which gives the depth. Once the surface is ready the [RenderCallback] is told to
 * start requesting frames.
 */
class Pixel4DRenderer(private val context: Context, private val command: SceneCommands.Command) : GLSurfaceView.Renderer {

    /** The view that paces the frames. */
    interface RenderCallback {
        fun resumeRendering()
    }

    private var callback: RenderCallback? = null
    @Volatile
    private var sensorListener: MySensorEventListener? = null
    @Volatile
    private var released = false
    private var program = 0
    private var posHandle = 0
    private var uvHandle = 0
    private var samplerHandle = 0
    private var textures = IntArray(0)
    private var aspects = FloatArray(0)
    private var width = 1
    private var height = 1
    private val tilt = floatArrayOf(0f, 0f)
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()

    fun setRenderCallback(callback: RenderCallback?) {
        this.callback = callback
    }

    fun setSensorListener(listener: MySensorEventListener?) {
        sensorListener = listener
    }

    /** The surface is going away: stop following the sensor. */
    fun release() {
        released = true
        sensorListener?.stop()
        sensorListener = null
    }

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        program = link()
        posHandle = GLES20.glGetAttribLocation(program, "aPos")
        uvHandle = GLES20.glGetAttribLocation(program, "aUv")
        samplerHandle = GLES20.glGetUniformLocation(program, "uTex")
        GLES20.glEnable(GLES20.GL_BLEND)
        GLES20.glBlendFunc(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA)
        loadTextures()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        this.width = max(1, width)
        this.height = max(1, height)
        GLES20.glViewport(0, 0, width, height)
        if (!released) callback?.resumeRendering()
    }

    override fun onDrawFrame(gl: GL10?) {
        sensorListener?.tilt?.let {
            // Smoothed towards the reading.
            tilt[0] += (it[0] - tilt[0]) * 0.2f
            tilt[1] += (it[1] - tilt[1]) * 0.2f
        }
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        GLES20.glUseProgram(program)
        val n = textures.size
        for (i in 0 until n) {
            if (textures[i] == 0) continue
            val factor = command.gyro.getOrElse(n - 1 - i) { command.gyro.lastOrNull() ?: 0f }
            drawLayer(textures[i], aspects[i], tilt[0] * factor * SHIFT, tilt[1] * factor * SHIFT)
        }
    }

    private fun loadTextures() {
        val files = command.layers
        textures = IntArray(files.size)
        aspects = FloatArray(files.size) { 1f }
        files.forEachIndexed { i, file ->
            val bitmap = BitmapFactory.decodeFile(file.path) ?: return@forEachIndexed
            aspects[i] = bitmap.width.toFloat() / max(1, bitmap.height)
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, ids[0])
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
            bitmap.recycle()
            textures[i] = ids[0]
        }
    }

    /** One layer over the surface, centre-cropped, enlarged by [ZOOM] and moved by (dx, dy) in clip units. */
    private fun drawLayer(texture: Int, aspect: Float, dx: Float, dy: Float) {
        val screenAspect = width.toFloat() / height
        var u0 = 0f; var u1 = 1f; var v0 = 0f; var v1 = 1f
        if (aspect > screenAspect) {
            val keep = screenAspect / aspect
            u0 = (1 - keep) / 2; u1 = 1 - u0
        } else {
            val keep = aspect / screenAspect
            v0 = (1 - keep) / 2; v1 = 1 - v0
        }
        val zoom = if (command.allowZoom) ZOOM else 1f
        val l = -zoom + dx; val r = zoom + dx; val b = -zoom + dy; val t = zoom + dy
        quad.clear()
        quad.put(floatArrayOf(l, b, u0, v1, r, b, u1, v1, l, t, u0, v0, r, t, u1, v0))
        quad.position(0)
        GLES20.glVertexAttribPointer(posHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(posHandle)
        quad.position(2)
        GLES20.glVertexAttribPointer(uvHandle, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(uvHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(samplerHandle, 0)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
    }

    private fun link(): Int {
        val p = GLES20.glCreateProgram()
        GLES20.glAttachShader(p, compile(GLES20.GL_VERTEX_SHADER, VERTEX))
        GLES20.glAttachShader(p, compile(GLES20.GL_FRAGMENT_SHADER, FRAGMENT))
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
        const val ZOOM = 1.12f
        const val SHIFT = 0.25f
        const val VERTEX = "attribute vec2 aPos; attribute vec2 aUv; varying vec2 vUv;" +
            " void main() { vUv = aUv; gl_Position = vec4(aPos, 0.0, 1.0); }"
        const val FRAGMENT = "precision mediump float; varying vec2 vUv; uniform sampler2D uTex;" +
            " void main() { gl_FragColor = texture2D(uTex, vUv); }"
    }
}
