/*
 * Shows one category's wallpapers in a two-column grid that loads page by page, with
 * pull-to-refresh, load-more and a tap-to-retry no-network view. Each request sends the category
 * code and the current page to HomePresenter. Results come back through onListLanding, which
 * replaces the list on page 1, appends it on later pages, and advances page only when a batch has
 * items. onError shows the no-network view on page 1. Both load paths pass their list through
 * ListDataHelper.insertAdItems before it reaches the adapter. Taps store the adapter's data and
 * the tapped position in beanList and open LandingPreviewActivity, and resume and scroll moments
 * are reported to EventTracker.
 */
package com.dalritro.pipi.wallpaper.landing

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
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.LandingBean
import com.dalritro.pipi.wallpaper.landing.data.LandingBeanList
import com.dalritro.pipi.wallpaper.landing.preview.LandingPreviewActivity

import unnamed.EventTracker
import unnamed.PageNavigator
import unnamed.LandingItemView
import unnamed.ImageCache
import unnamed.StringCipher
import unnamed.LoadMoreFooter

/**
 * 分类页
 */
open class LandingItemFragment : BaseFragment, LandingItemView {
    //每个分类页面对应不同分类
    private var category: CategoryBean? = null
    /**
     * Page number sent with the next request, starting at 1. Pull-to-refresh resets it to 1, and
     * only onListLanding increases it, after a non-empty batch.
     */
    var page = 1
    /**
     * Used by both load paths and reset only when page 1 is rebuilt.
     */
    private val listDataHelper = ListDataHelper()
    var presenter = HomePresenter()
    private val adapter = LandingItemFragmenAdapter()

    // 传给预览页的列表数据与点击位置
    private var beanList = LandingBeanList()

    /**
     * With this constructor category stays null, so requests send the fallback code from
     * StringCipher and addDefaultHeader adds nothing.
     */
    constructor() {}
    constructor(categoryBean: CategoryBean) {
        category = categoryBean
    }

    /**
     * Ends the pull-to-refresh animation. Any exception from requireView or the view lookup is
     * caught and ignored.
     */
    private fun stopRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun getFooterText(): String = StringCipher.decrypt("")

    /**
     * Builds the empty-state layout and hands it to the adapter. It is called only when the first
     * page comes back empty.
     */
    private fun showEmptyView() {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
        view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
            StringCipher.decrypt("")
        adapter.setEmptyView(view)
    }

    /**
     * Adds the clickable header only when a category exists and its defaultShow is true.
     */
    private fun addDefaultHeader() {
        category?.let {
            if (it.defaultShow!!) {
                val view =
                    LayoutInflater.from(context).inflate(R.layout.fragment_landing_item_default_head, null)
                // Tapping the header navigates through PageNavigator, passing an EventHelper with
                // fromPage set.
                view.setOnClickListener {
                    PageNavigator.navigate(requireContext(), EventHelper().apply {
                        fromPage = StringCipher.decrypt("")
                    })
                }
                adapter.addHeaderView(view)
            }
        }

    }

    /**
     * Reports a tracking event each time the fragment resumes, not only on first display.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName = StringCipher.decrypt("")
            )
        )
    }

    /**
     * Hands this fragment to the presenter and sets up load-more with the custom footer.
     * preLoadNumber 2 lets the next load start a couple of items before the end of the list.
     */
    override fun initFirstLoad() {
        presenter.setLandingListViewChecked(this)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), getFooterText())
        adapter.loadMoreModule.preLoadNumber = 2
        addDefaultHeader()
    }

    /**
     * Calls the base implementation, then redraws every adapter item.
     */
    override fun logClassName() {
        super.logClassName()
        adapter.notifyDataSetChanged()
    }

    /**
     * Example: page 1 with 20 items replaces the list and page becomes 2. A later batch of 20 is
     * appended and page becomes 3. An empty batch calls loadMoreEnd and leaves page unchanged,
     * which stops further loading. If the first page is empty, the empty view is also shown.
     */
    override fun onListLanding(list: ArrayList<LandingBean>) {
        stopRefresh()
        if (page == 1) {
            if (list.size == 0) {
                showEmptyView()
            }
            // Reset only on page 1, before its items go through insertAdItems; later pages keep
            // the helper's current state.
            listDataHelper.reset()
            // The list returned by insertAdItems is what the adapter shows. The callback forwards
            // each bean and ad type it receives to markAdType.
            adapter.setList(listDataHelper.insertAdItems(list) { landingBean, listAdType ->
                listDataHelper.markAdType(landingBean, listAdType)
            })
        } else {
            adapter.addData(listDataHelper.insertAdItems(list) { landingBean, listAdType ->
                listDataHelper.markAdType(landingBean, listAdType)
            })
        }

        // Paging ends only on an empty batch. Any non-empty batch, however short, advances page
        // and allows another load.
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        // Every successful response hides the no-network view, including responses for later
        // pages.
        requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * On page 1 the no-network view is shown so a tap can retry. On later pages load-more is
     * marked complete so it can fire again. page is not changed, so a retry asks for the same
     * page. Exceptions in this block are caught and printed.
     */
    override fun onError(code: Int) {
        try {
            stopRefresh()
            if (page == 1) {
                requireView().findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt("")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Requests the current page for this category, falling back to the StringCipher code when
     * category is null. First load, retry, refresh and load-more all go through here.
     */
    override fun initOnce() {
        presenter.requestSearchTags(category?.code ?: StringCipher.decrypt(""), page)
    }

    /**
     * Sets a two-column grid with the single adapter, plus a classic header for pull-to-refresh.
     */
    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem).adapter = adapter
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    /**
     * Tapping the no-network view re-requests the current page. Refresh sets page to 1 first, so
     * its response replaces the list instead of appending.
     */
    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            initOnce()
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLandingItem).setOnRefreshListener {
            page = 1
            initOnce()
        }
    }

    override fun getLayoutId(): Int  = R.layout.fragment_landing_item_layout

    /**
     * Wires load-more, item taps, ImageCache and scroll tracking onto the grid.
     */
    override fun loadFirstData() {
        super.loadFirstData()
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
        adapter.setOnItemClickListener { adp, _, position ->
            var allData = adp.data as ArrayList<Any>
            // The whole adapter data list is stored with the tapped position, so the preview
            // receives every loaded item, not just the tapped one.
            beanList.position = position
            beanList.setListData(allData as ArrayList<LandingBean>)
            // Reading the tapped item's id for tracking is wrapped in try, so a failed cast or
            // index only skips the event and the preview still opens.
            try {
                val adListBean = allData[position] as LandingBean
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        itemId = adListBean.id
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // The preview starts only while the fragment is attached to an activity.
            activity?.let {
                LandingPreviewActivity.start(it, beanList, category)
            }
        }
        ImageCache.attachTo(requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem))
        requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Runs only when scrolling settles and the adapter holds data, and reports a
                    // stop event every time.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.data.isNotEmpty()) {
                        EventTracker.track(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                actionName = StringCipher.decrypt(""),
                                extraInfo = StringCipher.decrypt("")
                            )
                        )

                        // The bottom event needs the layout manager's last position to be fully
                        // visible and load-more to already be at End. For example, with itemCount
                        // 41, position 40 must be fully visible, so a list that can still load
                        // more never triggers it.
                        val layoutManager =
                            requireView().findViewById<RecyclerView>(R.id.recyclerViewLandingItem)
                                .layoutManager as GridLayoutManager

                        // 找到屏幕上最后一个完全可见的item position
                        val lastVisibleItemPosition =
                            layoutManager.findLastCompletelyVisibleItemPosition()

                        // 如果最后一个可见的position等于数据总数减一，即为列表底部
                        if (lastVisibleItemPosition == layoutManager.itemCount - 1 &&
                            adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                        ) {
                            // 列表已滚动到底部
                            EventTracker.track(
                                StringCipher.decrypt(""),
                                EventTracker.buildParams(
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt(""),
                                    StringCipher.decrypt("")
                                )
                            )
                        }
                    }

                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
