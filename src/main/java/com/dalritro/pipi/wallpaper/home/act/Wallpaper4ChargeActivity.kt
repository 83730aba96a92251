/*
 * Shows a paginated two-column grid of wallpapers with pull-to-refresh and load-more. Pages are
 * requested through HomePresenter, and results come back through the AuthorView callbacks
 * onLoadSuccess and onLoadFailed. pageIndex is the shared state that drives everything: at 1 the
 * adapter data is replaced and the counters are reset, otherwise new items are appended. Each
 * arriving page is flagged for ad slots using a position counter that carries across pages.
 * EventBus status events update like and collect counts of matching items in place. adapter and
 * presenter are lateinit and are assigned in initWidgets, so the other init methods and callbacks
 * rely on it having run first.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AuthorView
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent

class Wallpaper4ChargeActivity : BaseActivity(), AuthorView {
    /**
     * Counts items passed through insertAdSlots since the last first-page load; onLoadSuccess
     * resets it on page 1.
     */
    var itemCounter = 0
    lateinit var adapter: WallPaperListAdapter
    lateinit var presenter: HomePresenter
    var source = ""
    /**
     * Lets initData show the login dialog only on its first page-1 call, not on later refreshes.
     */
    var initialLoadPending = true

    /**
     * Absolute index across all loaded pages, so ad spacing continues across page boundaries
     * instead of restarting on each page.
     */
    var itemPosition = 0
    var wallPaperList = ArrayList<WallPaperBean>()
    var pageIndex = 1
    var pageSize = 10

    // Marks every slideInterval-th item past the first showInterval items as an ad slot (type 2).
    private fun insertAdSlots(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val conf = AdManager.adConfig
        // With the defaults gap 7 and after 3, positions 10, 17, 24 and so on are flagged, while
        // position 3 fails the greater-than-zero test; a second page starting at itemPosition 10
        // therefore flags its first and eighth items.
        val gap = if (conf == null) 7 else conf.slideInterval
        val after = if (conf == null) 3 else conf.showInterval
        val result = ArrayList<WallPaperBean>()
        for (item in list) {
            if (after != itemPosition && itemPosition - after > 0 &&
                ((itemPosition - after) % gap == 0)) {
                // Sets the type on the bean object itself, so the item is changed both in the
                // input list and in the result.
                item.type = 2
            }
            result.add(item)
            itemPosition++
            itemCounter++
        }
        return result
    }

    private fun finishRefreshing() {
        // Any exception from finding the layout or finishing the refresh is ignored, so this can
        // be called on paths where no refresh is running.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (_: Exception) {}
    }

    private fun resetAndLoad() {
        // Going back to page 1 makes onLoadSuccess replace the adapter data and reset both
        // position counters.
        pageIndex = 1
        initData()
    }

    private fun getEmptyTip(): String {
        return StringCipher.decrypt("")
    }

    private fun getEmptyListText(): String {
        return StringCipher.decrypt("")
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Only the first item whose id matches is updated, then the loop breaks. The flags are
        // checked in a fixed order, so if several are set, only the first true one applies.
        val dataList = adapter.data as ArrayList<WallPaperBean>
        for (item in dataList) {
            if (item.id != event.id) continue
            if (event.isCollected) {
                item.collectNum++
                item.collectStatus = true
            } else if (event.isLiked) {
                item.likeNum++
                item.likeStatus = true
            } else if (event.isCollectCanceled) {
                item.collectNum--
                item.collectStatus = false
            } else if (event.isLikeCanceled) {
                item.likeNum--
                item.likeStatus = false
            }
            Tag.log("${StringCipher.decrypt("")}${item}")
            break
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener { resetAndLoad() }
        // The full adapter list and the tapped position are handed to the detail screen, so it can
        // page through the same items.
        adapter.setOnItemClickListener { _, _, position ->
            val dataList = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailLauncher.launch(this,
                WallPaperListState(dataList, position), pageTag = PageTag.CHARGE_ANIM)
            WallPaperModuleHelper.reportStatEvent(4, dataList[position].id)
        }
        // Requests the page at the current pageIndex, which onLoadSuccess has already advanced
        // after a full page.
        adapter.loadMoreModule.setOnLoadMoreListener { initData() }
        findViewById<RecyclerView>(R.id.listWallPaperListAct)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(
                    recyclerView: RecyclerView,
                    newState: Int
                ) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // State 0 is the idle scroll state. When scrolling stops with the last item
                    // fully visible and loading has not ended, this puts the footer into its
                    // loading state by hand.
                    if (newState == 0) {
                        val mgr = findViewById<RecyclerView>(R.id.listWallPaperListAct)
                            .layoutManager
                        // This cast depends on the GridLayoutManager installed in initViews.
                        val grid = mgr as GridLayoutManager
                        if (grid.findLastCompletelyVisibleItemPosition() == grid.getItemCount() - 1 &&
                            adapter.loadMoreModule.loadMoreStatus != LoadMoreStatus.End) {
                            adapter.loadMoreModule.loadMoreToLoading()
                            val st = LoadMoreStatus.End
                        }
                    }
                }
            })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_wallpaper4_charge
    }

    override val isStatusBarLightMode: Boolean
        get() = false

    override fun onLoadSuccess(list: ArrayList<WallPaperBean>) {
        // The counters are reset before insertAdSlots so that ad positions count from the top of
        // the fresh list.
        if (pageIndex == 1) {
            itemCounter = 0
            itemPosition = 0
            AppManager.hideProgress(this)
            finishRefreshing()
            adapter.setNewData(insertAdSlots(list))
            if (list.size == 0) {
                val emptyView = LayoutInflater.from(this).inflate(
                    R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    getEmptyListText()
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(insertAdSlots(list))
        }
        // A full page means more may exist. pageIndex grows only here, so a short page ends
        // load-more, and a failed request retries the same page.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * pageIndex is left unchanged, so the next refresh or load-more asks for the same page again;
     * the empty view is shown only when the first page fails.
     */
    override fun onLoadFailed(i: Int) {
        AppManager.hideProgress(this)
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (_: Exception) {}
        if (pageIndex == 1) {
            val emptyView = LayoutInflater.from(this).inflate(
                R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                getEmptyListText()
            adapter.setEmptyView(emptyView)
        }
    }

    override fun initData() {
        super.initData()
        if (pageIndex == 1 && initialLoadPending) {
            AppManager.showLoginDialog(activity = this)
            initialLoadPending = false
        }
        // Both the first load and every load-more go through here with the current pageIndex and
        // pageSize.
        presenter.requestWallPapersByPage(pageIndex, pageSize, 0)
    }

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text =
            StringCipher.decrypt("")
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(this))
        // Two columns, and the scroll listener's cast depends on this grid manager.
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager =
            GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter
    }

    override fun initWidgets() {
        super.initWidgets()
        source = intent.getStringExtra(StringCipher.decrypt("")) ?: ""
        adapter = WallPaperListAdapter(this, wallPaperList, true, 2)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, getEmptyTip())
        // Setting the preload count to the page size starts the next load about one page before
        // the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        presenter.setWallPaperViewChecked(this)
        // Registration is paired with unregister in onDestroy. It is done after the adapter is
        // created, since onMessageEvent reads adapter.data.
        EventBus.getDefault().register(this)
    }
}
