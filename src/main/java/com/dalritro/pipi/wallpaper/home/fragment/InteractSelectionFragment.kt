/*
 * Shows wallpaper search results in a two-column grid, loaded page by page from the presenter,
 * with pull-to-refresh, load-more paging, an empty view and a retry panel. postData asks for the
 * current page of 20 items. Success goes to onExecListData, which replaces or appends rows, with
 * ad items mixed in by dataHelper, and then advances page. Failure goes to showLoadError. The
 * adapter is lateinit and is created in initFirstLoad, so that call has to come before initView,
 * initListeners and loadFirstData use it.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.InteractSelectionListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.LoadMoreFooter
import unnamed.StringCipher

class InteractSelectionFragment() : BaseFragment() {

    private fun getRequestTag(): String {
        return StringCipher.decode("")
    }

    var presenter: HomePresenter = HomePresenter()
    /**
     * Next page to request, starting at 1. It only advances after a non-empty result, so after
     * pages 1 and 2 have loaded it holds 3.
     */
    var page = 1
    private lateinit var adapter: InteractSelectionListAdapter
    private val dataHelper = ListDataHelper()
    private var category: CategoryBean? = null

    constructor(categoryBean: CategoryBean) : this() {
        category = categoryBean
    }

    /**
     * Shared by pull-to-refresh and the retry panel. Going back to page 1 makes onExecListData
     * replace the list instead of appending to it.
     */
    private fun resetAndLoad() {
        page = 1
        postData()
    }

    override fun initFirstLoad() {
        adapter =
            InteractSelectionListAdapter(requireActivity())
        // The footer replaces the default load-more view, and preLoadNumber 20 matches the page
        // size postData requests.
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), getRequestTag())
        adapter.loadMoreModule.preLoadNumber = 20
    }

    override fun logClassName() {
        super.logClassName()
        // Redraws every bound row after the base behaviour.
        adapter.notifyDataSetChanged()
    }

    /**
     * Success callback from postData, and the only place page moves forward.
     */
    fun onExecListData(list: ArrayList<BaseBean>) {
        finishRefresh2()
        // Page 1 means a first load or a refresh. The helper is reset so ad placement starts over,
        // and the result replaces the list. Later pages are appended. The callback lets the helper
        // write its ad value into an item's coverAdType.
        if (page == 1) {
            if (list.size == 0) showEmptyView()
            dataHelper.reset()
            adapter.setList(dataHelper.insertAdItems(list) { obj, ad -> obj.coverAdType = ad })
        } else {
            adapter.addData(dataHelper.insertAdItems(list) { obj, ad -> obj.coverAdType = ad })
        }
        // An empty page ends paging, so the footer stops asking for more. A page with 20 items
        // moves page from 1 to 2 and lets load-more fire again.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any response, even an empty one, hides the no-network panel.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    private fun showEmptyView() {
        val view =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCipher.decode("")
        adapter.setEmptyView(view)
    }

    /**
     * requireView throws once the view is gone, so a late callback is swallowed here instead of
     * crashing.
     */
    private fun finishRefresh2() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh).finishRefresh()
        } catch (e: Exception) {
        }

    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Failure callback. If page 1 fails, the clickable retry panel is shown. A later page only
     * resets the footer so scrolling can retry. The tracking event is sent in both cases.
     */
    fun showLoadError() {
        try {
            finishRefresh2()
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        EventTracker.trackEvent(
            StringCipher.decode(""),
            EventTracker.buildEvent(StringCipher.decode(""), StringCipher.decode(""),
                StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""))
        )
    }

    override fun postData() {
        // Requests 20 items for the current page, with the error handler first and the list
        // handler last.
        presenter.searchWallPapers(
            page, 20, StringCipher.decode(""), StringCipher.decode(""),
            { showLoadError() }
        ) { onExecListData(it) }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_interact_selection
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initListeners() {
        super.initListeners()
        // Both the retry panel and pull-to-refresh restart from page 1.
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener { view ->

            resetAndLoad()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRefresh)
            .setOnRefreshListener { refreshLayout -> resetAndLoad() }
        ImageCache.attach(requireView().findViewById(R.id.rcvList))
        requireView().findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // 滑动状态改变的回调 即 SCROLL_STATE_IDLE 空闲
            // SCROLL_STATE_SETTLING 惯性 或迅速滑动
            // SCROLL_STATE_DRAGGING 拖动
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only acts once scrolling settles, and not at all while the list is empty.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (adapter.data.isEmpty()) {
                        return
                    }
                    EventTracker.trackEvent(
                        StringCipher.decode(""),
                        EventTracker.buildEvent(StringCipher.decode(""), StringCipher.decode(""),
                            actionType = StringCipher.decode(""), actionName = StringCipher.decode(""))
                    )
                    val lastCompletelyVisiblePosition =
                        (requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager as GridLayoutManager).findLastCompletelyVisibleItemPosition()
                    // The list is at the bottom when the last fully visible position equals
                    // itemCount - 1, for example position 39 of 40. The extra event fires only
                    // when paging has also ended.
                    if (lastCompletelyVisiblePosition == (requireView().findViewById<RecyclerView>(R.id.rcvList).layoutManager as GridLayoutManager).itemCount - 1) {
                        // 滑到底部且已全部加载时发送日志
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.trackEvent(StringCipher.decode(""),
                                EventTracker.buildEvent(StringCipher.decode(""), StringCipher.decode(""),
                                    StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode("")))
                        }
                    }
                }
            }
        })
    }

    override fun loadFirstData() {
        super.loadFirstData()
        // Each load-more trigger fetches whatever page currently holds.
        adapter.loadMoreModule.setOnLoadMoreListener {
            postData()
        }
        // The lambda's adapter parameter shadows the field, so this.adapter points the selection
        // at the fragment's own adapter.
        adapter.setOnItemClickListener { adapter, view, position ->
            this.adapter.select(position)
        }
    }
}
