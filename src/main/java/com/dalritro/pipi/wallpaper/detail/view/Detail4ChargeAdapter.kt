/*
 * Binds each wallpaper bean to the charge-detail item layout: a still image and a player view set
 * to zoom with no controls, plus an overlay with author avatar, collect and like counts, tags,
 * description and action buttons. convert runs bindMedia, then bindClickListeners, then stores the
 * holder and bean in dataStore.itemMap under the holder's layout position. rebindItem later reads
 * that entry and reruns only bindContent, so icons and counts are redrawn without rebinding the
 * media or listeners. Whether the overlay is shown is kept as a Boolean in the item view's tag,
 * and root taps flip it. Scroll state changes pause image requests while the list moves and resume
 * them once it is idle.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import de.hdodenhof.circleimageview.CircleImageView
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.ItemRebinder
import unnamed.StringCipher

/**
 * The dataStore constructor parameter seeds the private property declared near the end of the
 * class; setDataStore can swap it later, and convert and rebindItem both use whichever store is
 * current at call time.
 */
class Detail4ChargeAdapter(activity: AppCompatActivity,dataStore: DetailVideoHelper) :
    BaseDetailAdapter(activity,0,StringCipher.decrypt(""),R.layout.layout_wallpaper_detail_4_charge),ItemRebinder {
    override fun rebindItem(position: Int) {

        // Any exception is swallowed, including the one from i!! when no entry exists for the
        // position, so a rebind for a position that was never bound does nothing.
        try {
            // The value is whatever holder and bean convert last stored for this layout position.
            var i=dataStore.itemMap[position];
            bindContent(i!!.holder,i!!.bean);
        }catch (e:Exception){
            // stale or missing entries are ignored
        }
    }

    fun setDataStore(store: DetailVideoHelper) {
        dataStore=store;
    }

    fun getDataStore():DetailVideoHelper{
        return dataStore;
    }
    private fun handleLikeClick(
        holder: BaseViewHolder,
        detail4ChargeAdapter: Detail4ChargeAdapter,
        item: WallPaperBean,
        it: View?
    ) {
        // DebouncingUtils.isValid keys on the ivLike view with a 1000 ms window, so a second tap
        // within one second returns false and toggleLike is not called again.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivLike),1000)) return
        detail4ChargeAdapter.toggleLike(item)
    }

    private fun handleCollectClick(
        holder: BaseViewHolder,
        detail4ChargeAdapter: Detail4ChargeAdapter,
        item: WallPaperBean,
        it: View?
    ) {
        // Same one-second debounce as the like button, keyed on the ivCollect view.
        if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect),1000)) return
        detail4ChargeAdapter.toggleCollect(item)
    }


    /**
     * Registration comes after binding, so the itemMap entry points to a holder whose views
     * already show this bean.
     */
    override fun convert(holder: BaseViewHolder, item: WallPaperBean) {
        Tag.DEFAULT.log(StringCipher.decrypt("") + holder.hashCode());
        bindMedia(holder, item)
        bindClickListeners(holder, item)
        // Assigning by layoutPosition replaces any earlier entry for that position, so the map
        // keeps one holder and bean per position.
        dataStore.itemMap[holder.layoutPosition]= DetailItem(holder,item);
    }

    /**
     * bindMedia calls showFloatLayer, so every freshly bound item starts with the overlay visible
     * and the tag set to true, whatever was toggled before.
     */
    private fun bindMedia(holder: BaseViewHolder, item: WallPaperBean) {
        showFloatLayer(holder, item)
        bindContent(holder, item)
        // RESIZE_MODE_ZOOM fills the view and crops video whose aspect ratio differs, and
        // useController false hides playback controls.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility=View.VISIBLE
        ImageLoader2.with(context).load(item.wallpaperImg).into(holder.itemView.findViewById(R.id.ivDetail))
    }
    /**
     * bindContent reads only fields of the bean passed in, which lets rebindItem call it again to
     * redraw the same holder after those fields change.
     */
    private fun bindContent(holder: BaseViewHolder, item: WallPaperBean) {
        loadAvatar(context, holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor), item.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), item.collectStatus)
        setCountTextAlt(holder.itemView.findViewById(R.id.tvCollect), item.collectNum)
        setLikeIcon(holder.itemView.findViewById(R.id.ivLike), item.likeStatus)
        setCountText(holder.itemView.findViewById(R.id.tv_like_count), item.likeNum)
        holder.itemView.findViewById<TextView>(R.id.tv_author).text = StringCipher.decrypt("") + item.designer
        showTagList(holder.itemView.findViewById(R.id.rcvDetailTag), item.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text = item.wallpaperName
    }
    /**
     * Each lambda captures the item from this bind, and binding the holder again replaces every
     * listener, so taps always act on the bean last bound to it.
     */
    private fun bindClickListeners(holder: BaseViewHolder, item: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor).setOnClickListener {
            onAuthorClick(item, it)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            onDownloadClick(this, holder, item, it)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivShare).setOnClickListener {
            onShareClick(this, holder, item, it)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetChargeAnim).setOnClickListener {
            onChargeAnimClick(this, holder, item, it)
        }
        holder.itemView.findViewById<LinearLayout>(R.id.btSetWallPaper).setOnClickListener {
            onSetWallpaperClick(this, holder, item, it)
        }
        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            onRootClick(holder, this, item, it)
        }

        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            handleCollectClick(holder, this, item, it)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivLike).setOnClickListener {
            handleLikeClick(holder, this, item, it)
        }


    }

    private fun onRootClick(
        holder: BaseViewHolder,
        detail4ChargeAdapter: Detail4ChargeAdapter,
        item: WallPaperBean,
        it: View?
    ) {
        // A tag of true means the overlay is showing, so the tap hides it; false or a tag that was
        // never set shows it.
        if (holder.itemView.tag == true) detail4ChargeAdapter.hideFloatLayer(holder,item)
        else detail4ChargeAdapter.showFloatLayer(holder,item)
    }

    private fun onShareClick(
        detail4ChargeAdapter: Detail4ChargeAdapter,
        holder: BaseViewHolder,
        item: WallPaperBean,
        it: View?
    ) {
        detail4ChargeAdapter.reportAndSetWallpaperFromDetail(holder,item)
    }

    private fun onDownloadClick(
        detail4ChargeAdapter: Detail4ChargeAdapter,
        holder: BaseViewHolder,
        item: WallPaperBean,
        it: View?
    ) {
        detail4ChargeAdapter.trackAndSetWallpaperDefault(holder, item)
    }



    private fun onSetWallpaperClick(
        detail4ChargeAdapter: Detail4ChargeAdapter,
        holder: BaseViewHolder,
        item: WallPaperBean,
        it: View?
    ) {
      detail4ChargeAdapter.callTrackAndSetWallpaper(holder,item)
    }

    private fun onChargeAnimClick(
        detail4ChargeAdapter: Detail4ChargeAdapter,
        holder: BaseViewHolder,
        item: WallPaperBean,
        it: View?
    ) {
        detail4ChargeAdapter.trackAndSetWallpaperAlt(holder, item)
    }

    private fun onAuthorClick(item: WallPaperBean, it: View?) {
        // Without an author there is nothing to open, so the tap is ignored.
        if (item.author == null) return
        AuthorUserInfoActivity.Launcher.start(activity, item.author!!)
    }

    private fun hideFloatLayer(holder: BaseViewHolder, item: WallPaperBean) {
        // The tag is the only record of overlay state that onRootClick reads, so it must change
        // together with the clFloat visibility.
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    private fun showFloatLayer(holder: BaseViewHolder, item: WallPaperBean) {
              holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE

        // The VIP badge is refreshed only when the overlay is shown, not when it is hidden.
        bindVipTag(holder, item)
    }

    private fun bindVipTag(holder: BaseViewHolder, item: WallPaperBean) {
        // Only vipFeatures equal to 1 shows the badge; any other value hides it.
        if(item.vipFeatures==1)
            holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility=View.VISIBLE
        else holder.itemView.findViewById<ImageView>(R.id.imgVipTag4Wallpaper).visibility=View.GONE
    }
    private var  dataStore:DetailVideoHelper = dataStore
    /**
     * Records that a drag or settle began since the last idle state, so the idle branch knows
     * whether requests were paused.
     */
    private var isScrolling = false
override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
    // image loading is paused while the list scrolls and resumed once it settles
    try {
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING,RecyclerView.SCROLL_STATE_SETTLING -> {
                isScrolling = true
                ImageLoader2.withActivity(activity).pauseRequests()
            }
            RecyclerView.SCROLL_STATE_IDLE -> {
                // Requests resume only after a pause made by this listener, so repeated idle
                // states without movement in between do not call resumeRequests again.
                if (isScrolling) {
                    ImageLoader2.withActivity(activity).resumeRequests()
                }
                isScrolling = false
            }
        }
    }catch (e:Exception){

    }


}

}
