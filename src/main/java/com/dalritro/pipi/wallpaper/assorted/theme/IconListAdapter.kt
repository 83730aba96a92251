/*
 * Binds each AppInfoBean to a grid cell: it loads the icon from url and shows the label. For apps
 * marked enable2Set it also shows a check image, and a tap flips that image together with the
 * item's select flag. Other apps are drawn at 40% opacity with no check image and are not
 * clickable.
 */
package com.dalritro.pipi.wallpaper.assorted.theme

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import kotlinx.android.synthetic.main.item_set_icon_list_item.view.*
import unnamed.ImageRequestManager
import unnamed.StringDecoder

class IconListAdapter : BaseQuickAdapter<AppInfoBean, BaseViewHolder>(
    R.layout.item_set_icon_list_item
) {

    override fun convert(holder: BaseViewHolder, item: AppInfoBean) {

        Tag.log(StringDecoder.decrypt("") + item.url)
        // When url is null, no image request is made for the cell.
        item.url?.let {
            ImageRequestManager.with(context)
                .load(it)
                .into(holder.itemView.imgIcon)
        }
        holder.itemView.tvLabel.text = item.label

        val rootView = holder.itemView
        if (item.enable2Set) {
            holder.itemView.imgSelect.visibility = View.VISIBLE
            updateSelectIcon(holder, item)
            // The tap updates the view and the flag directly, without a rebind. The image set is
            // the opposite of the old select value, which matches the mapping in updateSelectIcon.
            rootView.setOnClickListener {
                val select = item.select
                if (select) holder.itemView.imgSelect.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
                else holder.itemView.imgSelect.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
                item.select = !select
            }
            rootView.isClickable = true
            rootView.alpha = 1.0f
        } else {
            holder.itemView.imgSelect.visibility = View.GONE
            rootView.isClickable = false
            rootView.alpha = 0.4f
        }
    }

    /**
     * Maps select true to the checked image and false to the unchecked one when a row is bound.
     */
    private fun updateSelectIcon(holder: BaseViewHolder, item: AppInfoBean) {
        val select = item.select
        if (select) holder.itemView.imgSelect.setBackgroundResource(R.mipmap.ic_decorate_choose_yes)
        else holder.itemView.imgSelect.setBackgroundResource(R.mipmap.ic_decorate_choose_no)
    }

}
