/*
 * Shows a two-column grid of touch wallpapers that HomePresenter.searchWallPapers fetches page by
 * page. The `page` field is shared state. initOnce requests that page, and onDataLoaded or
 * onLoadError then reads it to decide between replacing and appending rows, or between showing the
 * no-network view and finishing load-more. Pull-to-refresh resets `page` to 1 before reloading.
 * The load-more listener and the no-network view both call initOnce with whatever page is current.
 * Tapping an item reports an event and then opens the detail screen.
 */
package com.dalritro.pipi.wallpaper.touch_wallpaper

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import kotlinx.android.synthetic.main.fragment_touch_wallpaper_list.*
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.LoadMoreFooter
import unnamed.StringCipher

class TouchWallpaperListFragment : BaseFragment() {
    private val presenter = HomePresenter()
    /**
     * One-based number of the next page to request; it only goes up, in onDataLoaded, after a
     * non-empty result.
     */
    private var page: Int = 1
    private val adapter = TouchWallpaperListAdapter()
    override fun logClassName() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_touch_wallpaper_list
    }

    /**
     * Asks for 20 items of the current page. Results that are not TouchWallpaperBean are dropped,
     * so a page holding none of them is handled as an empty page and ends load-more.
     */
    override fun initOnce() {
        presenter.searchWallPapers(
            page, 20, StringCipher.decrypt(""), StringCipher.decrypt(""),
            {
                //fail.
                onLoadError()
            }
        ) { data ->
            val list = ArrayList<TouchWallpaperBean>()
            data.forEach {

                if (it is TouchWallpaperBean) {

                    list.add(it)
                }
            }
            onDataLoaded(list)
        }
    }


    override fun initView() {
        rcvList.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvList.adapter = adapter
        refreshView.setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun initFirstLoad() {
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), getRequestKey())
        // Load-more starts while two items are still left below the visible area, instead of
        // waiting for the very last row.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun getRequestKey(): String {
        return StringCipher.decrypt("")
    }


    override fun initListeners() {
        super.initListeners()
        val recyclerView = rcvList
        ImageCache.attach(recyclerView)
        // Every time scrolling stops, one event is reported, and a second event is reported when
        // the last item is fully visible and load-more has already ended.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.report(
                        StringCipher.decrypt(""),
                        EventTracker.buildEvent(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            actionType = StringCipher.decrypt(""),
                            source = StringCipher.decrypt("")
                        )
                    )
                    // The synthetic view reference can be null once the fragment's view is gone,
                    // so the listener stops here.
                    if (rcvList == null) return
                    val layoutManager = rcvList.layoutManager as GridLayoutManager

                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                    ) {
                        //last item
                        EventTracker.report(
                            StringCipher.decrypt(""),
                            EventTracker.buildEvent(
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

        clNoNetRoot.setOnClickListener {
            initOnce()
        }
        // Resetting `page` before reloading makes onDataLoaded replace the list instead of
        // appending to it.
        refreshView.setOnRefreshListener {
            page = 1
            initOnce()
        }
    }

    /**
     * `page` is left unchanged, so a retry asks for the same page. A failure on page 1 shows the
     * no-network view; a later failure only finishes load-more so that scrolling can trigger it
     * again.
     */
    fun onLoadError() {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt("")
            )
        )
        hideRefreshing()
        if (page == 1) {

            clNoNetRoot?.visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun onDataLoaded(it: ArrayList<TouchWallpaperBean>) {
        hideRefreshing()
        if (page == 1) {
            adapter.setList(it)
        } else {
            adapter.addData(it)
        }
        // An empty page ends loading, with the footer left in place. For example, if page 3
        // returns 0 items, `page` stays 3 and no further requests are made until a refresh.
        if (it.size == 0) {
            adapter.loadMoreModule.loadMoreEnd(false)
        } else {
            // For example, a first page of 20 items moves `page` to 2 for the next load-more.
            page++
            adapter.loadMoreModule.loadMoreComplete()
        }
        clNoNetRoot?.visibility = View.GONE
    }

    override fun loadFirstData() {
        super.loadFirstData()
        adapter.setOnItemClickListener { a, _, position ->
            val item = a.data[position] as TouchWallpaperBean
            // Any exception while building or reporting the event is caught, so the detail screen
            // still opens.
            try {
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""), StringCipher.decrypt(""), wallpaperNum = item.id.toInt()
                    )
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TouchWallpaperDetailAct.TouchWallpaperLauncher.start(
                requireContext(), item,
                pageTag = PageTag.TOUCH_WALLPAPER_TAB
            )
        }
        // Load-more reuses initOnce, which requests whatever `page` currently holds.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }

    private fun hideRefreshing() {
        // Safe call, because this can run from a request callback after the view is gone.
        refreshView?.finishRefresh()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
