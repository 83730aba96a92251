/*
 * Binds one static-wallpaper page of a detail pager. Each page shows a preview bitmap over a
 * player view that has no controls, fills in author, collect, tag and description info, and wires
 * click handlers that pass to the base adapter's actions. convert binds in a fixed order: media,
 * then listeners, then the entrance icon. It then stores the holder and bean in the shared
 * helper's itemMap under the layout position, which is what lets refreshItem rebind only the
 * details of that page later. Two view tags carry state: the item view's tag tracks whether the
 * float panel is shown, and the detail image's tag catches stale image loads.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.AdManager4
import unnamed.BitmapTarget
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.ImageTransition
import unnamed.StringCipher

/**
 * cache supplies the position-to-item map that refreshItem reads; as a var it can be swapped after
 * construction.
 */
class Detail4StaticAdapter(
    activity: AppCompatActivity,
    from: String?,
    var cache: DetailVideoHelper
) :
    BaseDetailAdapter(
        activity, 1, from,
        R.layout.layout_wallpaper_detail_4_static
    ) {

    override fun convert(holder: BaseViewHolder, data: WallPaperBean) {
        bindMedia(holder, data)
        bindClickListeners(holder, data)
        bindIntegralEntrance(holder)
        // A later bind at the same layout position replaces the earlier entry in the map.
        cache.itemMap.put(holder.getLayoutPosition(), DetailItem(holder, data))
    }

    private fun bindIntegralEntrance(holder: BaseViewHolder) {
        val adManager = AdManager4.instance
        return adManager.showEntrance(holder.getView<ImageView>(R.id.moveIntegralEntrance))
    }

    /**
     * Rebinds only the text and icon details, not the image. Any exception is swallowed, including
     * the one from !! when no entry exists, so refreshing a position that was never bound does
     * nothing.
     */
    override fun refreshItem(position: Int) {
        try {
            val detailItem = cache.itemMap.get(position)
            bindDetails(detailItem!!.holder, detailItem.bean)
        } catch (e: Exception) {
        }
    }

    private fun bindMedia(holder: BaseViewHolder, data: WallPaperBean) {
        // Called first, so every freshly bound page starts with the float panel visible and the
        // item view's tag set to true.
        showFloatPanel(holder, data)
        bindDetails(holder, data)
        holder.getView<StyledPlayerView>(R.id.surfaceView).resizeMode =
            AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.getView<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.getView<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        // The bean itself is stored as the tag so the async callback can tell whether the view was
        // rebound before the load finished.
        holder.getView<ImageView>(R.id.ivDetail).tag = data
        ImageLoader2.with(context)
            .asBitmap()
            .load(data.wallpaperImg)
            .into(object : BitmapTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap, transition: ImageTransition<in Bitmap>?
                ) {
                    // Identity check. For example, a holder is bound to bean A, then recycled to
                    // bean B before A's bitmap arrives; the tag is now B, A !== B, so A's bitmap
                    // is dropped.
                    if (holder.getView<ImageView>(R.id.ivDetail).tag !== data) return
                    holder.getView<ImageView>(R.id.ivDetail).setImageBitmap(resource)
                    // The larger image is requested only after the preview has been set for the
                    // still-current bean.
                    loadBigImage(holder.getView(R.id.ivDetail), data)
                }

                // Nothing is cleared here, so the view keeps whatever bitmap it last showed.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    private fun bindDetails(holder: BaseViewHolder, data: WallPaperBean) {
        // The progress overlay is hidden on every bind and every refresh.
        holder.getView<RelativeLayout>(R.id.rlProgress).visibility = View.GONE
        loadImage(context, holder.getView(R.id.imgAuthor), data.author?.headUrl)
        setCollectIcon(holder.getView(R.id.ivCollect), data.collectStatus)
        setCountTextAlt(holder.getView(R.id.tvCollect), data.collectNum)
        holder.getView<TextView>(R.id.tv_author).text = StringCipher.decrypt("") + data.designer
        showTagList(holder.getView(R.id.rcvDetailTag), data.tags)
        holder.getView<TextView>(R.id.tvDesc).text = data.wallpaperName
    }

    /**
     * Each lambda captures this bind's holder and bean; rebinding the holder replaces all six
     * listeners.
     */
    private fun bindClickListeners(holder: BaseViewHolder, data: WallPaperBean) {
        holder.getView<CircleImageView>(R.id.imgAuthor).setOnClickListener { view: View ->
            this.onAuthorClick(
                data,
                view
            )
        }
        holder.getView<BoomTextView>(R.id.tvSetWallpaper).setOnClickListener { view: View ->
            this.onSetWallpaperClick(
                holder,
                data,
                view
            )
        }
        holder.getView<ImageView>(R.id.ivDownload).setOnClickListener { view: View ->
            this.onDownloadClick(
                holder,
                data,
                view
            )
        }
        holder.getView<ImageView>(R.id.ivShare).setOnClickListener { view: View ->
            this.onShareClick(
                holder,
                data,
                view
            )
        }
        holder.getView<FrameLayout>(R.id.flRoot).setOnClickListener { view: View ->
            this.onRootClick(
                holder,
                data,
                view
            )
        }
        holder.getView<ImageView>(R.id.ivCollect).setOnClickListener { view: View ->
            this.onCollectClick(
                holder,
                data,
                view
            )
        }
    }

    private fun onAuthorClick(data: WallPaperBean, view: View) {
        var author = data.author
        if (author == null) return
        AuthorUserInfoActivity.Launcher.start(activity, author)
    }

    private fun onSetWallpaperClick(holder: BaseViewHolder, data: WallPaperBean, view: View) {
        // Taps on the same view less than 1000 ms apart are ignored.
        if (!DebouncingUtils.isValid(view, 1000)) return
        callTrackAndSetWallpaper(holder, data)
    }

    private fun onDownloadClick(holder: BaseViewHolder, data: WallPaperBean, view: View) {
        // Debounced on the download icon, which is the view this listener is attached to.
        if (!DebouncingUtils.isValid(holder.getView(R.id.ivDownload), 1000)) return
        trackAndSetWallpaperDefault(holder, data)
    }

    /**
     * Share has no debounce, unlike set, download and collect.
     */
    private fun onShareClick(holder: BaseViewHolder, data: WallPaperBean, view: View) {
        reportAndSetWallpaperFromDetail(holder, data)
    }

    // The item view's tag records whether the float panel is currently shown
    private fun onRootClick(holder: BaseViewHolder, data: WallPaperBean, view: View) {
        // A null or false tag goes to the else branch, so the first tap on a page whose panel was
        // never flagged shows it.
        if (holder.itemView.tag == true) {
            hideFloatPanel(holder, data)
        } else {
            showFloatPanel(holder, data)
        }
    }

    private fun onCollectClick(holder: BaseViewHolder, data: WallPaperBean, view: View) {
        // Collect is debounced on its own icon, so quick repeat taps cannot toggle twice within a
        // second.
        if (!DebouncingUtils.isValid(holder.getView(R.id.ivCollect), 1000)) return
        toggleCollect(data)
    }

    private fun showFloatPanel(holder: BaseViewHolder, data: WallPaperBean) {
        holder.itemView.tag = true
        holder.getView<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
        // The VIP tag is re-evaluated every time the panel is shown, not only on bind.
        bindVipTag(holder, data)
    }

    private fun hideFloatPanel(holder: BaseViewHolder, data: WallPaperBean) {
        holder.getView<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
        holder.itemView.tag = false
    }

    private fun bindVipTag(holder: BaseViewHolder, data: WallPaperBean) {
        // Only a vipFeatures value of exactly 1 shows the tag. The text is replaced only in IAA
        // mode when a VIP product exists; otherwise the tag keeps whatever text it already holds.
        if (data.vipFeatures == 1) {
            holder.getView<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.VISIBLE
            if (AppManager.instance.isIaaMode()) {
                val vipProduct = PayManager.instance.getVipProduct()
                if (vipProduct != null) {
                    holder.getView<TextView>(R.id.tvVipTag4Wallpaper)
                        .setText(StringCipher.decrypt("") + vipProduct.showAmount)
                }
            }
        } else {
            holder.getView<TextView>(R.id.tvVipTag4Wallpaper).visibility = View.GONE
        }
    }
}
