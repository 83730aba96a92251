/*
 * Binds rows of a magic wallpaper list that supports load-more paging. Each row shows a cover read
 * from the app cache directory when that file exists, otherwise the remote preview image. A label
 * image marks VIP-only entries.
 */
package com.dalritro.pipi.wallpaper.magic.interact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreModule
import unnamed.StringCipher

class MagicHeadAdapter : BaseQuickAdapter<MagicBean, BaseViewHolder>(R.layout.item_magic_head_list),
    LoadMoreAdapter {

    private var cacheDir = WallPaperModuleHelper.getAppCacheDirPath()



    /**
     * Only delegates to the default LoadMoreAdapter implementation, which attaches the paging
     * module to this adapter.
     */
    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    override fun convert(holder: BaseViewHolder, t: MagicBean) {
        // The cover path is the cache directory, then the bean id, then the suffix from
        // StringCipher.decrypt.
        val sb: StringBuffer = StringBuffer(cacheDir)
            .append(t.id)
            .append(StringCipher.decrypt(""))

        val coverFile = File(sb.toString())
        if (coverFile.exists()) {
            ImageLoader2
                .with(context)
                .load(coverFile)
                .into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        } else {
            ImageLoader2
                .with(context)
                .load(t.previewImage)
                .into(holder.itemView.findViewById(R.id.magicHeadPreviewImage))
        }

        /**
         * 1-需要vip
         */
        if (t.vipFeatures == 1) {
            ImageLoader2
                .with(context)
                .load(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        } else {
            // Any vipFeatures value other than 1, such as 0, gets the generic magic label.
            ImageLoader2
                .with(context)
                .load(R.mipmap.bg_magic)
                .into(holder.itemView.findViewById(R.id.magictypeLabel))
        }


    }
}
