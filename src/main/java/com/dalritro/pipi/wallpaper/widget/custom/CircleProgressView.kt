/*
 * Draws a circular progress ring with a round dot at the leading end of the arc and optional
 * centered text. The progress setter clamps to 100 and turns the value into a sweep angle, and the
 * text setter stores the label; both trigger onDraw. Colors, stroke width and bold text come from
 * styled attributes read once in initAttributes, which every constructor calls before drawing. An
 * id-to-view cache for child lookups sits beside the drawing code.
 */
package com.dalritro.pipi.wallpaper.widget.custom

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import unnamed.StringCipher

class CircleProgressView : FrameLayout {
    private lateinit var context: Context
    private var backgroundColor = 0

    /**
     * 圆形进度条的进度
     * 100分制，超过100按照100处理
     */
    var progress = 0
        set(progress) {
            // Values above 100 are clamped: 150 stores 100 and a full 360 degree sweep, while 25
            // gives 25 * 360 / 100 = 90 degrees.
            if (progress > MAX_PROGRESS) {
                field = MAX_PROGRESS
                sweepAngle = 360
            } else {
                field = progress
                sweepAngle = progress * 360 / MAX_PROGRESS
            }
            invalidate()    // 重新绘制View
        }
    private var progressColor = 0
    private var defaultColor = 0
    private var textColor = 0
    private var bold = false

    /**
     * 需要显示的文字
     */
    var text: String? = null
        set(text) {
            field = text
            invalidate()
        }
    private var paint: Paint? = null

    private var sweepAngle = 0

    private var strokeWidth = 0

    private var reservedInt = 0
    private var textSize = 0f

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
            val normalView = findViewById<View>(viewId) ?: return null
            viewCache[viewId] = normalView  // 存入缓存
            return normalView
        }
        return cacheView
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        this.context = context
        initAttributes(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        this.context = context
        initAttributes(attrs)
    }


    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Only the width sets the size: the circle is centered at (radius, radius) and the height
        // is not used.
        val radius = width / 2
        // Pulls the path in by half the stroke so the stroke stays inside the view: a width of 200
        // and a stroke of 8 give a radius of 100 and a path radius of 96.
        val storeRadius = radius - strokeWidth / 2
        paint!!.color = backgroundColor
        paint!!.strokeWidth = strokeWidth.toFloat()
        paint!!.style = Paint.Style.STROKE
        paint!!.isAntiAlias = true
        canvas.drawCircle(radius.toFloat(), radius.toFloat(), storeRadius.toFloat(), paint!!)
        paint!!.color = progressColor
        // Starting at -90 degrees puts the arc's start at twelve o'clock, and it sweeps clockwise
        // by sweepAngle.
        canvas.drawArc(
                RectF((radius - storeRadius).toFloat(), (radius - storeRadius).toFloat(),
                        (radius + storeRadius).toFloat(),
                        (radius + storeRadius).toFloat()),
                -90f,
                sweepAngle.toFloat(),
                false,
                paint!!
        )
        // Moves to the center, turns to the arc's end angle and steps out along the path, so a
        // filled dot with a diameter of one stroke width caps the arc's end. restore drops this
        // transform before the text is placed.
        canvas.save()
        paint!!.style = Paint.Style.FILL
        canvas.translate(radius.toFloat(), radius.toFloat())
        canvas.rotate((sweepAngle - 90).toFloat())
        canvas.translate(storeRadius.toFloat(), 0f)
        canvas.drawCircle(0f, 0f, strokeWidth.toFloat() / 2, paint!!)
        canvas.restore()
        canvas.translate(radius.toFloat(), radius.toFloat())
        paint!!.strokeWidth = 0f
        paint!!.color = textColor

        // The bold typeface is set only when bold is true and is never cleared on this paint.
        if (bold) {
            paint!!.typeface = Typeface.DEFAULT_BOLD
        }
        if (!TextUtils.isEmpty(text)) {

            // Font size shrinks with text length: a path radius of 96 and a three-character label
            // give 32 px.
            textSize = storeRadius / text!!.length.toFloat()

            paint!!.textSize = textSize

            val textWidth = paint!!.measureText(text)
            // Centers the text horizontally by half its measured width. Placing the baseline at
            // half the font size puts the glyphs roughly on the center line.
            canvas.drawText(text!!, -textWidth / 2, textSize / 2, paint!!)


        }
    }

    // 初始化属性
    fun initAttributes(attr: AttributeSet?) {
        paint = Paint()
        val typedArray = context.obtainStyledAttributes(attr, R.styleable.CircleProgressBar)
        backgroundColor = typedArray.getColor(
                2, Color.parseColor(
                StringCipher.decrypt("")
        ))
        defaultColor = typedArray.getColor(
                0, resources.getColor(R.color.blue)
        )
        progressColor = typedArray.getColor(
                3, Color.parseColor(
                StringCipher.decrypt("")
        ))
        bold = typedArray.getBoolean(4, false)
        textColor = typedArray.getColor(5, Color.BLACK)


        // Stroke width defaults to 4 dp converted to pixels when the attribute is absent.
        strokeWidth = typedArray.getDimensionPixelOffset(
                1, ConvertUtils.dp2px(4f)
        )
        typedArray.recycle()
    }

    companion object {
        private const val MAX_PROGRESS = 100
    }
}
