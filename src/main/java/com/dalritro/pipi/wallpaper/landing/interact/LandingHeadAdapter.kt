/*
 * Binds each LandingBean to an item_landing_head_list row by loading its preview image and
 * choosing the type label image. It supports load-more paging by wrapping a given adapter in a new
 * LoadMoreModule.
 */
package com.dalritro.pipi.wallpaper.landing.interact

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import kotlinx.android.synthetic.main.item_landing_head_list.view.*
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreModule

class LandingHeadAdapter : BaseQuickAdapter<LandingBean, BaseViewHolder>(R.layout.item_landing_head_list),
    LoadMoreAdapter {
    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        ImageLoader2.with(context).load(item.previewImage)
           .into(holder.itemView.landingHeadPreviewImage)

        // The label shows a VIP tag for VIP items, otherwise the default landing background
        if (item.vipFeatures == 1) {
            // Only a vipFeatures value of exactly 1 shows the VIP tag; 0, 2 or any other value
            // takes the default branch.
            ImageLoader2.with(context).loadResource(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.landingTypeLabel)
        } else {
            // Both branches set the label, so a recycled row never keeps the previous item's tag.
            ImageLoader2.with(context).loadResource(R.mipmap.bg_landing).into(holder.itemView.landingTypeLabel)
        }
    }

    override fun addLoadMoreModule(baseQuickAdapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return LoadMoreModule(baseQuickAdapter)
    }
}
