/*
 * Binds rows of the VIP product list for one visual theme. It fills name, price and an optional
 * per-day discount line. The row matching the base adapter's selectedPosition gets the selected
 * backgrounds. The extra tag shows only when that selected row is the first one.
 */
package com.dalritro.pipi.wallpaper.nature

import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.BaseVipProductAdapter
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

class NatureVipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list_nature) {
    private fun bindProductView(holder: BaseViewHolder, item: VipProductBean) {
        val position = holder.layoutPosition
        holder.itemView.findViewById<TextView>(R.id.tvVipListItemTime).text = item.showGoodsName.toString()
        holder.itemView.findViewById<TextView>(R.id.tvVipListItemPrice).text = item.showAmount.toString()
        // The discount line is hidden when showDayAmountStr is null or empty.
        holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).isVisible = !item.showDayAmountStr.isNullOrEmpty()
        holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).text = item.showDayAmountStr.toString()
        // The tag is hidden on every bind, because recycled row views keep the visibility from
        // their last bind. With selectedPosition 0, row 0 shows the tag; with selectedPosition 2,
        // no row does.
        holder.itemView.findViewById<TextView>(R.id.tvTag).isVisible = false
        if (selectedPosition == position) {
            if (selectedPosition == 0){
                holder.itemView.findViewById<TextView>(R.id.tvTag).isVisible = true
            }
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_item_vip_product_select_nature)
            holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).setBackgroundResource(R.drawable.bg_item_vip_product_select_ext_nature)
        } else {
            holder.itemView.findViewById<ConstraintLayout>(R.id.root).setBackgroundResource(R.drawable.bg_item_vip_product_unselect_nature)
            holder.itemView.findViewById<TextView>(R.id.tvDiscountDes).setBackgroundResource(R.drawable.bg_item_vip_product_unselect_ext_nature)
        }
    }

    override fun convert(helper: BaseViewHolder, item: VipProductBean) {
        // Only items of type 0 are bound here; rows of any other type keep whatever the layout or
        // a recycled view already shows.
        when (item.type) {
            0 -> {
                bindProductView(helper, item)
            }
        }
    }
}
