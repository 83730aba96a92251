/*
 * Clips its children to a rounded rectangle and strokes that outline in black while the view is
 * selected. The radius comes from the first attribute of the CornerLayout styleable or from
 * setRadius. onSizeChanged and setRadius rebuild the cached path from the measured size, so
 * dispatchDraw only reuses it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension

class CornerLayout : RelativeLayout {

    private var radius = 0
    private val path = Path()

    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.BLACK
        it.style = Paint.Style.STROKE
        // The stroke is centred on the clip path, and the clip is still active when it is drawn,
        // so only its inner half shows.
        it.strokeWidth = getPixelDimension(context, R.dimen.pipi_dp_4).toFloat()
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, -1)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_quick_start_app_bar, this)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.CornerLayout).apply {
                // Index 0 is the first attribute declared in the CornerLayout styleable, and its
                // default of 0 gives square corners.
                radius = getDimensionPixelOffset(0, 0)
                recycle()
            }
        }
    }

    override fun dispatchDraw(canvas: Canvas?) {
        canvas?.clipPath(path)   //将内容限制在Path所确定的区域内
        super.dispatchDraw(canvas)
        // The border is drawn after the children so that it appears on top of them.
        if (isSelected) {
            canvas?.drawPath(path, borderPaint)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        path.reset()
        // For example, a 200 by 100 pixel view with radius 16 gets a 200 by 100 path with 16-pixel
        // corners.
        path.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f),
            radius.toFloat(),
            radius.toFloat(),
            Path.Direction.CW
        )
    }

    /**
     * Before layout the measured size is 0, so the path stays empty until onSizeChanged rebuilds
     * it with the stored radius.
     */
    fun setRadius(radius: Int) {
        this.radius = radius
        path.reset()
        path.addRoundRect(
            RectF(0f, 0f, measuredWidth * 1.0f, measuredHeight * 1.0f),
            this@CornerLayout.radius.toFloat(),
            this@CornerLayout.radius.toFloat(),
            Path.Direction.CW
        )
    }

}
