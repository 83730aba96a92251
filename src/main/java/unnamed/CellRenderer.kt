package unnamed

import android.graphics.Canvas
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode

/** Paints a cell of the text lock grid: its ring ([drawCell]) or its text ([draw]). */
interface CellRenderer {
    fun drawCell(canvas: Canvas, cell: LockCell, mode: LockViewMode, styleCode: Int) {}

    fun draw(canvas: Canvas, cellInstance: LockCell, isSelected: Boolean, mode: LockViewMode, textLockStyle: Int) {}
}
