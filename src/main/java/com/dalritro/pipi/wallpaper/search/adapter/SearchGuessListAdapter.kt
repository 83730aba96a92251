/*
 * Binds search-suggestion items to list rows. Each row shows the item's name and a one-based rank
 * number. The first three rows get a distinct rank color, and the name color depends on whether
 * the item's type is 2.
 */
package com.dalritro.pipi.wallpaper.search.adapter

import android.graphics.Color
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.bean.SearchGuessItem
import unnamed.StringCipher

class SearchGuessListAdapter :
    BaseQuickAdapter<SearchGuessItem, BaseViewHolder>(R.layout.item_search_guess_list) {

    // Highlights the rank number of the first three entries
    private fun setRankColor(imgRankNum: TextView, position: Int) {
        // Positions past 2 leave the rank text color as it is.
        when (position) {
            0, 1, 2 -> imgRankNum.setTextColor(Color.parseColor(StringCipher.decrypt("")))
        }
    }

    public override fun convert(holder: BaseViewHolder, item: SearchGuessItem) {
        holder.itemView.findViewById<TextView>(R.id.tvTagName).text = item.guessName
        // layoutPosition is zero-based, so the row at position 0 shows rank 1 and position 2 shows
        // rank 3.
        holder.itemView.findViewById<TextView>(R.id.imgRankNum).text =
            (holder.layoutPosition + 1).toString()
        holder.itemView.findViewById<TextView>(R.id.imgRankNum)
            .let { setRankColor(it, holder.layoutPosition) }
        // Type 2 gets one color, and every other type gets another.
        holder.itemView.findViewById<TextView>(R.id.tvTagName).setTextColor(
            if (item.type == 2) {
                Color.parseColor(StringCipher.decrypt(""))
            } else {
                Color.parseColor(StringCipher.decrypt(""))
            }
        )
    }
}
