/*
 * Shows paged wallpaper search results in a two-column grid, requested through a SearchPresenter
 * that answers with onSearchResult or onLoadFailed. searchKeyword sets page back to 1 and calls
 * initOnce, which requests the current page, and the load-more listener calls initOnce again once
 * a full page has advanced page. The first page replaces the list and posts a ListLoadStateEvent
 * saying whether anything was found, while later pages are appended, both with ad items inserted
 * by dataHelper. The fragment is on EventBus from initFirstLoad until onDestroy and uses
 * WallPaperStatusEvent to update the collect and like state of a shown wallpaper.
 */
package com.dalritro.pipi.wallpaper.search

import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_search_result.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.ListLoadStateEvent
import unnamed.LoadMoreFooter
import unnamed.SearchPresenter
import unnamed.SearchResultView
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent

class WallpaperList4SearchFragment : BaseFragment(), SearchResultView {

    var presenter: SearchPresenter? = null
    var adapter: WallPaperListAdapter? = null

    /**
     * Changed only through setKeywordOnly or searchKeyword, and setKeywordOnly neither resets page
     * nor sends a request.
     */
    var keyword = ""
        private set

    var dataHelper = ListDataHelper()

    /**
     * Backing list handed to the adapter when it is built.
     */
    var wallpapers = arrayListOf<WallPaperBean>()

    /**
     * Next page to request: starts at 1 and goes up only after a full page has arrived.
     */
    var page = 1
    /**
     * Also serves as the load-more preload count and as the threshold that decides whether more
     * pages may exist.
     */
    private var pageSize = 10

    /**
     * Passed on to the adapter, the search request, the detail screen and the load-state events;
     * withSourceType returns this so it can be chained when the fragment is created.
     */
    var sourceType = 0

    fun withSourceType(type: Int): WallpaperList4SearchFragment {
        sourceType = type
        return this
    }

    fun setKeywordOnly(newKeyword: String) {
        keyword = newKeyword
    }

    fun searchKeyword(newKeyword: String) {
        keyword = newKeyword
        page = 1
        initOnce()
    }

    override fun initFirstLoad() {
        super.initFirstLoad()

        presenter = SearchPresenter()
        presenter?.attachView(this)

        adapter = WallPaperListAdapter(
            requireActivity(),
            wallpapers,
            true,
            sourceType
        ).apply {
            setPrimaryAdTag(AdTag.AD_33024)
            setSecondaryAdTag(AdTag.AD_33016)
        }

        adapter?.loadMoreModule?.loadMoreView = LoadMoreFooter(requireContext(), StringCipher.decrypt(""))
        // Load more is triggered while this many items are still left below the visible part of
        // the list.
        adapter?.loadMoreModule?.preLoadNumber = pageSize

        EventBus.getDefault().register(this)
    }

    override fun initOnce() {
        super.initOnce()

        // With an empty keyword no request is sent and the list keeps whatever it showed.
        if (!TextUtils.isEmpty(keyword)) {
            presenter?.searchWallpaper(
                keyword,
                page,
                pageSize,
                sourceType
            )
        }
    }

    override fun initView() {
        super.initView()

        // The adapter is created in initFirstLoad, so it is null here unless that method has
        // already run.
        rcvWallpaperListFrag.setLayoutManager(GridLayoutManager(requireContext(), 2))
        rcvWallpaperListFrag.setAdapter(adapter)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_search_result
    }

    override fun loadFirstData() {
        super.loadFirstData()

        // Position indexes the adapter's own data, which holds the ad items as well, and the whole
        // list is passed so the detail screen can move between entries.
        adapter?.setOnItemClickListener { adapter, view, position ->
            val dataList = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.openDetail(
                requireContext(),
                WallPaperListState(dataList, position),
                pageTag = PageTag.SEARCH,
                sourceType = sourceType
            )
            WallPaperModuleHelper.recordWallpaperAction(4, dataList[position].id)
        }

        // Requests the current page, which onSearchResult has already advanced.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            initOnce()
        }
    }

    override fun onSearchResult(list: ArrayList<WallPaperBean>, keyword: String) {
        // Page 1 means the first results of a new search.
        if (page == 1) {
            rcvWallpaperListFrag.scrollToPosition(0)

            // Resetting first makes ad placement start over for the new result list.
            dataHelper.reset()
            adapter?.setList(dataHelper.insertAdItems(list) { bean, adType ->
                dataHelper.markAdType(bean, adType)
            })

            // The empty view is set only when the first page has no items.
            if (list.size == 0) {
                val v = LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.layout_empty_for_search_wallpaper_list,
                        null
                    )
                adapter?.setEmptyView(v)

                // 通知空状态
                EventBus.getDefault().post(
                    ListLoadStateEvent(
                        sourceType,
                        false
                    )
                )
            } else {
                // 通知列表有数据加载
                EventBus.getDefault().post(
                    ListLoadStateEvent(
                        sourceType,
                        true
                    )
                )
            }

            // 上报查询结果
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    pageSource = StringCipher.decrypt(""),
                    customView = StringCipher.decrypt(""),
                    actionType = StringCipher.decrypt(""),
                    actionPosition = StringCipher.decrypt(""),
                    actionResult = StringCipher.decrypt(
                        if (list.size == 0) "" else ""
                    ),
                    actionContent = StringCipher.decrypt(
                        if (sourceType == 0) "" else ""
                    )
                )
            )

        } else {
            adapter?.addData(dataHelper.insertAdItems(list) { bean, adType ->
                dataHelper.markAdType(bean, adType)
            })
        }
        // With pageSize 10, a page of 10 items calls loadMoreComplete and moves page from 1 to 2,
        // while 7 items calls loadMoreEnd and leaves page unchanged, so scrolling asks for nothing
        // more.
        if (list.size >= pageSize) {
            adapter?.loadMoreModule?.loadMoreComplete()
            page++
        } else {
            adapter?.loadMoreModule?.loadMoreEnd()
        }
    }

    /**
     * page is not advanced here, so a later load-more asks for the same page again, and only a
     * failed first page shows the empty view and posts an empty state.
     */
    override fun onLoadFailed(code: Int) {
        try {
            adapter?.loadMoreModule?.loadMoreComplete()
            if (page == 1) {
                val v = LayoutInflater.from(requireContext())
                    .inflate(
                        R.layout.layout_empty_for_search_wallpaper_list,
                        null
                    )
                adapter?.setEmptyView(v)

                // 通知空状态
                EventBus.getDefault().post(
                    ListLoadStateEvent(
                        sourceType,
                        false
                    )
                )
            }
        } catch (e: Exception) {
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initFirstLoad.
        EventBus.getDefault().unregister(this)
    }

    // 同步列表中壁纸的收藏/点赞状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {

        // Stays -1 when no shown wallpaper has the event's id.
        var position = -1
        val dataList = adapter?.data as ArrayList<WallPaperBean>
        for (index in dataList.indices) {
            val bean = dataList[index]
            if (bean.id == event.wallpaperId) {
                position = index
                // Only the first matching branch runs, changing one count by exactly one and
                // setting the matching status.
                if (event.isCollect()) {
                    bean.collectNum += 1
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    bean.likeNum += 1
                    bean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    bean.collectNum -= 1
                    bean.collectStatus = false
                } else if (event.isCancelLike()) {
                    bean.likeNum -= 1
                    bean.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + bean)
                // Only the first item with the id is updated.
                break
            }
        }
        // Redraws only the row whose data changed.
        adapter?.notifyItemChanged(position)
    }

}
