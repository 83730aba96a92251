/*
 * Binds a multi-type list of WidgetInfoBean rows: type 0 rows show a cover image and a name, while
 * types 1 and 2 host an ad in a FrameLayout, each type with its own ad tag. Both the layout
 * registered in init and the branch taken in convert are chosen by item.itemType.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import unnamed.AdController
import unnamed.AdLoaderFactory3
import unnamed.ImageLoader2

class SuperWidgetListAdapter: BaseMultiItemQuickAdapter<WidgetInfoBean, BaseViewHolder>() {

    /**
     * Types 1 and 2 share one ad layout, and convert tells them apart only by ad code.
     */
    init {
        addItemType(0, R.layout.item_super_widget_list)
        addItemType(1, R.layout.item_super_widget_list_for_ad)
        addItemType(2, R.layout.item_super_widget_list_for_ad)
    }

    override fun convert(holder: BaseViewHolder, item: WidgetInfoBean) {
        when(item.itemType) {
            1, 2 -> {
                val flAd = holder.getView<FrameLayout>(com.vellalia.bbmt.R.id.flAd)
                // Holders are recycled, so any old ad views are cleared before a new ad loads.
                flAd.removeAllViews()
                // With a non-Activity context the slot stays empty and no ad loads.
                val activity = holder.itemView.context as? Activity ?: return
                // Type 1 loads AD_33029, and type 2 loads AD_33022.
                val adCode = if (item.itemType == 1) AdTag.AD_33029 else AdTag.AD_33022
                val adController = AdController.Builder(adCode)
                    .withPayload(holder.layoutPosition)
                    .withAdView(AdLoaderFactory3.create(flAd))
                    .withForceShow()
                    .build()
                adController.load(activity)
            }

            else -> {
                // Any type other than 1 or 2 lands here, and a null url or name is shown as empty.
                val imgCover = holder.getView<ImageView>(com.vellalia.bbmt.R.id.imgCover)
                ImageLoader2.with(context)
                    .load(item.widgetThumbUrl.orEmpty())
                    .into(imgCover)
                holder.getView<TextView>(com.vellalia.bbmt.R.id.tvName)
                    .text = item.widgetName.orEmpty()
            }
        }
    }
}
