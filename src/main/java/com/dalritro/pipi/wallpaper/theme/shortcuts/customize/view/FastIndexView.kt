/*
 * Draws 27 index letters side by side in equal cells and turns horizontal touches into letters.
 * Touch down and move map x to a cell, bold that letter and notify the listener only when the cell
 * changes. Lifting or cancelling clears the highlight.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * The letter index of the app chooser: the letters A to Z (and #) in a row; touching one hands it to the
 * listener, which scrolls the list to the first app starting with it.
 */
class FastIndexView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.DKGRAY
        textAlign = Paint.Align.CENTER
        textSize = 12f * resources.displayMetrics.scaledDensity
    }
    private var listener: ((String) -> Unit)? = null
    /**
     * Index of the highlighted letter; -1 means none.
     */
    private var current = -1

    fun setListener(listener: (String) -> Unit) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Asks for a height of twice the text size; the width takes what the parent gives.
        val wanted = (paint.textSize * 2).toInt()
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Example: a width of 270 gives cells of 10 px, so letter i is centred at 10 * i + 5.
        val cell = width.toFloat() / letters.size
        // Moves the baseline by half of ascent plus descent, so the glyphs sit centred on the
        // view's middle.
        val y = height / 2f - (paint.descent() + paint.ascent()) / 2
        letters.forEachIndexed { i, letter ->
            paint.isFakeBoldText = i == current
            canvas.drawText(letter, cell * i + cell / 2, y, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                // Example: x = 135 on a 270-wide view gives 13.5, truncated to 13, the letter N.
                // Touches past either edge are clamped to A or #.
                val index = (event.x / width * letters.size).toInt().coerceIn(0, letters.size - 1)
                if (index != current) {
                    current = index
                    invalidate()
                    listener?.invoke(letters[index])
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                current = -1
                invalidate()
                performClick()
            }
        }
        // Consumes every event, so the following move and up events keep arriving.
        return true
    }

    override fun performClick(): Boolean = super.performClick()
}
