/*
 * Binds each PetBean to a grid cell showing its preview image and name. The class also implements
 * LoadMoreAdapter, and the fragment pages through the adapter's loadMoreModule.
 */
package com.dalritro.pipi.wallpaper.pet

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter

class PetListAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_pet_list), LoadMoreAdapter {
    override fun convert(holder: BaseViewHolder, item: PetBean) {
        val imgView = holder.itemView.findViewById<ImageView>(R.id.imgPreView)
        ImageLoader2.with(context).load(item.previewImage).into(imgView)
        holder.itemView.findViewById<TextView>(R.id.tvName).text = item.wallpaperName
    }
}
