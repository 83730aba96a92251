/*
 * Draws a cell's text centered on the cell's x, with its vertical position worked out from font
 * metrics, using one paint that is created at 18sp and reused on every draw. The text color is
 * reset only for the NORMAL and RESET style codes, so any other code keeps the color left from the
 * previous draw.
 */
package com.dalritro.pipi.wallpaper.textlock.base

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.TextLockStyle
import unnamed.CellRenderer
import unnamed.LockCell
import unnamed.ProgressRingStyle
import unnamed.StringCipher

open class DefaultLockerCellTextView(val cell: ProgressRingStyle) : CellRenderer {
    private val paint by lazy {
        Paint().apply {
            textSize = ConvertUtils.sp2px(18f).toFloat()
            color = Color.parseColor(StringCipher.decrypt(""))
        }
    }

    init {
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
        if (textLockStyle == TextLockStyle.NORMAL.code) {
            paint.color = Color.parseColor(StringCipher.decrypt(""))
        } else if (textLockStyle == TextLockStyle.RESET.code) {
            paint.color = Color.parseColor(StringCipher.decrypt(""))
        }

        val text = cellInstance.text
        if (!TextUtils.isEmpty(text)) {
            val drawableWidth = paint.measureText(text)
            Log.i(
                StringCipher.decrypt(""),
                StringCipher.decrypt("") + paint.fontMetrics.descent + StringCipher.decrypt("") + paint.fontMetrics.ascent
            )
            // Offsets the baseline from the cell center by half the text height minus the bottom
            // metric; for example, descent 5, ascent -17 and bottom 6 give y = cell.y + 11 - 6 =
            // cell.y + 5.
            val y =
                cellInstance.y + (paint.fontMetrics.descent - paint.fontMetrics.ascent) / 2 - paint.fontMetrics.bottom
            Log.i(StringCipher.decrypt(""), StringCipher.decrypt("") + y)
            // Subtracting half the measured width centers the text horizontally on the cell's x.
            canvas.drawText(cellInstance.text, cellInstance.x - drawableWidth / 2, y, paint)
        }

        canvas.restoreToCount(saveCount)
    }
}
