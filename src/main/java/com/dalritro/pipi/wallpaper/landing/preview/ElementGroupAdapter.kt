/*
 * Shows element group icons and highlights one selected row. Setting selectedPosition redraws
 * every row, and convert compares it with each holder's layout position to show or hide the
 * confirm mark and swap the background drawable.
 */
package com.dalritro.pipi.wallpaper.landing.preview

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingElementGroupBean
import kotlinx.android.synthetic.main.item_element_list.view.*
import unnamed.ImageLoader2

class ElementGroupAdapter :
    BaseQuickAdapter<LandingElementGroupBean, BaseViewHolder>(R.layout.item_element_list) {
    /**
     * Starts at 0, so the first row is highlighted before any choice is made; a value matching no
     * row highlights none.
     */
    var selectedPosition = 0
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: LandingElementGroupBean) {
        ImageLoader2.with(context).load(item.imgUrl).into(holder.itemView.elementIcon)
        // Layout position counts any header rows, so with a header it is offset from the data
        // index.
        val layoutPosition = holder.layoutPosition
        if (selectedPosition == layoutPosition) {
            holder.itemView.elementConfirm?.visibility = View.VISIBLE
            holder.itemView.elementBackground?.background = context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        } else {
            holder.itemView.elementConfirm?.visibility = View.GONE
            holder.itemView.elementBackground?.background = context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }
}
