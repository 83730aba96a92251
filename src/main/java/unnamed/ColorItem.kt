package unnamed

/** A list item with a view type (BaseRecyclerViewAdapterHelper's multi-item entity). */
typealias ColorItem = com.chad.library.adapter.base.entity.MultiItemEntity
