/*
 * Binds landing list rows of three view types. Type 0 is a plain wallpaper preview. Types 1 and 2
 * run the same preview binding inside an ad layout and then load an ad into its flAd container
 * under a tag chosen by type. Preview binding colours the image background by position and prefers
 * a cached file under the app cache root over the remote preview. It then sets a VIP or default
 * label image. Items of any other type are left unbound in convert.
 */
package com.dalritro.pipi.wallpaper.landing

import android.app.Activity
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.ListShowEffectHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import java.io.File
import unnamed.AdController
import unnamed.AdLoaderFactory3
import unnamed.ImageLoader2
import unnamed.LandingDebugHelper
import unnamed.LoadMoreAdapter
import unnamed.StringCipher

class LandingItemFragmenAdapter : BaseMultiItemQuickAdapter<LandingBean, BaseViewHolder>(),
    LoadMoreAdapter {
    /**
     * Resolved on the first ad load and reused for every later load, even if the top activity
     * changes afterwards.
     */
    private val activity: Activity by lazy { ActivityUtils.getTopActivity() }
    private var cachePath = WallPaperModuleHelper.getAppCacheRootPath()

    init {
        // These keys must match the LandingBean.type values handled in convert; types 1 and 2
        // share one layout.
        addItemType(0, R.layout.item_landing_adapter_list);
        addItemType(1, R.layout.item_landing_adapter_list_for_ad);
        addItemType(2, R.layout.item_landing_adapter_list_for_ad);
    }

    override fun convert(holder: BaseViewHolder, item: LandingBean) {
        when (item.type) {
            0 -> {
                bindItem(holder, item)
            }
            1 -> {
                bindAd(1, holder, item)
            }
            2 -> {
                bindAd(2, holder, item)
            }
        }
    }

    private fun pickBackgroundColor(position: Int): Int {
        // Cycles four colours by position: rows 0, 4 and 8 share the first and row 5 gets the
        // second. A negative position such as -1 gives -1 % 4 = -1 and falls to else.
        return when (position % 4) {
            0 -> Color.parseColor(StringCipher.decrypt(""))
            1 -> Color.parseColor(StringCipher.decrypt(""))
            2 -> Color.parseColor(StringCipher.decrypt(""))
            3 -> Color.parseColor(StringCipher.decrypt(""))
            else -> Color.parseColor(StringCipher.decrypt(""))
        }
    }

    private fun bindAd(type: Int, holder: BaseViewHolder, bean: LandingBean) {
        bindItem(holder, bean)
        // Clears the container first so a recycled holder does not keep the previous row's ad
        // view.
        holder.itemView.findViewById<FrameLayout>(R.id.flAd).removeAllViews()
        val tag = when (type) {
            1 -> {
                AdTag.AD_33027
            }
            2 -> {
                AdTag.AD_33020
            }
            else -> {
                null
            }
        }
        // Only a non-null tag loads an ad, and the row's layout position is passed along as the
        // payload.
        tag?.let { tagName ->
            AdController.Builder(tagName).withPayload(holder.layoutPosition)
                .withAdView(
                    AdLoaderFactory3.createAdView(
                        holder.itemView.findViewById<FrameLayout>(
                            R.id.flAd
                        )
                    )
                ).withForceShow().build().load(activity)
        }
    }

    private fun bindItem(holder: BaseViewHolder, bean: LandingBean) {
        ListShowEffectHelper.applyEffect(holder.itemView.findViewById<LottieAnimationView>(R.id.lottieAnimView), bean)
        holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage).setBackgroundColor(
            pickBackgroundColor(holder.layoutPosition)
        )
        // Builds the cache path as root plus id, then an extra segment only when make is true,
        // then a fixed ending.
        val cachePre = StringBuffer(cachePath)
        cachePre.append(bean.id)
        if (bean.make) {
            cachePre.append(StringCipher.decrypt(""))
        }
        cachePre.append(StringCipher.decrypt(""))
        val cacheFile = File(cachePre.toString())
        // An existing cached file is shown in place of the network preview image.
        if (cacheFile.exists()) {
            ImageLoader2.with(context).load(cacheFile)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        } else {
            ImageLoader2.with(context).load(bean.previewImage)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingPreviewImage))
        }
        // Only vipFeatures equal to 1 gets the VIP tag; every other value shows the bg_landing
        // image.
        if (bean.vipFeatures == 1) {
            ImageLoader2.with(context).placeholder(R.mipmap.ic_list_item_vip_tag2)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        } else {
            ImageLoader2.with(context).placeholder(R.mipmap.bg_landing)
                .into(holder.itemView.findViewById<ImageView>(R.id.landingTypeLabel))
        }
        // Hands the bean to the debug helper together with the llDebugRoot container.
        LandingDebugHelper.bind(holder.itemView.findViewById<LinearLayout>(R.id.llDebugRoot), bean)
    }
}
