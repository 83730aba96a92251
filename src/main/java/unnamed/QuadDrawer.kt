/*
 * Keeps one vertex of three floats, holding x, y and a fixed z of -1. Each setPosition or
 * setOffset call copies it into a FloatBuffer. drawWithTexture only binds that buffer to the
 * texture's position attribute, and draw issues the separate GLES draw call. The position must be
 * set before binding so the buffer holds current data.
 */
package unnamed

import android.opengl.GLES20

class QuadDrawer {
    private val vertexCount = 3
    private val componentCount = 3
    private val stride =
        vertexCount * 4  // 3 * sizeof(float) = 12

    private val vertices = FloatArray(vertexCount)
    private val vertexBuffer: FloatBuffer = FloatBuffer(vertices)

    fun setPosition(position: Position2) {
        vertices[0] = position.x
        vertices[1] = position.y
        vertices[2] = -1.0f
        vertexBuffer.setData(vertices, 0, this.componentCount)
    }
    
    fun draw() {
        GLES20.glDrawArrays(0, 0, 1)
    }

    fun drawWithTexture(texture: Texture) {
        vertexBuffer.bindAttribute(
            0,
            texture.positionHandle,
            vertexCount,
            stride
        )
    }

    fun setOffset(offset: Offset.Point) {
        vertices[0] = offset.x
        vertices[1] = offset.y
        vertices[2] = -1.0f
        vertexBuffer.setData(vertices, 0, componentCount)
    }
}
