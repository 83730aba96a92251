/*
 * Binds each page of a dynamic wallpaper detail pager: a cover image over a zoom-cropped player
 * with its controls off, collect info, a LockView and click handlers. Each bound holder is
 * recorded in itemStore.itemMap under its layout position, and mode switches, lock refreshes and
 * refreshItem all work through that map. Whether a page's floating layer is visible is kept as a
 * Boolean in itemView.tag. The adapter registers with EventBus when built, so onRelease must be
 * called to unregister it.
 */
package com.dalritro.pipi.wallpaper.nature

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
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.elment.BoomTextView
import com.dalritro.pipi.wallpaper.detail.view.AdapterMode
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.LockView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.RefreshEvent
import unnamed.StringCipher

/**
 * 动态壁纸详情页适配器
 *
 */
class FingerTipNatureDetail4DynamicAdapter(
    activity: AppCompatActivity,
    /**
     * 入口
     */
    fromPage: String?,
    private var itemStore: DetailVideoHelper
) : BaseDetailAdapter(activity, 0, fromPage, R.layout.fingertip_layout_wallpaper_detail_4_dynamic) {

    /**
     * Pairs with the unregister in onRelease; until that runs, the bus holds this adapter and
     * keeps delivering RefreshEvent to it.
     */
    init {
        EventBus.getDefault().register(this)
    }

    /**
     * Views are bound before the holder is stored. Entries are keyed by layoutPosition and never
     * removed here, so a holder rebound at a new position is also stored under the new key.
     */
    override fun convert(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        //绑定数据
        bindMedia(viewHolder, wallPaper)
        //绑定交互事件
        bindClickListeners(viewHolder, wallPaper)
        //添加列表
        itemStore.itemMap[viewHolder.layoutPosition] =DetailItem(viewHolder, wallPaper)
    }

    /**
     * In COMMON mode the float is shown and tag becomes true. In any other mode the float is
     * hidden and the lock is shown.
     */
    private fun bindMedia(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        //浮窗模式
        if (adapterMode == AdapterMode.COMMON) {
            // In this branch the lock's visibility is left as the view already had it.
            showFloat(viewHolder, wallPaper)
        } else {
            //隐藏浮窗
            hideFloat(viewHolder)
            //显示文本锁
            viewHolder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.VISIBLE
        }
        //设置收藏信息
        bindCollectInfo(viewHolder, wallPaper)
        //绑定文本锁
        bindLockView(viewHolder, wallPaper)
        //设置比例
        viewHolder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
        //设置禁用控制
        viewHolder.itemView.findViewById<StyledPlayerView>(R.id.surfaceView).useController = false
        //显示封面图映射ImageView
        viewHolder.itemView.findViewById<ImageView>(R.id.ivDetail).visibility = View.VISIBLE
        //加载封面图
        ImageLoader2.with(context).load(wallPaper.wallpaperImg)
            .into(viewHolder.itemView.findViewById<ImageView>(R.id.ivDetail))
    }

    /**
     * 绑定文本锁
     */
    private fun bindLockView(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        // The chained setters run before resetState, so every bind starts the lock from its reset
        // state. fromPage is passed in as the input text.
        viewHolder.itemView.findViewById<LockView>(R.id.lockView)
            .setActivity(activity)
            .setWallPaperBean(wallPaper)
            .setInputText(fromPage)
            .resetState()
    }

    /**
     * The download icon and the set-wallpaper button both route to callTrackAndSetWallpaper.
     */
    private fun bindClickListeners(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        //下载
        viewHolder.itemView.findViewById<ImageView>(R.id.ivDownload).setOnClickListener {
            callTrackAndSetWallpaper(viewHolder, wallPaper)
        }
        //装扮入口
        viewHolder.itemView.findViewById<ImageView>(R.id.ivDecorate).setOnClickListener {
            reportAndOpenDecorateDetail(viewHolder, wallPaper)
        }
        //充电入口
        viewHolder.itemView.findViewById<ImageView>(R.id.ivCharge).setOnClickListener {
            trackAndSetWallpaperAlt(viewHolder, wallPaper)
        }
        //设置壁纸
        viewHolder.itemView.findViewById<BoomTextView>(R.id.setWallpaper).setOnClickListener {
            callTrackAndSetWallpaper(viewHolder, wallPaper)
        }
        //切换全屏
        viewHolder.itemView.findViewById<FrameLayout>(R.id.flRoot).setOnClickListener {
            // A tag of true means the float is visible. A null tag, on a page where neither method
            // has run yet, counts as hidden, so the first tap shows the float.
            if (viewHolder.itemView.tag == true) {
                hideFloat(viewHolder)
            } else {
                showFloat(viewHolder, wallPaper)
            }
        }
        //收藏
        viewHolder.itemView.findViewById<ImageView>(R.id.ivCollect).setOnClickListener {
            // Taps on the collect icon that come within 1000 ms of an earlier accepted tap are
            // dropped. For example, with taps at 0 ms and 400 ms, only the first reaches
            // onCollectClick.
            if (!DebouncingUtils.isValid(viewHolder.itemView.findViewById<ImageView>(R.id.ivCollect), 1000)) {
                return@setOnClickListener
            }
            onCollectClick(wallPaper)
        }
        //多张
        viewHolder.itemView.findViewById<ImageView>(R.id.ivMulticlass).setOnClickListener {
            // The wallpaper id is sent as preResId and fromPageInfo as outPageId before the
            // multi-image screen opens.
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    inputPageId = StringCipher.decrypt(""),
                    fromPage = StringCipher.decrypt(""),
                    tabName = StringCipher.decrypt(""),
                    resId = StringCipher.decrypt(""),
                    preResId = wallPaper.id.toString(),
                    outPageId = fromPageInfo,
                    direction = StringCipher.decrypt(""),
                )
            )
            MulticlassWallpaperAct.startWithBean(activity, wallPaper)
        }

    }

    /**
     * Only the collect icon, the count and the name are touched here, so refreshItem can update
     * them without reloading the media.
     */
    private fun bindCollectInfo(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        setCollectIcon(viewHolder.itemView.findViewById<ImageView>(R.id.ivCollect), wallPaper.collectStatus)
        setCountText(viewHolder.itemView.findViewById<TextView>(R.id.tvCollect), wallPaper.collectNum)
        viewHolder.itemView.findViewById<TextView>(R.id.tvDesc).text = wallPaper.wallpaperName
    }

    /**
     * 显示浮动层
     */
    private fun showFloat(viewHolder: BaseViewHolder, wallPaper: WallPaperBean) {
        // The tag is written together with the visibility, so the root click handler can read it
        // back to toggle.
        viewHolder.itemView.tag = true
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.VISIBLE
    }

    /**
     * 隐藏浮动层
     */
    private fun hideFloat(viewHolder: BaseViewHolder) {
        viewHolder.itemView.tag = false
        viewHolder.itemView.findViewById<ConstraintLayout>(R.id.clFloat).visibility = View.GONE
    }

    /**
     * 切换模式
     * [mode] 待切换的模式
     */
    override fun setAdapterModeInternal(mode: AdapterMode) {
        // The base class is updated first. Only holders already in itemMap are changed; any mode
        // other than COMMON or TEXT_LOCK changes no views here.
        super.setAdapterModeInternal(mode)
        when (mode) {
            AdapterMode.COMMON -> {
                itemStore.itemMap.values.forEach {
                    showFloat(it.holder, it.bean)
                    it.holder.itemView.findViewById<LockView>(R.id.lockView).visibility = View.GONE
                }
            }

            AdapterMode.TEXT_LOCK -> {
                itemStore.itemMap.values.forEach {
                    hideFloat(it.holder)
                    val lockView = it.holder.itemView.findViewById<LockView>(R.id.lockView)
                    lockView.visibility = View.VISIBLE
                    lockView.resetState()
                }
            }
            else -> {
            }
        }
    }

    /**
     * 刷新屏保锁
     */
    fun refreshLocks() {
        // Only holders recorded in itemMap are refreshed.
        itemStore.itemMap.values.forEach {
            it.holder.itemView.findViewById<LockView>(R.id.lockView).updateViews()
        }
    }

    /**
     * MAIN thread mode makes the refresh, and so the view updates, run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: RefreshEvent) {
        refreshLocks()
    }

    fun getCardStore(): DetailVideoHelper {
        return itemStore
    }

    /**
     * The reference is replaced, not merged, so later mode switches and refreshes act only on
     * holders held by the new store.
     */
    fun setCardStore(store: DetailVideoHelper) {
        itemStore = store
    }

    override fun onRelease() {
        super.onRelease()
        EventBus.getDefault().unregister(this)
    }

    /**
     * A position with no entry makes the !! throw, and the catch turns that into no update.
     */
    override fun refreshItem(position: Int) {
        try {
            val item = itemStore.itemMap[position]!!
            bindCollectInfo(item.holder, item.bean)
        }catch (e:Exception){

        }
    }
}
