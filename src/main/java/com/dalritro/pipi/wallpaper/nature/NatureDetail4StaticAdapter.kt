/*
 * Binds one static nature wallpaper into a detail list row. Each bind shows the floating overlay
 * and sets the player view to zoom with no controls. It then loads the wallpaper as a bitmap,
 * shows it and passes the image view to loadBigImage, and wires the set-wallpaper and root clicks.
 * Every bound row is recorded in the helper's itemMap by position so refreshItem can find its
 * holder and bean later. The row's itemView tag holds whether the overlay is currently shown.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.BitmapTarget
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.ImageTransition

class NatureDetail4StaticAdapter(
    activity: AppCompatActivity, page: String?,
    helper: DetailVideoHelper
) :
    BaseDetailAdapter(activity, 1, page, R.layout.layout_wallpaper_detail_4_static_nature) {

    /**
     * The itemMap written here belongs to the helper passed in, so rows recorded by this adapter
     * are visible to other users of that helper.
     */
    var cache: DetailVideoHelper = helper

    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        bindContent(holder, item)
        bindClickListeners(holder, item)
        // Keyed by layoutPosition, so binding a new bean at the same position replaces the earlier
        // entry.
        cache.itemMap[holder.layoutPosition] = DetailItem(holder, item)
    }

    override fun refreshItem(position: Int) {
        // A position with no entry makes item!! throw, and the empty catch turns that into a
        // no-op.
        try {
            val item = cache.itemMap[position] as DetailItem?
            clearContent(item!!.holder, item.bean)
        } catch (e: Exception) {
        }
    }

    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        showFloat(holder, item)
        clearContent(holder, item)
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false

        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bean is stored as a tag so the asynchronous load callback can tell whether this row
        // still shows the same item.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).tag = item
        ImageLoader2.with(context)
            .asBitmap().load(item.wallpaperImg)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                    // This is an identity check. If the row was rebound to another bean before the
                    // bitmap arrived, the stale bitmap is dropped.
                    if (holder.itemView.findViewById<ImageView>(R.id.ivDetail).tag !== item) return
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(resource)
                    val it = holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                    loadBigImage(it, item)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun clearContent(holder: BaseViewHolder, item: WallPaperBean) {

    }

    private fun showFloat(holder: BaseViewHolder, item: WallPaperBean) {
        // True marks the overlay as visible, and hideFloat resets it to false. handleRootClick
        // reads this flag to decide which way to toggle.
        holder.itemView.tag = true
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }


    private fun hideFloat(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }

    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<LinearLayout>(R.id.setWallpaper).setOnClickListener {
            handleSetWallpaperClick(holder, item, it)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            handleRootClick(holder, item, it)
        }
    }

    private fun handleSetWallpaperClick(holder: BaseViewHolder, item: WallPaperBean, view: View) {
        // Clicks on the same view within 1000 ms of an accepted click are ignored.
        if (!DebouncingUtils.isValid(view, 1000L)) {
            return
        }
        callTrackAndSetWallpaper(holder, item)
    }

    private fun handleRootClick(holder: BaseViewHolder, item: WallPaperBean, view: View) {
        // Only a Boolean true counts as shown. A null tag or any other value leads to showFloat.
        if (holder.itemView.tag == true) {
            hideFloat(holder, item)
        } else {
            showFloat(holder, item)
        }
    }
}
