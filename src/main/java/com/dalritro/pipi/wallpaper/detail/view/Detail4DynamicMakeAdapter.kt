/*
 * Binds one wallpaper detail page per list item. convert loads the preview image, sets up the
 * player view, wires the clicks, and stores the holder and bean in the shared DetailVideoHelper
 * map under the holder's layout position, where refreshItem later looks them up. The item view's
 * tag records whether the floating panel clFloat is visible. Every bind shows the panel, and
 * tapping the root toggles it.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2

class Detail4DynamicMakeAdapter(
    activity: AppCompatActivity,
    title: String?,
    var itemCache: DetailVideoHelper,
) :
    BaseDetailAdapter(activity, 0, title, R.layout.layout_wallpaper_detail_4_dynamic_make) {

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        bindContent(helper, item)
        bindClickListeners(helper, item)
        // Keyed by layoutPosition, so rebinding a holder at the same position replaces the earlier
        // pair instead of adding a second one.
        itemCache.itemMap[helper.layoutPosition] = DetailItem(helper, item)
    }

    /**
     * 刷新指定位置的条目
     */
    override fun refreshItem(pos: Int) {
        try {
            // A position with no cached entry makes !! throw, and the empty catch turns that into
            // a silent no-op.
            val detailItem = itemCache.itemMap[pos]!!
            bindPlaceholder(detailItem.holder, detailItem.bean)
        } catch (e: Exception) {
        }
    }

    private fun bindContent(helper: BaseViewHolder, item: WallPaperBean) {
        showFloatPanel(helper, item)

        bindPlaceholder(helper, item)

        // Zoom mode fills the whole view and crops the video while keeping its aspect ratio, and
        // the controller stays off so taps reach the flRoot listener.
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        // 加载预览图
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        // ivDetail is made visible on every bind before this bean's wallpaperImg is loaded into
        // it, so a reused view always shows the current item's preview.
        ImageLoader2.with(context)
            .load(item.wallpaperImg).into(helper.itemView.findViewById(R.id.ivDetail))
    }

    private fun bindPlaceholder(helper: BaseViewHolder, item: WallPaperBean) {
    }

    /**
     * Listeners are set again on each bind, so a reused view's lambdas always capture the current
     * holder and bean rather than an earlier one.
     */
    private fun bindClickListeners(helper: BaseViewHolder, item: WallPaperBean) {
        // 跳转装扮页
        helper.itemView.findViewById<ConstraintLayout>(R.id.clDecorate).setOnClickListener {
            reportAndOpenDecorateDetail(helper, item)
        }

        helper.itemView.findViewById<ConstraintLayout>(R.id.clCharge).setOnClickListener {
            trackAndSetWallpaperAlt(helper, item)
        }

        // 设置壁纸
        helper.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            trackAndSetWallpaper(helper, item)
        }

        // 显示或隐藏面板
        helper.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // Only the Boolean true counts as shown. Example: tag true hides the panel and sets
            // false, so the next tap finds false and shows it again.
            if (helper.itemView.tag == true) {
                hideFloatPanel(helper, item)
            } else {
                showFloatPanel(helper, item)
            }
        }
    }

    private fun hideFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = false
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun showFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = true
        helper.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }
}
