/*
 * Draws a clock's text twice to give it an outline. The first pass strokes the glyphs in the
 * outline colour and width read from the view's styled attributes. The second pass fills them in
 * the normal text colour. It keeps its own view cache, separate from the parent's.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension

class WidgetStrokeTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : WidgetTextClock(context, attrs, defStyle) {

    var viewCache223 = mutableMapOf<Int, View?>()
    private var strokeColor: Int = Color.BLACK
    private var strokeWidth: Int = context.getPixelDimension(R.dimen.pipi_dp_2)

    init {
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetStrokeTextClock)
            // Index 0 of the styleable is read as the outline colour and index 1 as its width, and
            // both fall back to black and the 2dp dimension.
            strokeColor = typedArray.getColor(0, Color.BLACK)
            strokeWidth = typedArray.getDimensionPixelOffset(1, context.getPixelDimension(R.dimen.pipi_dp_2))
            typedArray.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        val paint = getPaint()

        // Saved first because the outline pass replaces the text colour before drawing.
        val originalColor = currentTextColor
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat() // 设置外边框的宽度

        // 绘制外边框
        setTextColor(strokeColor)
        // The outline has to be drawn first so the filled pass covers its inner half and leaves
        // only a rim showing.
        super.onDraw(canvas)

        // 重置画笔样式和字体颜色
        paint.style = Paint.Style.FILL
        setTextColor(originalColor)

        // 绘制内容
        super.onDraw(canvas)
    }

    override fun clearViewCache() {
        viewCache223.clear()
    }

    override fun findCachedView(id: Int): View? {
        val view = viewCache223[id] ?: findViewById<View>(id)
        if (view != null) viewCache223[id] = view
        return view
    }
}
