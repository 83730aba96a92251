/*
 * Binds a mixed list of bean types into one grid item layout, reducing each bean to a cover, a
 * name and a VIP flag. Tapping an item is handled by select, which picks the preview screen by the
 * bean's type. For wallpapers, gravity and landing items, select rebuilds a list of only that type
 * from the adapter's data. The tapped item's index in that sub-list becomes the start position.
 * Magic and touch items open alone, avatars open a screen without the item, and unhandled types do
 * nothing.
 */
package com.dalritro.pipi.wallpaper.home.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.avatar.AvatarBean
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.home.bean.MagicBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import com.dalritro.pipi.wallpaper.magic.MagicPreviewActicity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import unnamed.ImageLoader2
import unnamed.WallPaperListState

/**
 * The interactive tab's "selection" grid: a mix of wallpapers, gravity, magic, 3D landing, touch wallpapers and
 * avatars (HomePresenter.parseBaseBeans). Each shows its cover, name and VIP mark; [select] opens the item's own
 * preview screen with the items of the same kind around it.
 */
class InteractSelectionListAdapter(val activity: Activity) :
    BaseQuickAdapter<BaseBean, BaseViewHolder>(R.layout.item_wallpaper_list), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BaseBean) {
        // Avatars use name rather than wallpaperName. Wallpapers prefer the resized image and fall
        // back to the full one when it is empty. Any other type gets no cover, no name and no VIP
        // mark.
        val (cover, name, vip) = when (item) {
            is WallPaperBean -> Triple(item.reSizeImg.ifEmpty { item.wallpaperImg }, item.wallpaperName, item.vipFeatures)
            is GravityBean -> Triple(item.previewImage, item.wallpaperName, item.vipFeatures)
            is MagicBean -> Triple(item.previewImage, item.wallpaperName, item.vipFeatures)
            is LandingBean -> Triple(item.previewImage, item.wallpaperName, item.vipFeatures)
            is TouchWallpaperBean -> Triple(item.previewImage, item.wallpaperName, item.vipFeatures)
            is AvatarBean -> Triple(item.previewImage, item.name, item.vipFeatures)
            else -> Triple(null, null, 0)
        }
        ImageLoader2.with(context).load(cover).into(holder.getView<ImageView>(R.id.imgWallpaperItem))
        // The mark shows only for vipFeatures equal to 1.
        holder.getView<ImageView>(R.id.imgWallpaperType).visibility = if (vip == 1) View.VISIBLE else View.GONE
        holder.getView<TextView>(R.id.tvWallpaperItemName).apply {
            // The name row collapses when the name is null or empty.
            visibility = if (name.isNullOrEmpty()) View.GONE else View.VISIBLE
            text = name
        }
        // The lock icon of the item layout is always hidden in this grid.
        holder.getView<ImageView>(R.id.ivWallpaperItemLock).visibility = View.GONE
    }

    /** Opens the item at [position] in its preview screen. */
    fun select(position: Int) {
        // An out-of-range position does nothing.
        val item = data.getOrNull(position) ?: return
        when (item) {
            is WallPaperBean -> {
                // Only wallpapers go to the detail screen. For example, with data [gravity,
                // wallpaper A, magic, wallpaper B], tapping B opens at index 1.
                val list = ArrayList(data.filterIsInstance<WallPaperBean>())
                DetailPresenter.openDetail(activity, WallPaperListState(list, list.indexOf(item)), PageTag.UNKNOWN)
            }
            is GravityBean -> {
                val list = ArrayList(data.filterIsInstance<GravityBean>())
                // Gravity items likewise get their own kind only, starting at the tapped one's
                // index in it.
                GravityPreviewActivity.start(activity, GravityBeanList().apply {
                    listData = list
                    this.position = list.indexOf(item)
                })
            }
            is MagicBean -> MagicPreviewActicity.launch(activity, item, null)
            is LandingBean -> {
                val list = ArrayList(data.filterIsInstance<LandingBean>())
                // Landing items get the same filtering, and their list is handed over through
                // setListData.
                LandingPreviewActivity.start(activity, LandingBeanList().apply {
                    setListData(list)
                    this.position = list.indexOf(item)
                })
            }
            is TouchWallpaperBean -> TouchWallpaperDetailAct.TouchWallpaperLauncher.start(activity, item)
            is AvatarBean -> AvatarAct.start(activity)
        }
    }
}
