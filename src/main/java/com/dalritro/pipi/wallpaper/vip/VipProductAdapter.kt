/*
 * Renders each VIP product row in item_vip_list with its name, price and a struck-through original
 * price. It also gives the row a selected or unselected look, chosen by comparing the row's
 * layoutPosition with getSelectedPosition from BaseVipProductAdapter. Because rows are recycled,
 * each branch sets visibility, text colour and background itself so no state carries over from a
 * product bound earlier.
 */
package com.dalritro.pipi.wallpaper.vip

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.vip.bean.VipProductBean

import unnamed.StringCipher

class VipProductAdapter : BaseVipProductAdapter(R.layout.item_vip_list) {
    override fun convert(helper: BaseViewHolder, item: VipProductBean) {
        helper.apply {
            this.itemView.apply {
                // layoutPosition is the row's current place in the layout; for example, if
                // getSelectedPosition() returns 2, only the row at position 2 takes the selected
                // branch.
                val position = layoutPosition
                this.findViewById<TextView>(R.id.tvVipListItemTime).apply {
                    this.text = item!!.showGoodsName.toString()
                }
                this.findViewById<TextView>(R.id.tvVipListItemPrice).apply {
                    this.text = item!!.showAmount.toString()
                }
                this.findViewById<TextView>(R.id.tvOriginPrice).apply {
                    val originPrice = item!!.originAmountDoc
                    // TextUtils.isEmpty is true for null or zero length, so originPrice!! below
                    // never throws.
                    if(!TextUtils.isEmpty(originPrice)){
                        this.visibility = View.VISIBLE
                        // SpanUtils created with this view writes the struck-through text into it
                        // on create().
                        SpanUtils.with(this).append(originPrice!!).setStrikethrough().create()
                    }else{
                        this.visibility = View.GONE
                        // Clearing the text stops a recycled row from keeping an earlier product's
                        // original price.
                        this.text = ""
                    }
                }
                if (getSelectedPosition() == position) {
                    val showDoc = item!!.showDoc
                    //显示title
                    if (!TextUtils.isEmpty(showDoc)){
                        helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.VISIBLE
                        helper.itemView.findViewById<TextView>(R.id.tvTag).text = showDoc
                    }else{
                        helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                    }
                    this.findViewById<TextView>(R.id.tvPre1).setTextColor(
                        Color.parseColor(StringCipher.decrypt(""))
                    )
                    this.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    helper.itemView.findViewById<ConstraintLayout>(R.id.root).apply {
                        setBackgroundResource(R.drawable.bg_vip_product_select)
                    }
                } else {
                    // Unselected rows always hide the tag, whatever their showDoc holds.
                    helper.itemView.findViewById<TextView>(R.id.tvTag).visibility = View.GONE
                    this.findViewById<TextView>(R.id.tvPre1).setTextColor(
                        Color.parseColor(StringCipher.decrypt(""))
                    )
                    this.findViewById<TextView>(R.id.tvVipListItemPrice).setTextColor(Color.parseColor(StringCipher.decrypt("")))
                    helper.itemView.findViewById<ConstraintLayout>(R.id.root).apply {
                        setBackgroundResource(R.drawable.bg_vip_product_unselect)
                    }
                }

            }
        }
    }


}
