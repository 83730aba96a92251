/*
 * Draws a horizontal charge bar of ten equal blocks with gaps, filling the leading blocks in a
 * progress color over a background color. Colors come from styled attributes read once in
 * initAttributes, which every constructor calls. Setting progress stores it scaled down by ten and
 * triggers a redraw through onDraw. A small id-to-view cache for child lookups sits beside the
 * drawing code.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher

class ChargeProgressView : FrameLayout {
    private lateinit var context: Context
    var progress = 0
        set(progress) {
            // Stored as a block count: 57 becomes 5 by integer division, so onDraw fills five
            // blocks.
            field = progress / 10
            invalidate()
        }

    private var backgroundColor = 0
    private var progressColor = 0
    private var barPaint: Paint? = null
    var viewCache: MutableMap<Int, View> = mutableMapOf()  // 创建缓存容器实例

    /**
     * 清空全部缓存
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * 优先从缓存中找View
     */
    fun findCachedViewById(viewId: Int): View? {
        val cacheView = viewCache[viewId]   // 缓存中取
        if (cacheView == null) {
            // Only found views are cached, so an id with no view is searched again on every call.
            val normalView = findViewById<View>(viewId) ?: return null
            viewCache[viewId] = normalView  // 存入缓存
            return normalView
        }
        return cacheView
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initAttributes(attrs)
    }

    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        initAttributes(attrs)
    }


    // 初始化属性
    fun initAttributes(attr: AttributeSet?) {
        barPaint = Paint()
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.ChargeProgressView)

        backgroundColor = typedArray.getColor(
            0,
            Color.parseColor(StringCipher.decrypt(""))
        )
        progressColor = typedArray.getColor(
            1,
            Color.parseColor(StringCipher.decrypt(""))
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 每个小块的宽度，为自身宽度的1/13
        val width = width / 13f
        val height = height.toFloat()
        // 小块之间的间距
        val widthItemScale = width / 3

        barPaint!!.color = backgroundColor
        barPaint!!.isAntiAlias = true
        for (i in 0..9) {
            canvas.drawRect(
                width * i + widthItemScale * i, 0f,
                width * (i + 1) + widthItemScale * i, height, barPaint!!
            )
        }
        barPaint!!.color = progressColor
        // Overdraws the first progress blocks, so the unfilled ones keep the background color
        // drawn above.
        for (i in 0 until progress) {
            canvas.drawRect(
                width * i + widthItemScale * i, 0f,
                width * (i + 1) + widthItemScale * i, height, barPaint!!
            )
        }
    }

}
