/*
 * Draws a rounded track across the full width and, from the left edge, a fill whose width is the
 * stored percentage of the view width. Every setter updates its state and calls invalidate, so
 * onDraw repaints with the new values.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view.progress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A flat horizontal bar (battery, steps, days of the month in the panel widgets): the track, and over it the
 * progress in percent (0..100), with round ends.
 */
class SimpleHorizontalProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var progress = 0f
    private val rect = RectF()
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x33FFFFFF }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    fun setProgress(value: Float) {
        // Out-of-range input is clamped, so 150 draws a full bar and -5 an empty one.
        progress = value.coerceIn(0f, 100f)
        invalidate()
    }

    fun setProgress(value: Int) = setProgress(value.toFloat())

    fun getProgress(): Float = progress

    fun setProgressColor(color: Int) {
        progressPaint.color = color
        invalidate()
    }

    fun setTrackColor(color: Int) {
        trackPaint.color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val h = height.toFloat()
        val r = h / 2
        rect.set(0f, 0f, width.toFloat(), h)
        canvas.drawRoundRect(rect, r, r, trackPaint)
        // Both shapes use half the height as corner radius. With width 200 and progress 25 the
        // fill spans 0..50, and a zero-width fill is skipped rather than drawn.
        rect.set(0f, 0f, width * progress / 100f, h)
        if (rect.width() > 0) canvas.drawRoundRect(rect, r, r, progressPaint)
    }
}
