package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** An item of the widget editor's choice lists (colours, backgrounds, avatars, photos), typed for a multi-type list. */
interface ColorItem : MultiItemEntity
