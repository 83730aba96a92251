/*
 * Lists wallpapers as cards. An occupied item shows the clAdd overlay, and any other item hides it
 * and loads its resized image into the cover. Each bind logs the position and name and records the
 * holder and item in holderMap by layout position. Tapping the close icon logs the position and
 * passes it to the one registered callback.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import java.util.HashMap

import unnamed.Callback2
import unnamed.DetailItem
import unnamed.ImageRequestManager
import unnamed.StringDecoder

class MulticlassAdapter : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.item_multiclass_adapter_list) {

    var holderMap: HashMap<Int, DetailItem> = HashMap()

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        Tag.DEFAULT.log(StringDecoder.decrypt("")+holder.layoutPosition+StringDecoder.decrypt("")+item.wallpaperName)
        //加载
        val clAdd = holder.itemView.findViewById<ConstraintLayout>(R.id.clAdd)
        // An occupied card only shows the overlay, and no cover image is requested for it.
        if (item.isOccupy) {
            clAdd.visibility = View.VISIBLE
        } else {
            clAdd.visibility = View.GONE
            ImageRequestManager.with(context)
                .load(item.reSizeImg)
                .into(holder.itemView.findViewById<ImageView>(R.id.imgCover))
        }
        // This replaces any earlier entry for the same position, and nothing in this adapter ever
        // removes entries.
        holderMap[holder.layoutPosition] = DetailItem(holder, item)
        //关闭
        holder.itemView.findViewById<ImageView>(R.id.imgClose).setOnClickListener { view: View? ->
            onCloseClick(
                holder,
                view
            )
        }
    }

    /**
     * Only one listener is held at a time, so each call to setOnItemClickListener replaces the
     * previous one.
     */
    private var itemClickListener: Callback2<Int>? = null
    fun setOnItemClickListener(eg: Callback2<Int>) {
        itemClickListener = eg
    }

    private fun onCloseClick(holder: BaseViewHolder, view: View?) {
        val msg = StringDecoder.decrypt("")+holder.layoutPosition
        Tag.DEFAULT.log(msg)
        // The position is read at tap time, not at bind time. If no listener has been set, the tap
        // only logs.
        itemClickListener?.call(holder.layoutPosition)
    }


}
