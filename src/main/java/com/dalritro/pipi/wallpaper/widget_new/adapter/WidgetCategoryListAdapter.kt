package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.ImageLoader2

/**
 * The widget styles of one category in the widget tab (WidgetCategoryFragment): thumbnail, name and the VIP tag
 * of VIP-only styles (vipStatus 1). The fragment lays them out by their cell size.
 */
class WidgetCategoryListAdapter : BaseQuickAdapter<WidgetInfoBean, BaseViewHolder>(R.layout.item_widget_category_list) {

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        val bean = item
        holder.setText(R.id.tvName, bean.widgetName ?: "")
        val thumb = holder.getView<ImageView>(R.id.ivThumb)
        val url = bean.widgetThumbUrl?.takeIf { it.isNotEmpty() } ?: bean.widgetBackgroundUrl
        if (!url.isNullOrEmpty()) ImageLoader2.with(context).load(url).into(thumb) else ImageLoader2.with(context).clear(thumb)
        holder.getView<View>(R.id.ivVipTag).visibility = if (bean.vipStatus == 1) View.VISIBLE else View.GONE
    }
}
