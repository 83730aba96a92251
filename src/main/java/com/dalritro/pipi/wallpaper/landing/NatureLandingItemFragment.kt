/*
 * Shows one category's landing items in a two-column grid with pull-to-refresh and paged
 * load-more. initOnce asks HomePresenter for the current page of the category's code, and this
 * fragment is handed to the presenter as its LandingItemView. Results arrive through onDataLoaded
 * or onLoadError. Page 1 replaces the adapter list and later pages are appended. Each non-empty
 * page advances the counter, an empty page ends load-more, and refresh resets the counter to 1.
 * Tapping an item passes the whole loaded list and the tapped position to LandingPreviewActivity.
 */
package com.dalritro.pipi.wallpaper.landing

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.LandingItemView
import unnamed.LoadMoreFooter
import unnamed.StringCipher

class NatureLandingItemFragment : BaseFragment, LandingItemView {
    private var homePresenter = HomePresenter()
    private var adapter: LandingItemFragmenAdapter = LandingItemFragmenAdapter()
    /**
     * This is the next page to request. It starts at 1 and only grows after a non-empty result.
     */
    private var page = 1
    private var listData = LandingBeanList()
    private var category: CategoryBean? = null

    constructor()

    constructor(category: CategoryBean) {
        this.category = category
    }

    /**
     * When the refresh layout can't be found, the !! throws and the empty catch turns the call
     * into a no-op, for example when a response arrives after the view is gone.
     */
    private fun finishRefreshing() {
        try {
            findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        EventTracker.trackEvent(
            StringCipher.decrypt(""),
            EventTracker.createEventParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                action = StringCipher.decrypt("")
            )
        )
    }

    override fun initView() {
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.layoutManager =
            GridLayoutManager(requireContext(), 2)
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.adapter = adapter
        findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.setRefreshHeader(
            ClassicsHeader(requireContext())
        )

    }

    override fun initOnce() {
        // The category must come from the second constructor: with the no-argument constructor,
        // category is null and the !! throws. Load-more, the no-net view and refresh all retry
        // through this method, each using the current page.
        homePresenter.requestSearchTags(category?.code!!, page)
    }

    override fun initFirstLoad() {
        homePresenter.setLandingListViewChecked(this)
        adapter.loadMoreModule
            .loadMoreView = LoadMoreFooter(requireContext(), getScreenName())
        adapter.loadMoreModule.preLoadNumber = 2

    }

    override fun loadFirstData() {
        super.loadFirstData()
        // page was already incremented after the last non-empty result, so this call fetches the
        // following page. For example, page 1 returns items, page becomes 2, and this call
        // requests page 2.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            val list = quickAdapter.data as ArrayList<LandingBean>
            listData.position = position
            listData.setListData(list)
            EventTracker.trackEvent(
                StringCipher.decrypt(""),
                EventTracker.createEventParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
            activity?.let {
                LandingPreviewActivity.start(
                    it,
                    listData,
                    category
                )
            }
        }
        ImageCache.attachTo(findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!)
        findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (!adapter.data.isEmpty()) {
                        EventTracker.trackEvent(
                            StringCipher.decrypt(""),
                            EventTracker.createEventParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                action = StringCipher.decrypt("")
                            )
                        )
                        // 滑动停止，判断是否滑动到底
                        val linearLayoutManager =
                            findCachedView<RecyclerView>(R.id.recyclerViewLandingItem)!!.layoutManager as GridLayoutManager
                        // 滑动到底部且没有更多数据时打点
                        if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1 && (adapter.loadMoreModule
                                .loadMoreStatus == LoadMoreStatus.End)
                        ) {

                            // The bottom check compares the last fully visible position with the
                            // last index. With 30 items that index is 29, and the event is only
                            // logged once loadMoreEnd has set the status to End.
                            EventTracker.trackEvent(
                                StringCipher.decrypt(""),
                                EventTracker.createEventParams(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt("")
                                )
                            )
                        }
                    }
                }
            }
        })
    }

    override fun initListeners() {
        super.initListeners()
        findCachedView<View>(R.id.clNoNetRoot)!!.setOnClickListener {
            initOnce()
        }
        findCachedView<SmartRefreshLayout>(R.id.refreshLandingItem)!!.setOnRefreshListener {
            // Resetting page to 1 makes onDataLoaded replace the list instead of appending to it.
            page = 1
            initOnce()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_landing_item_layout
    }

    override fun onDataLoaded(landingList: ArrayList<LandingBean>) {
        finishRefreshing()
        if (page == 1) {
            adapter.setList(landingList)
        } else {
            adapter.addData(landingList)
        }
        // An empty page leaves the counter unchanged, so a later request would ask for the same
        // page again.
        if (landingList.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Any successful response, even an empty one, hides the no-net view that a page-1 error
        // showed.
        findCachedView<View>(R.id.clNoNetRoot)!!.visibility = View.GONE
    }

    override fun onLoadError(e: Int) {
        finishRefreshing()
        // A page-1 error shows the no-net view. On later pages the code only completes load-more,
        // so load-more can fire again, and page does not advance.
        if (page == 1) {
            findCachedView<View>(R.id.clNoNetRoot)!!.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * This changes which page the next initOnce requests. Setting it to 1 also makes the next
     * result replace the list.
     */
    fun setPage(page: Int) {
        this.page = page
    }

    fun getPage(): Int {
        return page
    }

    private fun getScreenName(): String {
        return StringCipher.decrypt("")
    }
    
    // 替代View Binding的findViewById方法
    private val viewCache = mutableMapOf<Int, View?>()
    
    protected fun <T : View> findCachedView(viewId: Int): T? {
        return viewCache.getOrPut(viewId) { view?.findViewById(viewId) } as T?
    }
    
    override fun clearViewCache() {
        super.clearViewCache()
        viewCache.clear()
    }
    
    /**
     * This drops the cached views of the destroyed hierarchy. initView and the listeners then look
     * them up again for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
