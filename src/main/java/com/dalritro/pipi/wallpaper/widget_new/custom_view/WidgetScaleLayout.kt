/*
 * A container that lays its children out at a fixed design size and then scales the drawing to
 * whatever size it is really given, so the whole content grows or shrinks as one piece. The design
 * size comes from a forced size if one was set, otherwise from RatioHelper for the current
 * category. Measure and layout use that design size for the children. Draw scales the canvas by
 * real size over design size and stores the ratios, which touch dispatch then divides out so taps
 * land on the child drawn under the finger.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import unnamed.RatioHelper
import unnamed.StringCipher

/**
 * @description 这是一个容器类。当widget尺寸发生变化是，子视图会跟随等比缩放
 * 配合{@param category} 字段指定当前尺寸类型。
 *
 */
class WidgetScaleLayout @JvmOverloads constructor(
    context: Context, attr: AttributeSet? = null, defStyleAttr: Int = -1
) : FrameLayout(context, attr, defStyleAttr) {
    var onWindowVisibilityChangedListener: OnWindowVisibilityChangedListener? = null

    // 当为true时，事件会被强制拦截，子视图并不会收到事件
    private var forceInterceptTouchEvent: Boolean = false

    /**
     * Holds only views that were found; a lookup that finds nothing is not stored, so it searches
     * again next time.
     */
    val viewCache = mutableMapOf<Int, View?>()
    // 这个字段是决定了此RootView的大小。不指定有带默认值
    private var category: String = StringCipher.decrypt("")

    /**
     * When set, it takes priority over category in getWidgetSize.
     */
    private var forcedSize: IntArray? = null
    /**
     * These stay at 1 until the first draw, so touches before that pass through unscaled.
     */
    private var scaleX = 1.0f
    private var scaleY = 1.0f

    /**
     * Clearing forcedSize makes the category decide the size again; it takes effect on the next
     * measure, layout and draw pass.
     */
    fun setCategory(category: String) {
        this.category = category
        forcedSize = null
    }

    fun setForceInterceptTouchEvent(force: Boolean) {
        forceInterceptTouchEvent = force
    }

    private fun getWidgetSize(): IntArray {
        // 这个尺寸是 按照设计 展开面板对应的 widget尺寸 的尺寸
        return forcedSize ?: RatioHelper.getDimenPairFor(context, category)
    }

    override fun dispatchDraw(canvas: Canvas?) {
        val widgetSize = getWidgetSize()

        canvas ?: return
        // 固定真实尺寸 显示的画布缩放(即widget现在的实际尺寸和初始配置看一个尺寸之间的关系)
        scaleX = width * 1.0f / widgetSize[0]
        scaleY = height * 1.0f / widgetSize[1]

        // 等比缩放绘制区域：等比缩放【整个】子视图
        canvas.save()
        // Saved and restored around the children, so only the child drawing is scaled.
        canvas.scale(scaleX, scaleY)
        super.dispatchDraw(canvas)
        // 恢复原样，是因为canvas是最底层的根UI绘制，之后的绘制不受当前的RootView的缩放影响,所以此处还原到判断
        canvas.restore()
    }

    /**
     * 重映射点击的坐标，将屏幕事件的坐标转换成布局可见内容的事件，不然点击时会出现坐标偏移的情况
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        ev ?: return false
        // While forced, the event is reported as unhandled and children never see it.
        if (forceInterceptTouchEvent) {
            return false
        }
        // 在点击事件处，通过缩放比例找到原来坐标系基于源尺寸的点击位置，
        val x = ev.getX() / scaleX
        // With scale 2, a touch at (100, 50) reaches the children as (50, 25) in design
        // coordinates.
        val y = ev.getY() / scaleY
        // 克隆一个事件
        val transformedEvent = MotionEvent.obtain(ev)
        // 设置坐标系为 当前的坐标系，只能定义新事件的坐标系不能直接修改原事件坐标系
        transformedEvent.setLocation(x, y)
        // 分发转换后的事件
        val handled = super.dispatchTouchEvent(transformedEvent)
        // 回收防止泄漏
        transformedEvent.recycle()
        return handled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (forceInterceptTouchEvent) {
            return true
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Use original layout size instead of scaled matrix size
        val widgetSize = getWidgetSize()
        // Children are placed inside a box of design size from the top-left corner, not inside the
        // real bounds.
        super.onLayout(changed, left, top, left + widgetSize[0], top + widgetSize[1])
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 获取轮廓尺寸
        val widgetSize = getWidgetSize()
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
        // These are the sizes the parent offered, kept aside before the children are measured.
        val height = View.MeasureSpec.getSize(heightMeasureSpec)

        // 重置MeasureSpec的值，满足这里子视图的最外层容器尺寸是widgetSize指定的尺寸
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(widgetSize[0], MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(widgetSize[1], MeasureSpec.EXACTLY)
        )

        // 在重置完此View的Measure值后，重置此RootView的值为自定义计算的宽高尺寸
        setMeasuredDimension(width, height)
    }

    fun setForceWidgetSize(size: IntArray) {
        // Reset the category
        this.category = StringCipher.decrypt("")
        // This replaces any category size until setCategory is called again.
        this.forcedSize = size
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        if (onWindowVisibilityChangedListener != null) {
            onWindowVisibilityChangedListener!!.onWindowVisibilityChanged(visibility)
        }
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    interface OnWindowVisibilityChangedListener {
        fun onWindowVisibilityChanged(visibility: Int)
    }
    fun findCachedView(id: Int): View? {
        val view = viewCache[id] ?: findViewById<View>(id)
        if (view != null) viewCache[id] = view
        return view
    }
}
