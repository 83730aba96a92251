/*
 * Reports each RecyclerView item once, when its view is shown at full height. On every scroll, or
 * on a delayed refresh, it walks the visible positions of a LinearLayoutManager, drops positions
 * at or beyond getExposureLimit() and views that are cut off vertically, then asks the subclass
 * for each item's data. onItemExposed fires only for items not yet in exposedItems. Duplicates are
 * detected by item equality, not by position, and clearExposed() lets items be reported again.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils

import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class ItemExposureOnScrollListener<T> : RecyclerView.OnScrollListener() {
    
    /**
     * Kept across scrolls, and lookups use the item's equals and hashCode, so two equal items at
     * different positions count as one exposure.
     */
    private val exposedItems = HashSet<T>()
    
    /**
     * 检查指定位置的项目是否可见
     * @param position 项目位置
     * @return 返回项目是否可见及项目数据
     */
    abstract fun checkItem(position: Int): Pair<Boolean, T?>
    
    /**
     * 当项目被检查时回调
     * @param position 项目位置
     */
    open fun onItemChecked(position: Int) {}
    
    /**
     * 当项目曝光时回调
     * @param position 项目位置
     * @param item 项目数据
     */
    abstract fun onItemExposed(position: Int, item: T)
    
    /**
     * 获取曝光检查的位置上限，只检查小于该值的位置
     * @return 位置上限
     */
    abstract fun getExposureLimit(): Int
    
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshExposure(recyclerView)
    }
    
    private fun refreshExposure(recyclerView: RecyclerView) {
        // With any other layout manager the check quietly does nothing.
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        (layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()).asSequence()
            .filter { position -> position < getExposureLimit() }
            .filter { position -> isItemVisibleEnough(position, recyclerView, layoutManager) }
            .forEach { position ->
                val (visible, item) = checkItem(position)
                // Runs for every position that passes the filters, even when checkItem returns
                // not-visible or a null item.
                onItemChecked(position)

                if (visible && item != null && !exposedItems.contains(item)) {
                    onItemExposed(position, item)
                    exposedItems.add(item)
                }
            }
    }
    
    private fun isItemVisibleEnough(position: Int, recyclerView: RecyclerView, layoutManager: LinearLayoutManager): Boolean {
        val viewHolder = layoutManager.findViewByPosition(position) ?: return false
        val visibleRect = Rect()
        // Compares only height against the on-screen clipped rect: a 200 px tall view with 150 px
        // showing fails, while horizontal clipping is ignored.
        return viewHolder.getGlobalVisibleRect(visibleRect) && visibleRect.height() >= viewHolder.height
    }
    
    /**
     * 重置已曝光项目记录
     */
    fun clearExposed() {
        exposedItems.clear()
    }
    
    /**
     * 计划刷新曝光状态
     * @param recyclerView 目标RecyclerView
     */
    fun scheduleRefresh(recyclerView: RecyclerView) {
        // Waits 16 ms, about one frame at 60 Hz, before measuring, which gives the views time to
        // be laid out.
        recyclerView.postDelayed({
            refreshExposure(recyclerView)
        }, 16L)
    }
}
