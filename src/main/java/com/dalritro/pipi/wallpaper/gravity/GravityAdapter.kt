/*
 * Binds `GravityBean` items into grid cells chosen by `bean.type`. Type 0 is a plain preview cell.
 * Types 1 and 2 share an ad layout: each draws the same preview, then fills its `flAd` container
 * with an ad whose tag depends on the type. A type other than 0, 1 or 2 has no branch in
 * `convert`, so nothing is bound for it.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.AdController
import unnamed.AdLoaderFactory3
import unnamed.DebugRootBinder
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.LoadMoreModule

/**
 * des: 3D壁纸适配器
 *
 */
class GravityAdapter : BaseMultiItemQuickAdapter<GravityBean, BaseViewHolder>(), LoadMoreAdapter {

    /**
     * Maps each `bean.type` to a layout. Types 1 and 2 share the ad layout and differ only in the
     * ad tag chosen at bind time.
     */
    init {
        addItemType(0, R.layout.item_gravity_list)
        addItemType(1, R.layout.item_gravity_list_for_ad)
        addItemType(2, R.layout.item_gravity_list_for_ad)
    }

    /**
     * Evaluated lazily, on the first ad bind. At that point the adapter is attached to a grid
     * inside an `Activity`, which the cast relies on.
     */
    private val activity: Activity by lazy {
        context as Activity
    }

    override fun addLoadMoreModule(adapter: BaseQuickAdapter<*, *>): LoadMoreModule {
        return super.addLoadMoreModule(adapter)
    }

    override fun convert(holder: BaseViewHolder, bean: GravityBean) {
        when (bean.type) {

            0 -> {
                bindPreview(holder, bean)
            }

            1 -> bindAdItem(1, holder, bean)

            2 -> bindAdItem(2, holder, bean)

        }
    }


    private fun bindPreview(holder: BaseViewHolder, bean: GravityBean) {
        ImageLoader2.with(context).load(bean.previewImage)
            .into(holder.itemView.findViewById<ImageView>(R.id.gravityPreviewImage))

        // A `vipFeatures` value of 1 shows the VIP tag. Any other value shows the `bg_3d` image.
        ImageLoader2.with(context).loadResource(if (bean.vipFeatures == 1) R.mipmap.ic_list_item_vip_tag else R.mipmap.bg_3d)
            .into(holder.itemView.findViewById<ImageView>(R.id.imgTag))

        DebugRootBinder.bind(holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot), bean)
    }

    private fun bindAdItem(type: Int, holder: BaseViewHolder, bean: GravityBean) {
        bindPreview(holder, bean)
        // View holders are recycled, so an ad left from an earlier position is cleared before a
        // new one is added.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        val adTag: AdTag? = if (type == 1) {
            AdTag.AD_33028
        } else if (type == 2) {
            AdTag.AD_33021
        } else {
            null
        }
        if (adTag != null) {
            // The holder's current layout position is passed as the payload, and the ad is built
            // with force-show before being shown in the host activity.
            AdController.Builder(adTag).withPayload(holder.layoutPosition).withAdView(AdLoaderFactory3.createAdView(holder.itemView.findViewById<FrameLayout>(R.id.flAd)))
                .withForceShow().build().show(activity)
        }
    }
}
