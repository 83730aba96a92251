/*
 * Draws a stroke path that links the selected cells in the order of their indexes and may extend
 * it to a loose point, in a color chosen by isSelected.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import androidx.annotation.ColorInt
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.LinkedLineRenderer
import unnamed.LockCell
import unnamed.ProgressRingStyle
import unnamed.StringCipher

open class DefaultLockerLinkedLineView(val cell: ProgressRingStyle) : LinkedLineRenderer {
    companion object {
        private val TAG = StringCipher.decrypt("")
    }

    private val paint by lazy { Paint() }

    init {
        paint.style = Paint.Style.STROKE
    }

    @ColorInt
    private fun getColorForState(isSelected: Boolean): Int {
        val assetColorString =
            if (isSelected) StringCipher.decrypt("") else StringCipher.decrypt("")
        return Color.parseColor(assetColorString)
    }

    override fun draw(
        canvas: Canvas,
        indexes: List<Int>,
        cells: List<LockCell>,
        x: Float,
        y: Float,
        isSelected: Boolean,
        mode: LockViewMode,
        textLockStyle: Int
    ) {
        if (indexes.isEmpty() || cells.isEmpty()) return
        val saveCount = canvas.save()
        val path = Path()
        var isFirst = true
        // Indexes outside the cells list are skipped; the first valid one starts the path with
        // moveTo, and each later one adds a straight segment to that cell's center.
        indexes.forEach { index: Int ->
            if (index < 0 || index >= cells.size) return@forEach
            val cell = cells[index]
            if (isFirst) {
                path.moveTo(cell.x, cell.y)
                isFirst = false
            } else {
                path.lineTo(cell.x, cell.y)
            }
        }
        // A point of exactly (0, 0) counts as no point, and the trailing segment is added only
        // when there are fewer than 9 indexes; for instance, 3 indexes with x=120 and y=300 add a
        // line from the third cell to (120, 300).
        if ((x != 0f || y != 0f) && indexes.size < 9) {
            path.lineTo(x, y)
        }
        paint.color = getColorForState(isSelected)
        canvas.drawPath(path, paint)
        canvas.restoreToCount(saveCount)
    }
}
