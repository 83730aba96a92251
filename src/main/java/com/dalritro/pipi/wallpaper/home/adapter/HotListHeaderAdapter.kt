/*
 * Fills the header's tag chips with each TagGroupBean's name. Each chip gets one of three
 * backgrounds chosen at random on every bind, so a chip's background can change when it is rebound
 * or recycled.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean

class HotListHeaderAdapter :
    BaseQuickAdapter<TagGroupBean, BaseViewHolder>(R.layout.item_header_wallpaper_list_for_hot_list) {

    override fun convert(holder: BaseViewHolder, item: TagGroupBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTag).text = item.name
        setRandomTagBackground(holder.itemView.findViewById(R.id.tvTag))
    }


    private fun setRandomTagBackground(view: TextView) {
        // Math.random() is in [0, 1), so multiplying by 3 and truncating yields 0, 1 or 2; for
        // example 0.7 gives 2.1, which becomes 2. The else branch is never reached but keeps the
        // when exhaustive.
        when ((Math.random() * 3).toInt()) {
            0 -> view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
            1 -> view.setBackgroundResource(R.drawable.bg_hot_tag2_c16)
            2 -> view.setBackgroundResource(R.drawable.bg_hot_tag3_c16)
            else -> view.setBackgroundResource(R.drawable.bg_hot_tag1_c16)
        }
    }
}
