/*
 * Draws one horizontal dashed line with rounded ends, centred vertically in the view. Default
 * sizes are given in dp and turned into pixels, then XML attributes override them. updatePaint
 * copies the fields into the shared paint, and each setter changes the fields, calls updatePaint
 * and then invalidate so the next draw uses the new values.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher

/**
 * 自定义两端圆角虚线View
 * 支持通过XML属性配置虚线样式
 */
class RoundedDashedLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 默认值
    private var lineColor = Color.parseColor(StringCipher.decrypt(""))
    /**
     * These are pixel values worked out from density at construction; for example, 4dp at density
     * 2.0 gives 8px.
     */
    private var strokeWidth = dpToPx(4f)
    private var dashLength = dpToPx(8f)
    private var gapLength = dpToPx(12f)
    
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
    }

    init {
        // 读取XML自定义属性
        context.obtainStyledAttributes(
            attrs,
            R.styleable.RoundedDashedLineView,
            0,
            0
        ).apply {
            // The attributes are read by index: 2 is the colour, 3 the stroke width, 1 the dash
            // length and 0 the gap. These indices must match the attribute order in
            // R.styleable.RoundedDashedLineView.
            lineColor = getColor(2, lineColor)
            strokeWidth = getDimension(3, strokeWidth)
            dashLength = getDimension(1, dashLength)
            gapLength = getDimension(0, gapLength)
            recycle()
        }

        updatePaint()
        setLayerType(LAYER_TYPE_SOFTWARE, null) // 使用软件层绘制
    }

    // dp转px
    private fun dpToPx(dp: Float): Float {
        return dp * resources.displayMetrics.density
    }

    // 更新画笔配置
    private fun updatePaint() {
        paint.apply {
            color = lineColor
            this.strokeWidth = this@RoundedDashedLineView.strokeWidth
            pathEffect = DashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
        }
    }

    public override fun onDraw(canvas: Canvas) {
        val centerY = height / 2f
        // Round caps reach half a stroke past each end, so the ends are moved inward by that much.
        // For example, width 200, no padding and stroke 8 give a line from 4 to 196.
        val startX = paddingLeft + strokeWidth / 2
        val endX = width - paddingRight - strokeWidth / 2

        // Nothing is drawn when the padding and stroke leave no room.
        if (endX > startX) {
            canvas.drawLine(startX, centerY, endX, centerY, paint)
        }
    }

    // 对外暴露设置方法（编程方式修改属性）
    fun setLineColor(color: Int) {
        lineColor = color
        updatePaint()
        invalidate()
    }

    /**
     * The values are used as pixels here, with no dp conversion.
     */
    fun setDashStyle(strokeWidth: Float, dashLength: Float, gapLength: Float) {
        this.strokeWidth = strokeWidth
        this.dashLength = dashLength
        this.gapLength = gapLength
        updatePaint()
        invalidate()
    }
}
