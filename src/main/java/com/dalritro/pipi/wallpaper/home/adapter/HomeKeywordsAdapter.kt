/*
 * Shows keyword labels that each open KeywordsActivity for their KeyWordsBean. Items at even
 * layout positions get a right margin of itemMarginRight, and items at odd positions get no
 * margin.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.KeyWordsBean
import com.dalritro.pipi.wallpaper.keywords.KeywordsActivity

class HomeKeywordsAdapter :
    BaseQuickAdapter<KeyWordsBean, BaseViewHolder>(R.layout.item_home_tab_list_keywords_item) {

    /**
     * Right margin in pixels, 8dp converted when the adapter is created; convert reads it on each
     * bind, so a new value only affects items bound after the change.
     */
    private var itemMarginRight = ConvertUtils.dp2px(8f)

    override fun convert(holder: BaseViewHolder, item: KeyWordsBean) {
        holder.itemView.findViewById<TextView>(R.id.labelName).text = item.wd
        holder.itemView.findViewById<TextView>(R.id.labelName).setOnClickListener {
            KeywordsActivity.startActivity(context, item)
        }
        // Position 0, 2, 4 gets the right margin, 1, 3, 5 gets zero; the explicit zero matters
        // because a recycled view keeps the margin from its previous position. Params that are not
        // MarginLayoutParams are left untouched.
        val position = holder.layoutPosition
        holder.itemView.layoutParams.let {
            it as? ViewGroup.MarginLayoutParams
        }?.let {
            if (position % 2 == 0) {
                it.setMargins(0, 0, itemMarginRight, 0)
            } else {
                it.setMargins(0, 0, 0, 0)
            }
        }
    }

    fun setItemMarginRight(marginRight: Int) {
        itemMarginRight = marginRight
    }

    fun getItemMarginRight(): Int {
        return itemMarginRight
    }

}
