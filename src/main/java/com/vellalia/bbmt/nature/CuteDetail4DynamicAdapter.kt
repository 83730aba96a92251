/*
 * Binds detail pages for dynamic wallpapers, showing a preview image, a lock view and a floating
 * action panel for each item. convert binds each item and records its holder and bean in
 * dataSource.itemMap, keyed by layout position. Later updates walk that map instead of rebinding
 * through the adapter: a RefreshEvent, a mode switch, or refreshItem. In text-lock mode the lock
 * view is shown and the float panel hidden; every other mode does the opposite. The adapter
 * registers with EventBus on construction and unregisters in onRelease, so onRelease must run for
 * the subscription to end.
 */
package com.vellalia.bbmt.nature

import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.bbmt.R
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.ImageLoader2
import unnamed.RefreshEvent

/**
 * 动态/锁锁动态/文字锁锁动态
 */
class CuteDetail4DynamicAdapter(activity: AppCompatActivity, fromPage: String?, var dataSource: DetailVideoHelper) : BaseDetailAdapter(activity, 0, fromPage,R.layout.cute_layout_wallpaper_detail_4_dynamic) {

    /**
     * Registering in the constructor pairs with the unregister in onRelease.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Delivered on the main thread because the handler updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        resetLockViews()
    }
    /**
     * The holder is stored only after binding, so map entries always hold bound views.
     */
    override fun convert(helper: BaseViewHolder, item: WallPaperBean) {
        bindPreview(helper, item)
        bindActions(helper, item)
        // 按位置记录 holder 和 item，供刷新和模式切换时使用
        dataSource.itemMap.put(helper.layoutPosition, DetailItem(helper, item))
    }


    private fun bindPreview(helper: BaseViewHolder, item: WallPaperBean) {
        val surfaceView = helper.itemView.findViewById<StyledPlayerView>(R.id.surfaceView)
        val ivDetail = helper.itemView.findViewById<ImageView>(R.id.ivDetail)
        val lockView = helper.itemView.findViewById<LockView>(R.id.lockView)

        // Chooses panel or lock view at bind time. setAdapterModeInternal applies the same rule to
        // items that are already bound.
        if (isTextLockMode()) {
            hideFloatPanel(helper)
            lockView.visibility = View.VISIBLE
        } else {
            showFloatPanel(helper, item)
            lockView.visibility = View.GONE
        }

        // The lock view is rebound with the current item and fromPage, and its state is reset, on
        // every bind.
        bindLockView(helper, item)
        // The player view only gets zoom resizing with controls hidden here. No media is given to
        // it in this adapter; the still image is what gets loaded.
        surfaceView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM)
        surfaceView.useController = false
        ivDetail.visibility = View.VISIBLE
        ImageLoader2.with(context).load(item.wallpaperImg).into(ivDetail)

    }

    private fun showFloatPanel(helper: BaseViewHolder, item: WallPaperBean) {
        // The tag records panel visibility, with true meaning shown; the flRoot tap handler reads
        // it to toggle.
        helper.itemView.tag = true
        helper.itemView.findViewById<View>(R.id.clFloat).visibility = View.VISIBLE
    }

    private fun hideFloatPanel(helper: BaseViewHolder) {
        helper.itemView.tag = false
        helper.itemView.findViewById<View>(R.id.clFloat).visibility = View.GONE
    }

    private fun bindLockView(helper: BaseViewHolder, item: WallPaperBean) {
        helper.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(item)
            .setInputText(fromPage)
            .resetState()
    }

    private fun bindActions(helper: BaseViewHolder, item: WallPaperBean) {
        // Lookups use ?., so a layout without one of these views simply gets no listener for it.
        helper.itemView.findViewById<View>(R.id.ivCharge)?.setOnClickListener {
            trackAndSetWallpaperAlt(helper, item)
        }
        helper.itemView.findViewById<View>(R.id.setWallpaper)?.setOnClickListener {
            callTrackAndSetWallpaper(helper, item)
        }
        helper.itemView.findViewById<View>(R.id.flRoot)?.setOnClickListener {
            // Only a tag of true hides the panel. False or an unset tag shows it.
            if (helper.itemView.tag == true) {
                hideFloatPanel(helper)
            } else {
                showFloatPanel(helper, item)
            }
        }

        // 多分类
        helper.itemView.findViewById<View>(R.id.ivMulticlass)?.setOnClickListener {
            MulticlassWallpaperAct.startWithBean(activity, item);
        }
    }

    /**
     * 重置锁屏的其他元素
     */
    fun resetLockViews() {
        // Updates the lock view of every recorded item, whether or not it is on screen.
        dataSource.itemMap.values.forEach {
            it.holder.itemView.findViewById<LockView>(R.id.lockView).updateViews()
        }
    }

    private fun isTextLockMode(): Boolean = adapterMode == AdapterMode.TEXT_LOCK

    /**
     * super runs first so adapterMode is already updated when isTextLockMode is read. Entering
     * text-lock mode also resets each lock view's state; leaving it does not.
     */
    override fun setAdapterModeInternal(mode: AdapterMode) {
        super.setAdapterModeInternal(mode)
        dataSource.itemMap.values.forEach {
            val lockView = it.holder.itemView.findViewById<LockView>(R.id.lockView)
            if (isTextLockMode()) {
                hideFloatPanel(it.holder)
                lockView.visibility = View.VISIBLE
                lockView.resetState()
            } else {
                showFloatPanel(it.holder, it.bean)
                lockView.visibility = View.GONE
            }
        }
    }

    /**
     * Only positions recorded by convert are refreshed, and a missing position is a no-op. Any
     * exception thrown while rebinding is caught and ignored.
     */
    override fun refreshItem(position: Int) {
        try {
            dataSource.itemMap[position]?.let {
                bindPreview(it.holder, it.bean)
            }
        } catch (e: Exception) {
        }
    }

    override fun onRelease() {
        super.onRelease()
        // Ends the EventBus subscription made in init.
        EventBus.getDefault().unregister(this)
    }
}
