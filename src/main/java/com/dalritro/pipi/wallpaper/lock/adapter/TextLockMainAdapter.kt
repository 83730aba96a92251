/*
 * Shows wallpaper previews for the text lock screen list by loading each WallPaperBean's
 * wallpaperImg into the previewMinImage view of its row; it also implements LoadMoreAdapter.
 */
package com.dalritro.pipi.wallpaper.lock.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.ImageLoader2 as ImageLoader
import unnamed.LoadMoreAdapter

/**
 *文字锁屏
 */
class TextLockMainAdapter : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(), LoadMoreAdapter {

    init {
        // Item type 0 is the only type registered, so every bean must report type 0 or the
        // multi-item adapter has no layout for it.
        addItemType(0, R.layout.item_text_lock_main_list)
    }

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        ImageLoader.with(context)
            .load(bean.wallpaperImg)
            .into(holder.itemView.findViewById<ImageView>(R.id.previewMinImage))
    }
}
