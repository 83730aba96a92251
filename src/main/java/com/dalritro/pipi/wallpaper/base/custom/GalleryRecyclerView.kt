/*
 * Scales each child of a horizontal list by where its left edge sits relative to the left edge
 * that would center it. The centered item draws at full size and items shrink toward half size as
 * they slide out of view. The scaling is applied on every drawChild call, before the default
 * drawing. A separate map keeps views found by id for repeated lookups.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.StringCipher

class GalleryRecyclerView : RecyclerView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val viewCache: MutableMap<Int, View> = mutableMapOf()

    // 最小缩放比例
    private val minScale = 0.5f
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {

        val width: Int = child.width - child.paddingLeft - child.paddingRight
        val height: Int = child.height - child.paddingTop - child.paddingBottom
        val parentWidth = this.width
        val childWidth = child.width
        if (parentWidth > childWidth) {
            val centerLeft = (parentWidth - width) / 2
            val childLeft = child.left
            Log.d(
                StringCipher.decode(""),
                StringCipher.decode("") + child.hashCode() + StringCipher.decode("") + childLeft
            )
            //到中心的距离
            val distanceToCenter = Math.abs(childLeft - centerLeft)
            // Worked example: a parent 1000 wide and a child 600 wide without padding give
            // centerLeft 200. At childLeft 200 the scale is 0.5 + 1.0 * 800 / 1600 = 1.0, and at
            // childLeft -600 or 1000 it falls to 0.5.
            val scale: Float = if (childLeft <= centerLeft) {
                minScale + 1 * 2 * (1 - minScale) * (childLeft + width) / (parentWidth + width)
            } else {
                minScale + 1 * 2 * (1 - minScale) * (parentWidth - childLeft) / (parentWidth + width)
            }
            child.pivotX = (width / 2).toFloat()
            child.pivotY = (height / 2).toFloat()
            child.scaleX = scale
            child.scaleY = scale
        }

        return super.drawChild(canvas, child, drawingTime)
    }


    fun clearCache() {
        viewCache.clear()
    }

    fun findCachedView(id: Int): View? {
        // 尝试从缓存中获取View
        var view = viewCache[id]

        // 如果缓存中不存在，则重新查找并存储到缓存中
        if (view == null) {
            view = findViewById(id)
            // Only found views are stored, so an id with no view is searched again on every call,
            // and stored entries stay until clearCache runs.
            view?.let {
                viewCache[id] = it
            }
        }

        return view
    }
}
