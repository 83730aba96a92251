/*
 * Binds wallpaper items to grid cells of a load-more adapter. Each cell gets one of four
 * background colours chosen by its position, and then the item's resized image is loaded into the
 * same ImageView.
 */
package com.dalritro.pipi.wallpaper.author

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreModule
import unnamed.StringCipher

class AuthorAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_make_history_adapter_list), LoadMoreAdapter {

    /**
     * Picks one of four colour slots by position modulo 4. The else branch is reached only for
     * negative positions, because Kotlin's % keeps the sign (for example, -1 % 4 is -1).
     */
    private fun colorForPosition(position: Int): Int {
        return when (position % 4) {
            0 -> Color.parseColor(StringCipher.decrypt(""))
            1 -> Color.parseColor(StringCipher.decrypt(""))
            2 -> Color.parseColor(StringCipher.decrypt(""))
            3 -> Color.parseColor(StringCipher.decrypt(""))
            else -> Color.parseColor(StringCipher.decrypt(""))
        }
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        // The colour is set before the image load, so it shows behind the image in the cell.
        holder.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(
            colorForPosition(holder.layoutPosition)
        )
        ImageLoader2.with(context).load(item.reSizeImg)
            .into(holder.itemView.findViewById(R.id.makeHistoryPreviewImage))
    }
}
