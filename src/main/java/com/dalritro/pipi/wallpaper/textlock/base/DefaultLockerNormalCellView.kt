/*
 * Draws one lock-grid cell on a Canvas through CellRenderer, and picks its look from the style
 * code passed to drawCell. A single lazily built Paint is shared by every draw. Each draw path
 * therefore sets its own style, stroke width and color before drawing a circle at the cell's
 * center and radius.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellRenderer
import unnamed.LockCell
import unnamed.ProgressRingStyle
import unnamed.StringCipher

open class DefaultLockerNormalCellView(
    val style: ProgressRingStyle
) : CellRenderer {

    /**
     * Dithering, antialiasing and round joins and caps are set once here; only style, width and
     * color change per draw.
     */
    private val paint by lazy {

        Paint().apply {
            isDither = true
            isAntiAlias = true
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = Color.parseColor(StringCipher.decrypt(""))
        }
    }

    init {
        paint.style = Paint.Style.FILL
    }

    /**
     * 恢复默认颜色
     */
    private fun drawResetCell(canvas: Canvas, cell: LockCell, mode: LockViewMode) {
        paint.style = Paint.Style.FILL
        paint.color = Color.parseColor(StringCipher.decrypt(""))
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint)
    }

    /**
     * 画没被选中的原点
     */
    private fun drawNormalCell(canvas: Canvas, cell: LockCell, mode: LockViewMode) {
        // The stroke is 4 dp converted to pixels for the screen density, and it is centered on the
        // circle's edge, so half of it extends beyond the radius.
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = ConvertUtils.dp2px(4F).toFloat()
        paint.color = Color.parseColor(StringCipher.decrypt(""))
        canvas.drawCircle(cell.x, cell.y, cell.radius, paint)
    }

    override fun drawCell(canvas: Canvas, cell: LockCell, mode: LockViewMode, styleCode: Int) {
        // Saving and restoring around the dispatch leaves canvas state as the caller had it; a
        // style code matching neither NORMAL nor RESET draws nothing.
        val count = canvas.save()

        when (styleCode) {
            TextLockStyle.NORMAL.code -> this.drawNormalCell(canvas, cell, mode)

            TextLockStyle.RESET.code -> this.drawResetCell(canvas, cell, mode)
        }

        canvas.restoreToCount(count)
    }
}
