package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Paints a cell the finger has passed over. */
interface HitCellRenderer {
    fun draw(canvas: Canvas, cellInstance: LockCell, isSelected: Boolean, mode: LockViewMode, textLockStyle: Int)
}
