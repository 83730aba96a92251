/*
 * Capsule-shaped progress bar drawn as a track with a fill on top, each made of two end circles
 * joined by a rectangle. setCurProgress turns progress in the range 0 to 100 into a pixel offset.
 * Two ValueAnimators drive that offset: startLoading fills to 95 over 1.5 s, and finishLoading
 * completes to 100 over 0.3 s from wherever the first animator stopped. A gradient shader is
 * rebuilt lazily in onDraw, and only when the colours or the size have changed, tracked by
 * shaderDirty.
 */
package com.dalritro.pipi.wallpaper.launcher.elment

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ConvertUtils
import com.dalritro.pipi.wallpaper.R
import kotlin.jvm.JvmOverloads

/**
 * 启动页加载进度条，支持渐变色，如果未指定渐变色，默认使用纯色
 * 进度条为胶囊状
 */
class LaunchProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 使用dp单位
    private var barWidth = ConvertUtils.dp2px(218f)  // 218dp
    /**
     * These defaults apply only until onMeasure replaces them with the measure-spec sizes.
     */
    private var barHeight = ConvertUtils.dp2px(10f) // 10dp

    private val backgroundPaint = Paint().apply {
        isAntiAlias = true
        color = ColorUtils.getColor(R.color.launch_progress_bar_bg)
    }

    private val progressPaint = Paint().apply {
        isAntiAlias = true
        color = ColorUtils.getColor(R.color.launch_progress_bar_progress)
    }

    /**
     * Last animated value, kept so finishLoading resumes from it instead of restarting at 0.
     */
    private var currentProgress: Float = 0f
    /**
     * Pixel distance the fill's right cap centre has moved past the left cap centre.
     */
    private var progressOffset = 0f
    private var gradientColors: IntArray? = null // 当前通过设置方法获取的颜色
    private var hasGradient = false // 是否设置了渐变色，默认：不支持渐变，颜色值存储在progressPaint中
    private var progressAnimator: ValueAnimator? = null
    /**
     * Set when the colours or the size change; onDraw rebuilds the shader once and clears the
     * flag.
     */
    private var shaderDirty = false

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        // The gradient spans the two cap centres, from barHeight/2 to barWidth - barHeight/2, so
        // at full progress the last colour lands on the right cap centre; CLAMP extends the edge
        // colours into the caps.
        if (hasGradient && shaderDirty && gradientColors != null) {
            progressPaint.shader = LinearGradient(
                barHeight / 2f,
                0f,
                barWidth - barHeight / 2f,
                0f,
                gradientColors!!,
                null,
                Shader.TileMode.CLAMP
            )
            shaderDirty = false
        }
        // Track: left cap, middle rectangle and right cap, all drawn with backgroundPaint.
        canvas?.drawCircle(
            barHeight / 2f,
            barHeight / 2f,
            barHeight / 2f,
            backgroundPaint
        )
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barWidth.toFloat() - barHeight / 2,
            barHeight.toFloat(),
            backgroundPaint
        )
        canvas?.drawCircle(
            barWidth - barHeight / 2f,
            barHeight / 2f,
            barHeight / 2f,
            backgroundPaint
        )
        // 进度部分
        canvas?.drawCircle(
            barHeight / 2f,
            barHeight / 2f,
            barHeight / 2f,
            progressPaint
        )
        // The fill's right edge and end cap follow progressOffset; at offset 0 the caps overlap,
        // so only the left circle of diameter barHeight shows.
        canvas?.drawRect(
            barHeight / 2f,
            0f,
            barHeight / 2f + progressOffset,
            barHeight.toFloat(),
            progressPaint
        )
        canvas?.drawCircle(
            barHeight / 2f + progressOffset,
            barHeight / 2f,
            barHeight / 2f,
            progressPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val newWidth = MeasureSpec.getSize(widthMeasureSpec)
        val newHeight = MeasureSpec.getSize(heightMeasureSpec)

        // Example: a measured size of 600 x 30 replaces the defaults, and with a gradient the
        // shader is marked stale so it matches the new width.
        if (newWidth != barWidth || newHeight != barHeight) {
            barWidth = newWidth
            barHeight = newHeight
            if (hasGradient) shaderDirty = true // 仅渐变时重置着色器
        }

        // Reports the spec sizes as they are, whatever the measure mode.
        setMeasuredDimension(barWidth, barHeight)
    }


    /**
     * 设置当前进度（值在 0f ~ 100f 之间）
     */
    fun setCurProgress(progress: Float) {
        // Example: width 600, height 30 and progress 50 give (600-30)*0.5 = 285, putting the end
        // cap centre at 15+285 = 300, the middle; at 100 it sits at 585, the right cap centre.
        progressOffset = (barWidth - barHeight) * (progress / 100f)
        invalidate()
    }


    /**
     * 使用颜色资源数组设置渐变色
     *
     * @param colorResIds 包含至少两个颜色资源的数组
     */
    fun setGradientColorRes(vararg colorResIds: Int) {
        // Fewer than two resources are ignored, and the current colours stay.
        if (colorResIds.size < 2) return

        val colors = IntArray(colorResIds.size)
        for (i in colorResIds.indices) {
            colors[i] = ColorUtils.getColor(colorResIds[i])
        }

        setGradientColors(colors)
    }

    /**
     * 使用颜色值设置进度条渐变颜色（如 IntArray(ColorInt...)），颜色依次排列
     *
     * @param colors 渐变颜色值，必须至少包含两个颜色（例如起始色、结束色）。
     *               如果传null或颜色数小于2，则进度条将取消渐变并使用默认纯色。
     *               当应用了不同的颜色后，再次更新时，不用清楚原先的颜色值，请直接传入新颜色的值即可
     *               使用ColorUtil.getColor解析颜色值，如
     *               <ul>
     *                 <li>ColorUtil.getColor(R.color.mygradientColor1)【ColorInt】</li>
     *               </ul>
     */
    fun setGradientColors(colors: IntArray?) {
        // Null or a single colour clears the gradient and restores the solid default; the shader
        // is removed too, since it would otherwise override the paint colour.
        if (colors == null || colors.size < 2) {
            gradientColors = null
            hasGradient = false
            shaderDirty = false
            progressPaint.shader = null
            progressPaint.color = ColorUtils.getColor(R.color.launch_progress_bar_progress)
        } else {
            this.gradientColors = colors
            hasGradient = true
            shaderDirty = true
        }
        invalidate()
    }


    /**
     * 启动伪进度：从0填充到95%，到达95%时调用回调
     */
    fun startLoading(listener: ProgressCompleteListener? = null) {
        // Cancelling first stops two animators from writing progress at once.
        progressAnimator?.cancel()

        progressAnimator = ValueAnimator.ofFloat(0f, 95f).apply {
            addUpdateListener {
                val progress = it?.animatedValue as Float
                currentProgress = progress
                setCurProgress(progress)
                // The listener fires when the animator reports its end value of 95.
                if (progress == 95f) {
                    listener?.onComplete()
                }
            }
            duration = 1500L
        }

        progressAnimator?.start()
    }

    /**
     * 从当前进度补满到100%后，调用回调
     */
    fun finishLoading(listener: ProgressCompleteListener? = null) {
        progressAnimator?.cancel()

        // Starts at currentProgress, for example 95 after a full first phase or lower if it was
        // cut short, so the bar never jumps back.
        progressAnimator = ValueAnimator.ofFloat(currentProgress, 100f).apply {
            addUpdateListener {
                val progress = it?.animatedValue as Float
                currentProgress = progress
                setCurProgress(progress)
                if (progress == 100f) {
                    listener?.onComplete()
                }
            }
            duration = 300L
        }

        progressAnimator?.start()
    }

    /**
     * 进度条进度完成回调函数
     */
    interface ProgressCompleteListener {
        fun onComplete()
    }

}
