/*
 * Shows a paged two-column grid of wallpapers with pull-to-refresh and load-more, fed by a
 * HomePresenter that calls back into onDataLoaded or onRequestError. initWidgets must run first,
 * because it builds the lateinit adapter and presenter that initViews and initBackButton then
 * attach. Paging state lives in currentPage: refreshData resets it to 1, and onDataLoaded advances
 * it after a full page. Between the EventBus register in initWidgets and the unregister in
 * onDestroy, onMessageEvent keeps the like and collect counts of listed beans in step with posted
 * events.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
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

import unnamed.EventTracker
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperListView
import unnamed.WallPaperStatusEvent

class WallPaperList44KActivity : BaseActivity(), WallPaperListView {
    lateinit var presenter: HomePresenter

    /**
     * Read from the launch intent in initWidgets; onDataLoaded ends paging when it equals a
     * decrypted value, so it gates load-more.
     */
    var category: String = ""
    /**
     * Makes the blocking progress dialog appear only for the very first page-1 request; later
     * refreshes show the pull header instead.
     */
    var firstLoad = true
    var beanList: ArrayList<WallPaperBean> = arrayListOf()
    /**
     * 1-based page to request next; page 1 means results replace the list rather than append to
     * it.
     */
    var currentPage = 1
    /**
     * Also serves as the preload threshold and as the full-page size that decides whether more
     * pages may exist.
     */
    var pageSize = 10

    lateinit var adapter: WallPaperListAdapter

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_4k
    }

    override val isStatusBarLightMode: Boolean
        get() = false

    override fun initBackButton() {
        super.initBackButton()

        // Pull-to-refresh restarts paging from page 1.
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener {
            refreshData()
        }

        adapter.setOnItemClickListener { adapter, view, position -> openWallPaperDetail(adapter, view, position) }
        // Requests currentPage, which onDataLoaded has already advanced past the last page
        // received.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadMoreData()
        }

        findViewById<RecyclerView>(R.id.listWallPaperListAct).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Only reacts once scrolling settles, so events are reported once per stop, not
                // during motion.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.reportEvent(StringCipher.decrypt(""), EventTracker.copy(scrollPageName = StringCipher.decrypt(""), eventType = StringCipher.decrypt(""), expaContent = StringCipher.decrypt("")))
                    val layoutManager = findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager as GridLayoutManager
                    val lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition() //找到最后一条item的编号
                    val totalItemCount = layoutManager.itemCount //总条目
                    // Reached the end of the list and there is nothing more to load
                    if (lastVisibleItem == totalItemCount - 1 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        // Example: with 20 items, the last fully visible position must be 19, and
                        // the module must be in End, which loadMoreEnd in onDataLoaded sets.
                        EventTracker.reportEvent(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))
                    }
                }
            }
        })
    }

    override fun initViews() {
        super.initViews()

        findViewById<TextView>(R.id.tvTitle).text = StringCipher.decrypt("")

        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))

        // The scroll listener casts the layout manager back to GridLayoutManager, so replacing
        // this type would break that cast.
        findViewById<RecyclerView>(R.id.listWallPaperListAct).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listWallPaperListAct).adapter = adapter

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onMessageEvent(event: WallPaperStatusEvent) {
        // The cast requires the adapter's data to be an ArrayList; only the first bean with a
        // matching id changes, then the loop breaks.
        for (bean: WallPaperBean in (adapter.data as ArrayList<WallPaperBean>)) {
            if (bean.id != event.wallpaperId()) {
                continue
            }

            // Event kinds are checked in this order and only the first true one applies; each
            // event moves a count by exactly one.
            if (event.isCollect()) {
                bean.collectNum++
                bean.collectStatus = true
            } else if (event.isLike()) {
                bean.likeNum++
                bean.likeStatus = true
            } else if (event.isCancelCollect()) {
                bean.collectNum--
                bean.collectStatus = false
            } else if (event.isCancelLike()) {
                bean.likeNum--
                bean.likeStatus = false
            }

            Tag.log(message = StringCipher.decrypt("") + bean)
            break
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onRequestError(code: Int) {
        AppManager.hideProgress(activity = this)
        // Failures while finishing refresh or load-more are swallowed, so the empty view below is
        // still set.
        try {
            stopRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }

        // Only a failed first page shows the empty view. A failed later page just clears the
        // footer's loading state and leaves currentPage unchanged, so the next load-more asks for
        // the same page.
        if (currentPage == 1) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
            view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
            adapter.setEmptyView(view)
        }
    }

    private fun stopRefreshing() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {

        }
    }

    private fun loadMoreData() {
        initData()
    }

    override fun initData() {
        super.initData()

        if (currentPage == 1 && firstLoad) {
            AppManager.showProgress(activity = this)
            firstLoad = false
        }
        // Sends currentPage and pageSize; the result arrives later through onDataLoaded or
        // onRequestError.
        presenter.requestWallPaperWithCategory(currentPage, pageSize, 0)
    }

    private fun refreshData() {
        currentPage = 1
        initData()
    }

    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        // Page 1, including after a refresh, replaces all data and shows the empty view when
        // nothing came back; later pages are appended.
        if (currentPage == 1) {
            AppManager.hideProgress(activity = this)
            stopRefreshing()

            adapter.setNewData(list)

            if (list.size == 0) {
                val view = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyText()
                adapter.setEmptyView(view)

            }
        } else {
            adapter.addData(list)
        }

        // A full page suggests more may exist. For example, 10 items on page 1 complete the load
        // and move currentPage to 2; then 7 items on page 2 call loadMoreEnd and leave currentPage
        // at 2. A matching category forces End even after a full page.
        if(list.size >= pageSize && category != StringCipher.decrypt("")) {
            adapter.loadMoreModule.loadMoreComplete()

            currentPage++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initWidgets() {
        super.initWidgets()

        EventTracker.reportEvent(StringCipher.decrypt(""), EventTracker.copy(scrollPageName = StringCipher.decrypt(""), eventType = StringCipher.decrypt(""), expaContent = StringCipher.decrypt("")))
        // Falls back to an empty category when the extra is absent.
        category = intent.getStringExtra(StringCipher.decrypt("")) ?: ""


        adapter = WallPaperListAdapter(this, beanList,false)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, getDefaultText())
        // The load-more module starts fetching once the list is within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        this.presenter = HomePresenter(this)

        presenter.setWallPaperSlideViewChecked(this)

        // Registered after the adapter exists, since onMessageEvent reads adapter.data.
        EventBus.getDefault().register(this)
    }


    private fun openWallPaperDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        EventTracker.reportEvent(StringCipher.decrypt(""), EventTracker.copy(StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt("")))

        // The whole list and the tapped position go to the detail screen, which lets it page
        // through the same wallpapers.
        val list = adapter.data as ArrayList<WallPaperBean>

        val wallpaperState = WallPaperListState(list, position)
        DetailPresenter.launch(this, wallpaperState, pageTag = PageTag.UNKNOWN)

        // Reports a stat for the tapped wallpaper's id after the detail screen is launched.
        WallPaperModuleHelper.reportStatEventWithCallback(4, list.get(position).id)
    }

    private fun getEmptyText(): String {
       return StringCipher.decrypt("")
    }

    private fun getDefaultText(): String {
        return StringCipher.decrypt("")
    }
}
