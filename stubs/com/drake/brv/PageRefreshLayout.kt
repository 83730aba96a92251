// Stand-in for drake BRV's com.drake.brv.PageRefreshLayout (not served): a SmartRefreshLayout around a list that
// loads it page by page. refresh() (or a pull down) starts at the first page and runs the onRefresh block; reaching
// the end of the list runs the onLoadMore block (the onRefresh block when there is none) for the next page;
// addData() shows a page (replacing the list on the first page, appending after it), ends the refresh and moves
// [index] on while hasMore says more pages follow.
package com.drake.brv

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import unnamed.ReadyListener

open class PageRefreshLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SmartRefreshLayout(context, attrs) {

    /** The first page's index. */
    var startIndex = 1

    /** The page to load next ([startIndex] on a refresh). */
    var index = startIndex

    /** Whether the last page said more pages follow. */
    private var more = true
    private var loading = false

    private var onRefresh: (PageRefreshLayout.() -> Unit)? = null
    private var onLoadMore: (PageRefreshLayout.() -> Unit)? = null

    /** The list this layout pages: its first RecyclerView child (or its sibling's), or the one given. */
    var rv: RecyclerView? = null
        get() = field ?: findRecycler()

    private var watched: RecyclerView? = null
    private val endWatcher = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) loadMore()
        }
    }

    init {
        setOnRefreshListener(ReadyListener { startRefresh() })
    }

    fun onRefresh(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onRefresh = block
        return this
    }

    fun onLoadMore(block: PageRefreshLayout.() -> Unit): PageRefreshLayout {
        onLoadMore = block
        return this
    }

    /** Loads the first page again, showing the refresh header. */
    fun refresh() {
        if (!autoRefresh() && !isRefreshing) startRefresh()
    }

    private fun startRefresh() {
        index = startIndex
        more = true
        loading = true
        watchList()
        onRefresh?.invoke(this)
    }

    /** Loads the next page when there is one and none is loading. */
    fun loadMore() {
        if (!more || loading) return
        loading = true
        (onLoadMore ?: onRefresh)?.invoke(this)
    }

    fun addData(
        data: List<Any?>?,
        adapter: BindingAdapter? = null,
        isEmpty: () -> Boolean = { data.isNullOrEmpty() },
        hasMore: BindingAdapter.(List<Any?>?) -> Boolean = { true }
    ) {
        val target = adapter ?: rv?.adapter as? BindingAdapter
        if (target != null) {
            if (index == startIndex) target.models = ArrayList(data.orEmpty()) else target.addModels(data)
            more = !isEmpty() && target.hasMore(data)
        } else {
            more = false
        }
        index++
        loading = false
        finishRefresh()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        watchList()
    }

    private fun watchList() {
        val list = rv ?: return
        if (list === watched) return
        watched?.removeOnScrollListener(endWatcher)
        list.addOnScrollListener(endWatcher)
        watched = list
    }

    private fun findRecycler(): RecyclerView? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is RecyclerView) return child
        }
        val parent = parent as? ViewGroup ?: return null
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (child is RecyclerView) return child
        }
        return null
    }
}
