/*
 * Binds a guest-mode wallpaper detail page in the same way: it loads the preview, sets the player
 * to zoom without a controller, wires the clicks, and caches the holder and bean by layout
 * position in the shared DetailVideoHelper. The item view's tag tracks whether the constraint
 * Group is visible, and a tap on flRoot toggles it. The set-wallpaper button goes through the
 * overridden trackAndSetWallpaper, which opens the agreement dialog and never sets a wallpaper.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import android.widget.FrameLayout
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.StringCipher

class Detail4GuestAdapter(
    activity: AppCompatActivity,
    var itemCache: DetailVideoHelper,
) :
    BaseDetailAdapter(activity, 0, StringCipher.decrypt(""), R.layout.layout_wallpaper_detail_4_guest) {

    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        bindContent(helper, item)
        bindClickListeners(helper, item)
        // Stored under layoutPosition in the same map type the other detail adapter uses, so a
        // later bind at that position overwrites this entry.
        itemCache.itemMap[helper.layoutPosition] = DetailItem(helper, item)
    }

    /**
     * 加载内容
     */
    private fun bindContent(helper: BaseViewHolder, item: WallPaperBean) {
        // Each bind starts with the group visible and the tag set to true, whatever state a reused
        // view was left in.
        showGroup(helper, item)
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        helper.itemView.findViewById<ImageView>(R.id.ivDetail).visibility =
            View.VISIBLE
        ImageLoader2.with(context)
            .load(item.wallpaperImg).into(helper.itemView.findViewById(R.id.ivDetail))
    }

    private fun bindClickListeners(helper: BaseViewHolder, item: WallPaperBean) {
        // 设置壁纸
        helper.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener {
            trackAndSetWallpaper(helper, item)
        }

        // 显示或隐藏面板
        helper.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // A tag that is anything but true, including null, counts as hidden, so the tap shows
            // the group.
            if (helper.itemView.tag == true) {
                hideGroup(helper, item)
            } else {
                showGroup(helper, item)
            }
        }
    }

    private fun showGroup(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = true
        // A ConstraintLayout Group applies this visibility to every view it references, so all of
        // them show or hide together.
        helper.itemView.findViewById<Group>(R.id.group).visibility = View.VISIBLE
    }

    private fun hideGroup(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.tag = false
        helper.itemView.findViewById<Group>(R.id.group).visibility = View.GONE
    }

    /**
     * The two-argument call from the tvSetWallpaper listener reaches this override through the
     * base method's default for isCanisters. Both that flag and the bean are ignored here.
     */
    override fun trackAndSetWallpaper(helper: BaseViewHolder, item: WallPaperBean, isCanisters: Boolean) {
        AppManager.showAgreementDialog(activity)
    }
}
