/*
 * Binds each full-screen wallpaper detail page in a paged list: the preview image and player view,
 * author and tag info, the collect state, a floating control layer and a lock view, plus the click
 * handlers for each button. After binding, every holder is stored with its bean in
 * holderStore.itemMap, keyed by layout position. Mode switches, single-item refreshes and EventBus
 * refresh events walk that map and update views directly. In common mode the floating layer is
 * shown, and in text-lock mode it is hidden in favour of the lock view. The item view's tag holds
 * a Boolean recording whether the floating layer is showing, and the EventBus registration made at
 * construction is undone in onRelease.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.author.AuthorUserInfoActivity
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.PayManager
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdManager4
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.RefreshEvent
import unnamed.StringCipher

class Detail4DynamicAdapter constructor(
    activity: AppCompatActivity,
    fromPage: String?, videoHelper: DetailVideoHelper,
) :
    BaseDetailAdapter(
        activity,
        0,
        fromPage,
        R.layout.layout_wallpaper_detail_4_dynamic

    ) {
    /**
     * Shared helper whose itemMap is filled by convert and read by refreshLockViews,
     * setAdapterModeInternal and refreshItem; because this is a var, assigning another helper
     * loses the link to holders already bound.
     */
    var holderStore: DetailVideoHelper = videoHelper

    init {
        // Pairs with the unregister in onRelease; the bus keeps a reference to this adapter until
        // then, so skipping onRelease keeps it alive and still receiving RefreshEvent.
        EventBus.getDefault().register(this)
    }

    /**
     * Applies the current adapterMode so a recycled holder matches the mode, then fills info,
     * resets the lock view and sets up the player view and preview image.
     */
    private fun bindContent(holder: BaseViewHolder, bean: WallPaperBean) {
        // 锁定view
        if (adapterMode == AdapterMode.COMMON) {
            // Common mode shows the floating layer; any other mode hides it and forces the lock
            // view visible.
            showLockFloat(holder, bean)
        } else {
            hideLockFloat(holder)
            holder.itemView.findViewById<LockView>(R.id.lockView).isVisible = true
        }
        bindInfo(holder,bean)
        bindLockView(holder, bean)
        // The player fills the view by zooming (cropping rather than letterboxing) and shows no
        // playback controls.
        holder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
            .apply {
                setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
                useController = false
            }
        holder.itemView.findViewById<ImageView>(R.id.ivDetail).isVisible = true
        ImageLoader2.with(context).load(bean.wallpaperImg).into(holder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    /**
     * Holds only the parts of a page that can change after binding, which is why refreshItem
     * reuses it without touching listeners or lock state.
     */
    private fun bindInfo(holder: BaseViewHolder,bean: WallPaperBean){
        loadImage(context, holder.itemView.findViewById(R.id.imgAuthor), bean.author?.headUrl)
        setCollectIcon(holder.itemView.findViewById(R.id.ivCollect), bean.collectStatus)
        setCountTextAlt(holder.itemView.findViewById(R.id.tvCollect), bean.collectNum)
        holder.itemView.findViewById<TextView>(R.id.tv_author).text =
            StringCipher.decode("") + bean.designer
        val rcvDetailTag = holder.itemView.findViewById<RecyclerView>(R.id.rcvDetailTag)
        showTagList(rcvDetailTag, bean.tags)
        holder.itemView.findViewById<TextView>(R.id.tvDesc).text=bean.wallpaperName
    }

    private fun showIntegralEntrance(holder: BaseViewHolder) {
        // Runs on every bind, so a recycled holder gets its entrance reattached.
        AdManager4.attachEntrance(holder.itemView.findViewById(R.id.moveIntegralEntrance))
    }

    private fun showLockFloat(holder: BaseViewHolder, bean: WallPaperBean) {
        // The tag true marks the floating layer as shown; the flRoot click handler reads it to
        // decide which way to toggle.
        holder.itemView.setTag(true)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = true
        bindVipTag(holder, bean)
    }

    private fun hideLockFloat(holder: BaseViewHolder) {
        // Tag false marks the layer hidden, so the next tap on flRoot shows it again.
        holder.itemView.setTag(false)
        holder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).isVisible = false
    }

    private fun bindVipTag(holder: BaseViewHolder, bean: WallPaperBean) {
        // The VIP tag appears only when vipFeatures equals 1; any other value hides it.
        if (bean.vipFeatures == 1) {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).isVisible = true
            if (AppManager.isIaaMode()) {
                // When no VIP product is returned, the tag text is left as it was, which on a
                // recycled holder may be the text from an earlier bind.
                PayManager.getVipProduct()?.let { product ->
                    holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).text =
                        StringCipher.decode("") + product.showAmount
                }
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id.tvVipTag4Wallpaper).isVisible = false
        }
    }

    private fun bindLockView(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<LockView>(R.id.lockView).apply {
            setActivity(activity)
            setWallPaperBean(bean)
            setInputText(fromPage)
            // Clears any state the lock view kept from the bean previously bound to this recycled
            // holder.
            resetState()
        }
    }

    private fun bindClickListeners(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.findViewById<CircleImageView>(R.id.imgAuthor)
            .setOnClickListener {
                // Pages whose bean has no author ignore taps on the avatar.
                if (bean.author == null) return@setOnClickListener
                AuthorUserInfoActivity.start(activity,bean.author!!)
            }

        holder.itemView.findViewById<ImageView>(R.id.ivDownload)
            .setOnClickListener{
                trackAndSetWallpaperDefault(holder, bean)
            }

        holder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            reportAndOpenDecorateDetail(holder, bean)
        }

        holder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            trackAndSetWallpaperAlt(holder, bean)
        }
        holder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            callTrackAndSetWallpaper(holder, bean)
        }

        holder.itemView.findViewById<FrameLayout>(R.id.flRoot).apply {
            setOnClickListener {
                // Comparing with true toggles the layer: with tag true a tap hides it and sets
                // false, and the next tap shows it and sets true again.
                if (holder.itemView.tag == true) {
                    hideLockFloat(holder)
                } else {
                    showLockFloat(holder, bean)
                }
            }
        }
        holder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // A tap within 1000 ms of the last accepted tap on the same view is dropped, so
            // toggleCollect runs at most once per second per view.
            if (!DebouncingUtils.isValid(holder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
                return@setOnClickListener
            }
            toggleCollect(bean)
        }
        holder.itemView.findViewById<ImageView>(R.id.ivMulticlass)
            .setOnClickListener {
                EventTracker.report(
                    ev = StringCipher.decode(""),
                    EventTracker.buildEvent(
                        category = StringCipher.decode(""),
                        action = StringCipher.decode(""),
                        label = StringCipher.decode(""),
                        source = StringCipher.decode(""),
                        id = bean.id.toString(),
                        fromPageInfo = fromPageInfo,
                        type = StringCipher.decode(""),
                    )
                )
                MulticlassWallpaperAct.startWithBean(activity, bean)
            }
        holder.itemView.findViewById<ImageView>(R.id.ivTextLock)
            .setOnClickListener {
                // The first event follows the same pattern as the other buttons; the second takes
                // its page info from TextLockManager based on fromPage.
                EventTracker.report(
                    ev = StringCipher.decode(""),
                    EventTracker.buildEvent(
                        category = StringCipher.decode(""),
                        action = StringCipher.decode(""),
                        label = StringCipher.decode(""),
                        source = StringCipher.decode(""),
                        id = bean.id.toString(),
                        fromPageInfo = fromPageInfo,
                        type = StringCipher.decode(""),
                    )
                )
                EventTracker.report(
                    ev = StringCipher.decode(""),
                    EventTracker.buildEvent(
                        category = StringCipher.decode(""),
                        action = StringCipher.decode(""),
                        source = StringCipher.decode(""),
                        id = bean.id.toString(),
                        fromPageInfo = TextLockManager.pageLabelOf(fromPage)
                    )
                )
                // Switches every stored holder at once to the lock view through
                // setAdapterModeInternal.
                setAdapterModeInternal(AdapterMode.TEXT_LOCK)
            }



    }


    /**
     * Delivered on the main thread because the handler touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        refreshLockViews()
    }

    fun refreshLockViews() {
        // Covers every holder still in the map, including pages that are not on screen.
        for ((_, item) in holderStore.itemMap) {
            item.holder.itemView.findViewById<LockView>(R.id.lockView).updateViews()
        }
    }


    override fun setAdapterModeInternal(mode: AdapterMode) {
        // After the base call, brings already bound holders into line; holders bound later pick up
        // the mode in bindContent.
        super.setAdapterModeInternal(mode)
        when (mode) {
            AdapterMode.COMMON -> {
                for ((_, item) in holderStore.itemMap) {
                    showLockFloat(item.holder, item.bean)
                    // Common mode hides the lock view that text-lock mode made visible.
                    item.holder.itemView.findViewById<LockView>(R.id.lockView).isVisible = false
                }
            }

            AdapterMode.TEXT_LOCK -> {
                for ((_, item) in holderStore.itemMap) {
                    hideLockFloat(item.holder)
                    val lockView = item.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.isVisible = true
                    // Each lock view starts from a clean state when text-lock mode is entered.
                    lockView.resetState()
                }
            }

            else -> {}
        }

    }

    override fun refreshItem(i: Int) {
        try {
            // Looks the page up by adapter position; a position that was never bound gives null,
            // and the !! on the next line throws.
            val item: DetailItem? = holderStore.itemMap[i]
            // Any exception, including that null case, is swallowed, so refreshing an unknown
            // position such as 5 before it is bound does nothing.
            bindInfo(item!!.holder, item.bean)
        } catch (ignored: Exception) {

        }

    }

    override fun convert(holder: BaseViewHolder, t: WallPaperBean) {
        // Order matters only in that the map entry is written last, after the holder is fully
        // bound, replacing any earlier entry for the same layoutPosition.
        bindContent(holder, t)
        bindClickListeners(holder, t)
        showIntegralEntrance(holder)
        holderStore.itemMap[holder.layoutPosition] = DetailItem(holder, t)
    }


    override fun onRelease() {
        super.onRelease()
        // After this, RefreshEvent no longer reaches refreshLockViews.
        EventBus.getDefault().unregister(this)
    }
}
