/*
 * Binds the static-wallpaper detail pages: each item shows its image, collect icon and count, and
 * name, and tapping the page toggles a float layer. convert binds content first, then listeners,
 * and last records the holder and bean in the shared DetailVideoHelper's itemMap under the
 * holder's layout position. The float layer's shown or hidden state is kept as a Boolean in
 * itemView.tag. The player view is set to zoom-crop with no controller, and the image comes from
 * an asynchronous bitmap load that is checked against the bean before it is applied.
 */
package com.dalritro.pipi.wallpaper.nature

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.BitmapTarget
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.ImageTransition

class FingerTipDetail4StaticAdapter(context: AppCompatActivity, categoryName : String?, var stateCache: DetailVideoHelper) : BaseDetailAdapter(context, 1, categoryName, R.layout.fingertip_layout_wallpaper_detail_4_static) {


    override fun convert(holder: BaseViewHolder, item: WallPaperBean) = with(holder) {
        bindContent(this, item)
        bindClickListeners(this, item)
        // Keyed by layoutPosition, so when a recycled holder is bound at a position, any earlier
        // entry for that position is overwritten.
        stateCache.itemMap[holder.layoutPosition] =
            DetailItem(
                holder,
                item
            )
    }

    fun onViewRecycled(position: Int) {
    }

    private fun bindContent(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ): Unit = with(holder){
        // Every bind starts with the float layer visible and the tag set to true, which resets a
        // recycled view whose layer had been hidden.
        showFloatLayer(holder, bean)
        bindCollectState(holder, bean)
        itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bean is stored on the image view so the asynchronous callback below can tell whether
        // the view still belongs to this item.
        itemView.findViewById<ImageView>(R.id.ivDetail).tag = bean
        ImageLoader2.getRequestManager(context).asBitmap()
            .load(bean.wallpaperImg)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                    // This is an identity check. If the view was rebound to bean B before bean A's
                    // bitmap arrived, the tag is B and A's stale bitmap is dropped.
                    if (itemView.findViewById<ImageView>(R.id.ivDetail).tag !== bean) return
                    itemView.findViewById<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    // The big image is requested only after the first bitmap is on screen, and
                    // only for the bean that still owns the view.
                    loadBigImage(itemView.findViewById<ImageView>(R.id.ivDetail), bean)
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                    // ignored
                }
            })
    }

    private fun bindCollectState(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) = with(holder) {
        setCollectIcon(itemView.findViewById<ImageView>(R.id.ivCollect), bean.collectStatus)
        setCountTextAlt(itemView.findViewById<TextView>(R.id.tvCollect), bean.collectNum)
        itemView.findViewById<TextView>(R.id.tvDesc).text = bean.wallpaperName
    }

    private fun bindClickListeners(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) = with(holder){
        itemView.findViewById<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener{ view ->
            if (!DebouncingUtils.isValid(view, 1000L)) return@setOnClickListener
            callTrackAndSetWallpaper(
                holder,
                bean
            )
        }
        // The download button debounces on its own view and then takes the same
        // callTrackAndSetWallpaper path as the set-wallpaper button.
        itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener { view ->
            if (!DebouncingUtils.isValid(itemView.findViewById<ImageView>(R.id.ivDownload), 1000L)) return@setOnClickListener
            callTrackAndSetWallpaper(this, bean)
        }
        itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener { view ->
            if (holder.itemView.tag == true) {
                hideFloatLayer(holder, bean)
            } else {
                showFloatLayer(holder, bean)
            }
        }
        // Only onCollectClick is called here. The icon and count are redrawn through
        // bindCollectState when the item is bound again.
        itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener { view ->
            if (!DebouncingUtils.isValid(itemView.findViewById<ImageView>(R.id.ivCollect), 1000L)) return@setOnClickListener
            onCollectClick(bean)
        }
    }

    private fun showFloatLayer(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) = with(holder) {
        holder.itemView.tag = true
        itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloatLayer(
        holder: BaseViewHolder,
        bean: WallPaperBean
    ) = with(holder) {
        itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }
}
