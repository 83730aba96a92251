/*
 * Fills the detail header's pager with the theme's carousel pictures; a null list shows no pages.
 */
package com.dalritro.pipi.wallpaper.theme

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader2

/** The theme's preview carousel (one picture per page). */
class ThemeDetailHeaderListAdapter :
    BaseQuickAdapter<PreImgBean, BaseViewHolder>(R.layout.item_theme_detail_pre_header_list) {

    fun setCarousels(list: List<PreImgBean>?) {
        setList(list ?: emptyList())
    }

    override fun convert(holder: BaseViewHolder, item: PreImgBean) {
        // An item with a null url gets no load call.
        item.url?.let { ImageLoader2.with(context).load(it).into(holder.getView<ImageView>(R.id.imgPreView)) }
    }
}
