/*
 * Binds MagicBean rows of three item types. Type 0 uses the plain layout; types 1 and 2 share the
 * ad layout, bind the same content and then load an ad into flAd with a tag chosen by type. Every
 * row gets a background colour picked from four by list position. It also gets a preview image,
 * taken from a cached file when one exists and otherwise from previewImage, and a label image
 * chosen by vipFeatures.
 */
package com.dalritro.pipi.wallpaper.magic

import android.app.Activity
import android.graphics.Color
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import java.io.File
import kotlinx.android.synthetic.main.item_magic_list_for_ad.view.*
import unnamed.AdController
import unnamed.AdLoaderFactory3
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.StringDecoder

class MagicAdapter : BaseMultiItemQuickAdapter<MagicBean, BaseViewHolder>(null), LoadMoreAdapter {

    private val cachePath: String = WallPaperModuleHelper.instance.getAppCacheDirPath()
    /**
     * The lazy cast throws ClassCastException if the adapter's context is not an Activity; only ad
     * loading uses it.
     */
    private val activity by lazy { context as Activity }
    private fun pickBackgroundColor(position: Int): Int {
        // Positions 0 to 3 map to the four branches and then repeat, for example 6 % 4 = 2.
        // Kotlin's % keeps the sign, so only a negative position reaches else, such as -1 % 4 =
        // -1.
        return when (position % 4) {
            0 -> Color.parseColor(StringDecoder.decode(""))
            1 -> Color.parseColor(StringDecoder.decode(""))
            2 -> Color.parseColor(StringDecoder.decode(""))
            3 -> Color.parseColor(StringDecoder.decode(""))
            else -> Color.parseColor(StringDecoder.decode(""))
        }
    }


    private fun bindAdItem(
        pageType: Int, holder: BaseViewHolder, item: MagicBean
    ) {

        bindItem(holder, item)



        // Rows are recycled, so any ad view from an earlier bind is cleared before a new one can
        // be loaded.
        holder.itemView.flAd.removeAllViews()
        // Type 1 maps to AD_33026 and type 2 to AD_33019. Any other value gives null, and the
        // method returns with the content bound and flAd empty.
        val adTag = when (pageType) {
            1 -> {
                AdTag.AD_33026
            }
            2 -> {
                AdTag.AD_33019
            }
            else -> null
        }
        adTag ?: return
        // The row's layout position at bind time goes to the controller as its payload.
        AdController.Builder(adTag)
            .withPayload(holder.layoutPosition)
            .withAdView(
                AdLoaderFactory3
                    .createAdView(holder.itemView.flAd)
            ).withForceShow().build().load(activity)
    }




    private fun bindItem(
        holder: BaseViewHolder,
        item: MagicBean
    ) {
        ListShowEffectHelper.bind(holder.itemView.lottieAnimView, item)

        // The colour follows the row's current layout position, not the item, so an item that
        // moves may get a different colour.
        holder.itemView.magicPreviewImage.setBackgroundColor(pickBackgroundColor(holder.layoutPosition))

        // No separator is inserted between cachePath and the id; the path is exactly these values
        // joined together.
        val sb = StringBuffer(cachePath).append(item.id).append(StringDecoder.decode(""))
        val file = File(sb.toString())


        // A cached file for this id is preferred over the previewImage source.
        if (file.exists()) {
            ImageLoader2.with(context).loadFile(file).into(holder.itemView.magicPreviewImage)
        } else {
            ImageLoader2.with(context).load(item.previewImage).into(holder.itemView.magicPreviewImage)
        }
        // Only a vipFeatures value of exactly 1 shows the VIP tag; every other value shows
        // bg_magic.
        if (item.vipFeatures == 1) {
            ImageLoader2.with(context).placeholder(R.mipmap.ic_list_item_vip_tag2).into(holder.itemView.magictypeLabel)
        } else {
            ImageLoader2.with(context).placeholder(R.mipmap.bg_magic).into(holder.itemView.magictypeLabel)
        }

    }


    override fun convert(holder: BaseViewHolder, item: MagicBean) {
        // A type other than 0, 1 or 2 binds nothing, so the row keeps whatever a recycled view
        // held before.
        when (item.type) {
            0 -> {
                bindItem(holder, item)
            }
            1 -> {
                bindAdItem(1, holder, item)
            }
            2 -> {
                bindAdItem(2, holder, item)
            }
        }
    }

    init {
        // These registrations tie each type value to its layout; the bind code in convert reads
        // the views that layout provides.
        addItemType(0, R.layout.item_magic_list)
        addItemType(1, R.layout.item_magic_list_for_ad)
        addItemType(2, R.layout.item_magic_list_for_ad)
    }

}
