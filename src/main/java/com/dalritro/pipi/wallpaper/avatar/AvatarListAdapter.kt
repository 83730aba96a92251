/*
 * Binds AvatarBean items into card rows. The card's corner radius comes from pipi_dp_12 when
 * displayMode is 0 and from pipi_dp_178 for any other value. The preview image loads as a bitmap,
 * with the textGray color as placeholder.
 */
package com.dalritro.pipi.wallpaper.avatar

import android.widget.ImageView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.expand.getPixelDimension
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter

class AvatarListAdapter : BaseQuickAdapter<AvatarBean, BaseViewHolder>(R.layout.item_list_avatar_personalized),
    LoadMoreAdapter {

    private var displayMode = 0

    fun getDisplayMode(): Int {
        return displayMode
    }

    override fun convert(holder: BaseViewHolder, item: AvatarBean) {
        holder.itemView.findViewById<CardView>(R.id.cdAvatar).radius =
            if (displayMode == 0) {
                getPixelDimension(context, R.dimen.pipi_dp_12).toFloat()
            } else {
                getPixelDimension(context, R.dimen.pipi_dp_178).toFloat()
            }

        ImageLoader2.with(context).asBitmap().load(item.previewImage ?: "")
            .placeholder(R.color.textGray)
            .into(holder.itemView.findViewById<ImageView>(R.id.ivAvatar))

    }

    /**
     * Rebinds every row so each card picks up the new radius; the mode starts at 0.
     */
    fun setDisplayMode(displayMode: Int) {
        this.displayMode = displayMode
        notifyDataSetChanged()
    }
}
