package unnamed

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** A native float buffer of vertex data handed to OpenGL as a vertex attribute (see QuadDrawer). */
class FloatBuffer(data: FloatArray) {
    private val buffer: java.nio.FloatBuffer =
        ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(data)
            position(0)
        }

    fun setData(data: FloatArray, offset: Int, count: Int) {
        buffer.position(0)
        buffer.put(data, offset, count)
        buffer.position(0)
    }

    fun bindAttribute(offset: Int, handle: Int, size: Int, stride: Int) {
        buffer.position(offset)
        GLES20.glVertexAttribPointer(handle, size, GLES20.GL_FLOAT, false, stride, buffer)
        GLES20.glEnableVertexAttribArray(handle)
        buffer.position(0)
    }
}

/** A point on screen (see QuadDrawer.setPosition). */
data class Position2(val x: Float, val y: Float)

/** A texture program's handles (see QuadDrawer.drawWithTexture). */
class Texture(val positionHandle: Int)

/** Offsets (see QuadDrawer.setOffset). */
object Offset {
    data class Point(val x: Float, val y: Float)
}
