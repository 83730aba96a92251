/*
 * Gives the first and last items of a horizontal RecyclerView side margins so they can scroll to
 * the middle of the list. getItemOffsets only reads the item's position, layout params and item
 * count, then posts applyMargins to the item view so it runs after the current layout pass.
 * applyMargins gets the offset from resolveOffset, which calls calculateOffset once and keeps the
 * result in cachedOffset for every later item. The spacing comes from layout-param margins, while
 * outRect is handed to the base implementation.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.StringCipher

class HorizontalDecoration : RecyclerView.ItemDecoration() {

    /**
     * Offset shared by all items; zero or negative means not computed yet, and once positive it is
     * reused even if widths change later.
     */
    private var cachedOffset: Int = 0
    private fun applyMargins(
        decoration: HorizontalDecoration,
        parent: RecyclerView,
        view: View,
        index: Int,
        params: RecyclerView.LayoutParams,
        count: Int,
        outRect: Rect,
        state: RecyclerView.State
    ) {
        val measuredWidth: Int = decoration.resolveOffset(parent, view)
        decoration.cachedOffset = measuredWidth
        // 第一个和最后一个Item加边距，使其可以滚动到居中位置
        if (index == 0) {
            params.setMargins(measuredWidth, 0, 0, 0)
        } else if (index == count - 1) {
            params.setMargins(0, 0, measuredWidth, 0)
        } else {
            // Middle items are reset to zero because RecyclerView reuses views, so a view that
            // once held the first or last position would otherwise keep its margin.
            params.setMargins(0, 0, 0, 0)
        }
        // Assigning layoutParams again requests a new layout, which is what makes the changed
        // margins take effect.
        view.layoutParams = params
        decoration.superGetItemOffsets(outRect, view, parent, state)
    }

    private fun resolveOffset(parent: RecyclerView, view: View): Int {
        if (cachedOffset <= 0) {
            cachedOffset = calculateOffset(parent, view)
        }
        return cachedOffset
    }

    /**
     * applyMargins works through the decoration parameter, and super cannot be called on another
     * reference, so this wrapper exposes the base implementation.
     */
    private fun superGetItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val i: Int = parent.getChildAdapterPosition(view)
        Tag.log(
            StringCipher.decrypt("") + i + StringCipher.decrypt("") + parent.childCount
        )
        val layoutParams: ViewGroup.LayoutParams? = view.layoutParams
        val parentLayoutParams: RecyclerView.LayoutParams = layoutParams as RecyclerView.LayoutParams
        // Throws if no adapter is set.
        val itemCount: Int = parent.adapter!!.itemCount
        val decoration: HorizontalDecoration = this
        // Posting defers the work until after layout, when view.width in calculateOffset is no
        // longer zero.
        view.post(object :
            Runnable { override fun run() { applyMargins(decoration, parent, view, i, parentLayoutParams, itemCount, outRect, state) } })
    }

    /**
     * Falls back to measuredWidth before the parent is laid out; e.g. parent 1081 and item 301
     * give 540 - 150 = 390, since each half is integer-divided.
     */
    fun calculateOffset(parent: RecyclerView, view: View): Int {
        val parentWidth: Int = if (parent.width != 0) parent.width else parent.measuredWidth
        // 计算Item宽度 这里其实也可以直接设置一个百分比
        view.getMeasuredWidth()
        val itemWidth: Int = view.width
        // 计算偏移量：父布局宽度的一半减去Item宽度的一半
        return parentWidth / 2 - itemWidth / 2
    }
}
