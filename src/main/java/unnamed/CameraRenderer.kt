/*
 * Runs on the GL thread. Setting up the surface creates the texture, the shader program and a
 * SurfaceTexture, then opens the camera into it. Each new camera frame asks the view to render,
 * and every draw latches the newest frame onto a quad. camera, surfaceTexture, textureId and
 * program are shared between these calls. The camera is opened only when a surface is created, so
 * after pauseCamera the renderer draws black until a new surface comes.
 */
package unnamed

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * Draws the back camera's preview over the whole surface (the see-through wallpaper): the preview goes into an
 * external texture that each frame draws on a full-screen quad. The camera is opened with the surface and
 * released by [pauseCamera]; without a camera (or its permission) nothing is drawn but black.
 */
@Suppress("DEPRECATION")
class CameraRenderer(private val context: Context, private val view: GLSurfaceView?) : GLSurfaceView.Renderer {

    private var camera: Camera? = null
    private var surfaceTexture: SurfaceTexture? = null
    private var textureId = 0
    private var program = 0
    /**
     * Refilled on every frame from the SurfaceTexture. It maps the quad's 0..1 coordinates into
     * the camera buffer, covering any flip or crop the buffer needs.
     */
    private val transform = FloatArray(16)

    /**
     * The corners of clip space in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right). This fills the whole viewport with two triangles.
     */
    private val quad: FloatBuffer = floatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    /**
     * The 0..1 texture corners, in the same order as the quad vertices.
     */
    private val texCoords: FloatBuffer = floatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        program = buildProgram()
        surfaceTexture = SurfaceTexture(textureId).apply {
            // The frame listener can run on another thread, and requestRender may be called from
            // any thread. The render request matters when the view renders only on demand.
            setOnFrameAvailableListener { view?.requestRender() }
        }
        openCamera()
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        // The clear happens before the early returns, so a frame with no camera or no program
        // shows black instead of stale content.
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT)
        val texture = surfaceTexture ?: return
        if (camera == null || program == 0) return
        // This must run on the GL thread with this context current, which is the case in
        // onDrawFrame. It swaps in the latest camera frame; older frames are skipped.
        texture.updateTexImage()
        texture.getTransformMatrix(transform)
        GLES20.glUseProgram(program)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTexCoord")
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uTransform"), 1, false, transform, 0)
        GLES20.glEnableVertexAttribArray(position)
        // Stride 0 means the two floats per vertex are tightly packed.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 0, quad)
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId)
        // Four strip vertices make the two triangles of the quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
    }

    private fun openCamera() {
        // This guard keeps a camera that is already open from being opened a second time.
        if (camera != null) return
        var opened: Camera? = null
        try {
            // Camera.open() takes the first back-facing camera, and returns null when the device
            // has none.
            opened = Camera.open()
            camera = opened?.apply {
                // The rotation is always a fixed 90°, whatever the current display orientation.
                setDisplayOrientation(90)
                // The preview texture is attached before the preview starts.
                setPreviewTexture(surfaceTexture)
                startPreview()
            }
        } catch (e: Exception) {
            try {
                opened?.release()
            } catch (ignored: Exception) {
            }
            camera = null
        }
    }

    /** Stops the preview and frees the camera (the wallpaper is hidden). */
    fun pauseCamera() {
        // The preview is stopped before the camera is released. The try absorbs the exceptions
        // these calls throw on a camera that has already been released.
        try {
            camera?.stopPreview()
            camera?.release()
        } catch (e: Exception) {
        }
        // The field is cleared even if release threw, so onDrawFrame stops drawing and a later
        // openCamera is not blocked by its guard.
        camera = null
    }

    private fun buildProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER, """
            attribute vec4 aPosition;
            attribute vec4 aTexCoord;
            uniform mat4 uTransform;
            varying vec2 vTexCoord;
            void main() {
                gl_Position = aPosition;
                vTexCoord = (uTransform * aTexCoord).xy;
            }
        """.trimIndent())
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER, """
            #extension GL_OES_EGL_image_external : require
            precision mediump float;
            varying vec2 vTexCoord;
            uniform samplerExternalOES sTexture;
            void main() {
                gl_FragColor = texture2D(sTexture, vTexCoord);
            }
        """.trimIndent())
        // glCreateShader returns 0 on failure. Program 0 makes onDrawFrame skip drawing.
        if (vertex == 0 || fragment == 0) return 0
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, vertex)
        GLES20.glAttachShader(program, fragment)
        GLES20.glLinkProgram(program)
        return program
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Vertex arrays read from client memory must be direct buffers in native byte order; each
     * float takes 4 bytes. position(0) rewinds the buffer after the put, so GL reads from the
     * first value.
     */
    private fun floatBuffer(values: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(values)
            position(0)
        }
}
