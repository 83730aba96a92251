/*
 * Binds each static wallpaper detail page by loading the wallpaper bitmap, wiring the
 * set-wallpaper and root tap handlers, and recording the holder and item in the shared cache's
 * itemMap by layout position. The itemView tag holds a Boolean for whether the set button is
 * shown, and the ivDetail tag holds the item it was last bound to. Every bind resets the button to
 * shown, and root taps toggle it. A bitmap that arrives after the holder has been rebound to
 * another item is dropped.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import unnamed.BitmapTarget
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageRequestManager
import unnamed.TransitionCallback

/**
 * 静态/制作
 */
class Detail4StaticMakeAdapter(
    activity: AppCompatActivity,
    wallpaperType: String?,
    var cache: DetailVideoHelper
) :
    BaseDetailAdapter(
        activity, 1, wallpaperType,
        R.layout.layout_wallpaper_detail_4_static_make
    ) {

    /**
     * Order matters: loadDetailImage sets the view tags before the listeners that read them are
     * attached.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        loadDetailImage(holder, item)
        bindClickListeners(holder, item)
        // This overwrites any entry already stored for this position. Nothing here removes
        // entries, so the map keeps the latest item bound at each position.
        cache.itemMap[holder.layoutPosition] = DetailItem(holder, item)
    }


    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        //点击设置壁纸
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { v ->
            onSetWallpaperClick(
                holder,
                item,
                v
            )
        }

        //点击根布局
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { v ->
            onRootClick(
                holder,
                item,
                v
            )
        }
    }

    //点击设置壁纸
    private fun onSetWallpaperClick(holder: BaseViewHolder, item: WallPaperBean, v: View) {
        // isValid returns false for a second click on the same view within 1000 ms. For example,
        // taps 400 ms apart set the wallpaper only once.
        if (!DebouncingUtils.isValid(v, 1000)) {
            return
        }
        callTrackAndSetWallpaper(holder, item)
    }

    //点击根布局
    private fun onRootClick(holder: BaseViewHolder, item: WallPaperBean, v: View) {
        //如果是显示着，点击就收起，否则就展示出来
        if (holder.itemView.tag == true) {
            // itemView.tag == true is false for both a null and a false tag, so a tag that was
            // never set counts as hidden, and the tap shows the button.
            hideSetButton(holder, item)
        } else {
            showSetButton(holder, item)
        }
    }

    //加载图片
    private fun loadDetailImage(holder: BaseViewHolder, item: WallPaperBean) {
        showSetButton(holder, item)
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bound item is stored here so the async callback can detect that the holder was
        // recycled before the load finished.
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).tag = item
        ImageRequestManager.with(context).asBitmap()
            .load(item.wallpaperImg)
            .intoTarget(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    bitmap: Bitmap,
                    transition: TransitionCallback<in Bitmap>?
                ) {
                    // This is an identity check. If the holder has since been bound to another
                    // item, the stale bitmap is neither shown nor passed to loadBigImage.
                    if (holder.itemView.findViewById<ImageView>(R.id.ivDetail).tag !== item) return
                    holder.itemView.findViewById<ImageView>(R.id.ivDetail)
                        .setImageBitmap(bitmap)
                    loadBigImage(holder.itemView.findViewById<ImageView>(R.id.ivDetail), item)
                }

                // The view is left untouched on clear, so it keeps the last bitmap it showed.
                override fun onLoadCleared(placeholder: Drawable?) {
                } //ignore
            })
    }


    //展示设置壁纸按钮
    private fun showSetButton(holder: BaseViewHolder, item: WallPaperBean) {
        // onRootClick reads this flag to decide whether the next tap hides or shows the button.
        holder.itemView.tag = true
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.VISIBLE
    }

    //隐藏设置壁纸按钮
    private fun hideSetButton(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.tag = false
        holder.itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).visibility = View.GONE
    }


}
