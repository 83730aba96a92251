package unnamed

/** An item of a multi-type list (BRVAH's multi-item entity: its [itemType] picks the item layout). */
typealias ColorItem = com.chad.library.adapter.base.entity.MultiItemEntity
