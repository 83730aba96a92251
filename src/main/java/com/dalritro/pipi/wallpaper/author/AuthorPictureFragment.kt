/*
 * Lists one author's wallpapers in a two-column grid, one page at a time. initOnce asks
 * HomePresenter to search the author name for the current page, and the adapter's load-more
 * listener calls it again near the bottom of the list. Results come back through onDataLoaded,
 * which replaces or appends data, advances page and tells the load-more footer whether more may
 * follow, while onLoadError only stops the refresh indicator. Tapping a cell opens the detail
 * screen with all loaded items.
 */
package com.dalritro.pipi.wallpaper.author

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import unnamed.AuthorView
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperListState

open class AuthorPictureFragment() : BaseFragment(), AuthorView {
    val homePresenter by lazy { HomePresenter(this) }
    private val authorAdapter = AuthorAdapter()
    /**
     * Holds the next page to request, starting at 1. It grows only after a non-empty result, so
     * after an error or an empty page the next request asks for the same page again.
     */
    var page = 1
    var authorName: String = ""
    private val REQUEST_KEY_STRING: String
        get() = StringCipher.decrypt("")

    constructor(authorName: String) : this() {
        this.authorName = authorName
    }

    /**
     * requireView throws once the fragment has no view, so callbacks that arrive after that are
     * swallowed here instead of crashing.
     */
    private fun finishRefreshSafely() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (ignored : Exception){}
    }

    override fun initFirstLoad() {
        // 设置该Presenter的View为当前的Fragment
        homePresenter.setWallPaperViewChecked(this)

        authorAdapter.loadMoreModule.loadMoreView =
            LoadMoreFooter(requireContext(), REQUEST_KEY_STRING)
        authorAdapter.loadMoreModule.preLoadNumber = 2 //距离底部最后多少item触发loadMore回调#onLoadMore
    }

    override fun getLayoutId(): Int = R.layout.fragment_wall_paper_list_mine

    override fun onLoadError(code: Int) {
        finishRefreshSafely()
    }

    override fun onDataLoaded(wallPapers: ArrayList<WallPaperBean>) {
        finishRefreshSafely()
        if (page == 1) {
            authorAdapter.setList(wallPapers)
        } else {
            authorAdapter.addData(wallPapers)
        }

        // An empty page marks the end, so the footer stops asking for more, and page is left
        // unchanged.
        if (wallPapers.size == 0) {
            authorAdapter.loadMoreModule.loadMoreEnd()
        } else {
            page++
            authorAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initOnce() {
        // 壁纸数据
        homePresenter.requestSearch(page, authorName, 1)
    }

    override fun initView() {
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = authorAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
    }

    override fun loadFirstData() {
        // Load more reuses initOnce, which reads the current page, so each trigger requests the
        // page after the last non-empty one.
        authorAdapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }

        authorAdapter.setOnItemClickListener { adapter, view, position ->
            openDetail(adapter.data as ArrayList<WallPaperBean>, position)
        }
    }

    open fun openDetail(originList: ArrayList<WallPaperBean>, position: Int) {
        DetailPresenter.launch(
            requireContext(),
            WallPaperListState(originList, position),
            pageTag = PageTag.AUTHOR_VIEW,
            type = 1
        )
    }
}
