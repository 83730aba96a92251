/*
 * Binds each VideoCommunityBean to a grid cell by loading its thumbUrl into the cover image. The
 * adapter also gives the exposure and load-more helpers the attached RecyclerView and per-position
 * video ids.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.ImageLoader2
import unnamed.ListAdapterProvider
import unnamed.LoadMoreAdapter

class VideoCommunityListAdapter : BaseQuickAdapter<VideoCommunityBean, BaseViewHolder>(
    R.layout.item_video_community_list
), LoadMoreAdapter, ListAdapterProvider {
    override fun convert(helper: BaseViewHolder, item: VideoCommunityBean) {
        ImageLoader2.with(context)
            .load(item.thumbUrl) // 链接
            .into(helper.itemView.findViewById<ImageView>(R.id.imgCover))
    }

    override fun getAttachedRecyclerView(): RecyclerView {
        return recyclerView
    }

    override fun getVideoIdAt(position: Int): String {
        // Never returns null: a position past the end, or a null videoId, gives an empty string.
        return if (position < data.size) data[position].videoId ?: "" else ""
    }
}
