package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AdContainer
import unnamed.AdController
import unnamed.ImageLoader2

/**
 * The wallpaper grid of the home feed and the other wallpaper lists. Item types 9 and 10 are the feed's banner ad
 * places (see ListDataHelper), filled with the primary / secondary ad tag unless the user is VIP; every other type
 * shows the wallpaper's cover, its VIP mark and (with [showName]) its name.
 */
class WallPaperListAdapter(
    val activity: Activity,
    data: ArrayList<WallPaperBean>,
    private val showName: Boolean = false,
    val type: Int = 0,
    val contentType: Int = 0,
    val canFloat: Boolean = false,
) : BaseMultiItemQuickAdapter<WallPaperBean, BaseViewHolder>(data), LoadMoreModule {

    /** How the list is used: plain, picking a text-lock wallpaper, or picking an app-skin video. */
    enum class AdapterMode { NORMAL, TEXT_LOCK, DECORATE }

    var adapterMode: AdapterMode = AdapterMode.NORMAL

    private var primaryAdTag: AdTag = AdTag.AD_33001
    private var secondaryAdTag: AdTag = AdTag.AD_33002
    private var fragment: Fragment? = null

    init {
        addItemType(AD_FIXED, R.layout.item_wallpaper_list_ad)
        addItemType(AD_N21, R.layout.item_wallpaper_list_ad)
    }

    fun setPrimaryAdTag(tag: AdTag) {
        primaryAdTag = tag
    }

    fun setSecondaryAdTag(tag: AdTag) {
        secondaryAdTag = tag
    }

    /** The fragment the list is shown in (its ads load while it is added). */
    fun attachFragment(fragment: Fragment) {
        this.fragment = fragment
    }

    override fun onCreateDefViewHolder(parent: android.view.ViewGroup, viewType: Int): BaseViewHolder =
        if (viewType == AD_FIXED || viewType == AD_N21) super.onCreateDefViewHolder(parent, viewType)
        else createBaseViewHolder(parent, R.layout.item_wallpaper_list)

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        when (item.itemType) {
            AD_FIXED -> bindAd(holder, primaryAdTag)
            AD_N21 -> bindAd(holder, secondaryAdTag)
            else -> bindWallpaper(holder, item)
        }
    }

    private fun bindWallpaper(holder: BaseViewHolder, item: WallPaperBean) {
        val cover = item.reSizeImg.ifEmpty { item.imgUrls?.firstOrNull() ?: item.wallpaperImg }
        ImageLoader2.with(context).load(cover).into(holder.getView<ImageView>(R.id.imgWallpaperItem))
        holder.getView<ImageView>(R.id.imgWallpaperType).visibility =
            if (item.vipFeatures == 1) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tvWallpaperItemName).apply {
            visibility = if (showName) View.VISIBLE else View.GONE
            text = item.wallpaperName
        }
        holder.getView<ImageView>(R.id.ivWallpaperItemLock).visibility =
            if (adapterMode == AdapterMode.TEXT_LOCK) View.VISIBLE else View.GONE
    }

    private fun bindAd(holder: BaseViewHolder, tag: AdTag) {
        val container = holder.getView<FrameLayout>(R.id.flAd)
        container.removeAllViews()
        if (AppManager.isAnyVip()) return
        if (fragment?.isAdded == false) return
        val adView = AdContainer()
        adView.attachTo(container)
        AdController.Builder(tag).withAdView(adView).build().load(activity)
    }

    private companion object {
        const val AD_FIXED = 9
        const val AD_N21 = 10
    }
}
