/*
 * Binds wallpaper items into history list cells. Each cell's preview view first gets a placeholder
 * background color chosen from four colors by the cell's position. The item's resized image is
 * then loaded into that same view.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.StringCipher

class MakeHistoryAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(
    R.layout.item_make_history_adapter_list
), LoadMoreAdapter {


    private fun pickBackgroundColor(position: Int): Int {
        // For non-negative positions, rem(4) yields 0 to 3, so the colors repeat every four cells;
        // for example, position 5 gives 1. The else branch is reached only for negative values,
        // for example -1 gives -1.
        return when (position.rem(4)) {
            0 -> {
                Color.parseColor(StringCipher.decrypt(""))
            }
            1 -> {
                Color.parseColor(StringCipher.decrypt(""))
            }
            2 -> {
                Color.parseColor(StringCipher.decrypt(""))
            }
            3 -> {
                Color.parseColor(StringCipher.decrypt(""))
            }
            else -> {
                Color.parseColor(StringCipher.decrypt(""))
            }
        }
    }


    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        // The background is set before the image loads, so the color shows until the image
        // arrives. layoutPosition ties the color to where the cell is currently shown.
        helper.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage).setBackgroundColor(
            pickBackgroundColor(helper.layoutPosition)
        )
        ImageLoader2.with(context)
            .load(item.reSizeImg)
            .into(helper.itemView.findViewById<ImageView>(R.id.makeHistoryPreviewImage))
    }
}
