package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Paints the line through the hit cells ([indexes], in order) up to the finger at ([x], [y]). */
interface LinkedLineRenderer {
    fun draw(
        canvas: Canvas,
        indexes: List<Int>,
        cells: List<LockCell>,
        x: Float,
        y: Float,
        isSelected: Boolean,
        mode: LockViewMode,
        textLockStyle: Int
    )
}
