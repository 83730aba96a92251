package unnamed

import android.graphics.Paint

/** The paint for hit cells. */
object HitPaintProvider {
    fun paint(): Paint = Paint().apply {
        isAntiAlias = true
        isDither = true
    }
}
