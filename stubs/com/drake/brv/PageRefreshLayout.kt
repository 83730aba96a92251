// Stand-in for drake BRV's com.drake.brv.PageRefreshLayout (not served): a container of a list that loads it page
// by page. refresh() starts at the first page and runs the onRefresh block; addData() shows a page (replacing the
// list on the first page, appending after it) and moves [index] on while hasMore says more pages follow.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** The page to load next (1 on a refresh). */
    var index = 1

    /** Whether the last page said more pages follow. */
    var hasMore = true
        private set

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null

    /** The list this layout pages: its first RecyclerView child, or the one given. */
    var rv: RecyclerView? = null
        get() = field ?: findRecycler()

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout = onRefresh(block)

    fun refresh() {
        index = 1
        hasMore = true
        onRefresh?.invoke(this)
    }

    /** Loads the next page when there is one. */
    fun loadMore() {
        if (hasMore) onRefresh?.invoke(this)
    }

    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.(List<Any?>?) -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.adapter as? BindingAdapter ?: return
        val current = if (index == 1) emptyList() else target.models.orEmpty()
        target.models = current + data.orEmpty()
        this.hasMore = !isEmpty() && target.hasMore(data)
        index++
    }

    private fun findRecycler(): RecyclerView? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RecyclerView) return child
        }
        val parent = parent as? android.view.ViewGroup ?: return null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RecyclerView) return child
        }
        return null
    }
}
