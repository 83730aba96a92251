/*
 * A ConstraintLayout that resizes itself and its direct children by scaleFactor. onSizeChanged
 * records the first non-zero size as the base size. Setting scaleFactor requests a layout.
 * onMeasure then forces an exact size of base times scaleFactor. Each child's sizes, margins and
 * constraint limits, and a TextView's text size, are multiplied by scaleFactor divided by
 * lastScaleFactor. lastScaleFactor then stores the factor already applied, so the next pass
 * applies only the change.
 */
package com.dalritro.pipi.wallpaper.qrcode.detail.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.LogSink
import unnamed.StringCipher

class ScalableConstraintLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val tag = StringCipher.decrypt("")
    private var baseWidth = 0
    private var baseHeight = 0

    /**
     * The setter only stores the value. The actual scaling waits for the next onMeasure.
     */
    var scaleFactor: Float = 1f
        set(value) {
            field = value
            requestLayout()
        }

    private fun applyScale(child: View) {
        // Without this return, every extra measure pass at the same factor would multiply the
        // params again.
        if (lastScaleFactor == scaleFactor) {
            return
        }

        val lp = child.layoutParams as LayoutParams

        // Only fixed pixel sizes are scaled. MATCH_PARENT, WRAP_CONTENT and 0 (match constraint)
        // keep their special meaning.
        if (lp.width > 0) {
            // Scaling is relative to the factor already applied. With lastScaleFactor 1.5 and
            // scaleFactor 2, a width of 150 becomes 150 * 2 / 1.5 = 200.
            lp.width = (lp.width * scaleFactor / lastScaleFactor).toInt()
        }
        if (lp.height > 0) {
            lp.height = (lp.height * scaleFactor / lastScaleFactor).toInt()
        }

        lp.leftMargin = (lp.leftMargin * scaleFactor / lastScaleFactor).toInt()
        lp.topMargin = (lp.topMargin * scaleFactor / lastScaleFactor).toInt()
        lp.rightMargin = (lp.rightMargin * scaleFactor / lastScaleFactor).toInt()
        lp.bottomMargin = (lp.bottomMargin * scaleFactor / lastScaleFactor).toInt()

        lp.matchConstraintMaxWidth =
            (lp.matchConstraintMaxWidth * scaleFactor / lastScaleFactor).toInt()
        lp.matchConstraintMaxHeight =
            (lp.matchConstraintMaxHeight * scaleFactor / lastScaleFactor).toInt()
        lp.matchConstraintMinWidth =
            (lp.matchConstraintMinWidth * scaleFactor / lastScaleFactor).toInt()
        lp.matchConstraintMinHeight =
            (lp.matchConstraintMinHeight * scaleFactor / lastScaleFactor).toInt()

        child.layoutParams = lp
        if (child is TextView) {
            LogSink.log(tag, "${StringCipher.decrypt("")}${child.text}${StringCipher.decrypt("")}${lp.width}${StringCipher.decrypt("")}${lp.height}")
            // The text size uses the same ratio in pixels. A 30px text at ratio 1.5 becomes 45px.
            val ratio = scaleFactor / lastScaleFactor
            child.setTextSize(TypedValue.COMPLEX_UNIT_PX, child.textSize * ratio)
        }
    }

    /**
     * Holds the factor the children's params already reflect. It starts at 1, meaning the params
     * are as inflated. Writing it from outside changes the ratio used on the next pass.
     */
    var lastScaleFactor = 1f

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Until a base size is known, the layout measures normally and leaves the children
        // unscaled. A factor set earlier is applied on the first scaled pass.
        if (baseWidth <= 0 || baseHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }

        // For example, a base of 400x600 at 1.5 gives 600x900, whatever the parent's spec allows.
        val scaledWidth = (baseWidth * scaleFactor).toInt()
        val scaledHeight = (baseHeight * scaleFactor).toInt()

        // 强制使用缩放后的尺寸进行测量
        val newWidthSpec = MeasureSpec.makeMeasureSpec(scaledWidth, MeasureSpec.EXACTLY)
        val newHeightSpec = MeasureSpec.makeMeasureSpec(scaledHeight, MeasureSpec.EXACTLY)

        // 处理所有直接子元素
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // 应用 LayoutParams 缩放
            applyScale(child)
        }

        // This update has to come after the loop, so every child is scaled from the same old
        // factor.
        lastScaleFactor = scaleFactor

        super.onMeasure(newWidthSpec, newHeightSpec)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The base size is captured only once, so later size changes caused by scaling do not
        // replace it.
        if (baseWidth == 0 || baseHeight == 0) {
            baseWidth = w
            baseHeight = h
        }
    }
}
