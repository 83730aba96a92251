/*
 * Shows a paged two-column grid of wallpapers for a keyword and tag id, with pull-to-refresh and
 * load-more. initFirstLoad builds the adapter and presenter and registers for EventBus events,
 * initView attaches the adapter to the list, and loadFirstData wires the refresh, click and
 * load-more listeners. Each request goes through initOnce to the presenter, which answers through
 * onDataLoaded or onLoadFailed. Those callbacks fill the adapter and advance page. Like and
 * collect events patch items already in the adapter.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.LoadMoreFooter
import unnamed.PagedListView
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperListPresenter

class WallpaperList4MineFragment : BaseFragment(), PagedListView {
    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    /**
     * Passed on to the adapter, to each presenter request and to the detail screen launch.
     */
    var tagId: Int = 0
    lateinit var presenter: WallpaperListPresenter
    var keyword: String = ""
    /**
     * Chainable setters; keyword has to be set before initFirstLoad, since pageSize and the footer
     * are derived from it there.
     */
    fun withKeyword(keyword: String) = apply { this.keyword = keyword }
    fun withTagId(id: Int) = apply { this.tagId = id }
    lateinit var adapter: WallPaperListAdapter
    var wallpapers: ArrayList<WallPaperBean> = arrayListOf()
    /**
     * Next page to request. It starts at 1, grows only after a full page arrives, and refresh
     * resets it.
     */
    var page = 1
    /**
     * Exceptions are swallowed so that a callback arriving after the refresh layout is gone does
     * not crash.
     */
    fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * page is left unchanged, so the next load-more or refresh asks for the same page again.
     */
    override fun onLoadFailed(page: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // Only a failed first page replaces the list with the empty hint; later failures keep what
        // is already shown.
        if (this.page == 1) {
            context?.let {
                adapter.setEmptyView(
                    LayoutInflater.from(it)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                        .apply {
                            findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                                .setText(emptyHintFor(keyword))
                        }
                )
            }
        }
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {
        // Page 1 replaces the whole list (first load or refresh); later pages are appended.
        if (this.page == 1) {
            finishRefreshing()
            adapter.setList(data)
            if (data.size == 0) {
                context?.let {
                    adapter.setEmptyView(
                        LayoutInflater.from(it)
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                            .apply {
                                findViewById<TextView>(R.id.tvEmptyForWallpaperList)
                                    .setText(emptyHintFor(keyword))
                            }
                    )
                }
            }
        } else {
            adapter.addData(data)
        }
        // A short page marks the end: with pageSize 10 and 7 items returned, loadMoreEnd is called
        // and page stays put. For one decrypted keyword constant the list also ends after its
        // first page.
        if (data.size < pageSize || keyword == StringCipher.decrypt("")) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            adapter.loadMoreModule.loadMoreComplete()
            // The page counter advances only here, after a full page that is not that special
            // keyword.
            this.page += 1
        }
    }

    /**
     * Maps the keyword to the empty-list hint by comparing it with decrypted constants; a keyword
     * that matches none gives a single space.
     */
    private fun emptyHintFor(keyword: String): String {
        return when (keyword) {
            StringCipher.decrypt("") -> {
                StringCipher.decrypt("")
            }

            StringCipher.decrypt("") -> {
                StringCipher.decrypt("")
            }

            StringCipher.decrypt("") -> {
                StringCipher.decrypt("")
            }

            StringCipher.decrypt("") -> {
                StringCipher.decrypt("")
            }

            else -> {
                " "
            }
        }
    }

    /**
     * Chooses the label passed to the load-more footer, with a decrypted default for every other
     * keyword.
     */
    private fun mapSortKey(keyword: String): String {
        return when (keyword) {
            StringCipher.decrypt("") -> {
                StringCipher.decrypt("")
            }

            else -> {
                StringCipher.decrypt("")
            }
        }
    }


    private var pageSize = 10
    private fun resetAndReload() {
        page = 1
        initOnce()
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        // Uses 50 for one decrypted keyword constant and 10 otherwise; onDataLoaded compares
        // against this value to detect the last page.
        pageSize = if (keyword == StringCipher.decrypt("")) 50 else 10
        adapter = WallPaperListAdapter(requireActivity(), wallpapers, false, tagId)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), mapSortKey(keyword))
        // Using pageSize here asks for the next page that many items before the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = WallpaperListPresenter(this)
        // Paired with unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    override fun initOnce() {
        super.initOnce()
        // Requests the current page. First load, refresh and load-more all go through here.
        presenter.loadData(page, keyword, pageSize, tag = tagId)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun initView() {
        super.initView()
        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))
        rcvWallpaperListFrag.apply {
            layoutManager = GridLayoutManager(requireContext(), 2)
            this.adapter = this@WallpaperList4MineFragment.adapter
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        srlWallPaperList.setOnRefreshListener { resetAndReload() }
        // Passes the whole current list and the tapped position to the detail screen, then reports
        // event code 4 with that wallpaper's id.
        adapter.setOnItemClickListener { adapter, _, pos ->
            val data = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.launcher
                .launch(
                    requireContext(),
                    WallPaperListState(data, pos),
                    tag = PageTag.MINE,
                    tagId = tagId
                )
            WallPaperModuleHelper.reportStatEventWithCallback(
                4,
                data[pos].id
            )
        }
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }

    /**
     * Runs on the main thread and changes only the first item whose id matches. The flags are
     * checked in the order collect, like, uncollect, unlike, so at most one change is applied per
     * event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        (adapter.data as ArrayList<WallPaperBean>).forEach {
            if (it.id == event.wallpaperId) {
                if (event.isCollect) {
                    it.collectNum++
                    it.collectStatus = true
                } else if (event.isLike) {
                    it.likeNum++
                    it.likeStatus = true
                } else if (event.isUnCollect) {
                    it.collectNum--
                    it.collectStatus = false
                } else if (event.isUnLike) {
                    it.likeNum--
                    it.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + it)
                return
            }
        }
    }
}
