package unnamed

/** Marks a BaseRecyclerViewAdapterHelper adapter as having a load-more module. */
typealias LoadMoreAdapter = com.chad.library.adapter.base.module.LoadMoreModule

/** An adapter's load-more module (BaseRecyclerViewAdapterHelper). */
typealias LoadMoreModule = com.chad.library.adapter.base.module.BaseLoadMoreModule
