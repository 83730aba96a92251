/*
 * Draws a hit cell as two filled circles that share the cell's center: the outer one uses the
 * cell's radius and the inner one has a fixed size, and each is colored by whether the cell is
 * selected.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import unnamed.HitCellRenderer
import unnamed.HitPaintProvider
import unnamed.LockCell
import unnamed.ProgressRingStyle
import unnamed.StringCipher

open class DefaultLockerHitCellView(val cell: ProgressRingStyle) : HitCellRenderer {
    private val paint by lazy { HitPaintProvider.paint() }

    init {
        // Reading paint here forces the lazy provider call to happen at construction rather than
        // on the first draw.
        paint.style = Paint.Style.FILL
    }

    override fun draw(
        canvas: Canvas,
        cellInstance: LockCell,
        isSelected: Boolean,
        mode: LockViewMode,
        textLockStyle: Int
    ) {
        val saveCount = canvas.save()
        // Outer circle
        paint.color =
            Color.parseColor(if (isSelected) StringCipher.decrypt("") else StringCipher.decrypt(""))
        canvas.drawCircle(cellInstance.x, cellInstance.y, cellInstance.radius, paint)

        // Inner circle
        paint.color =
            Color.parseColor(if (isSelected) StringCipher.decrypt("") else StringCipher.decrypt(""))
        // The inner radius is a fixed 32 pixels, so a cell radius below 32 lets the inner circle
        // hide the outer one.
        canvas.drawCircle(cellInstance.x, cellInstance.y, 32f, paint)

        canvas.restoreToCount(saveCount)
    }

}
