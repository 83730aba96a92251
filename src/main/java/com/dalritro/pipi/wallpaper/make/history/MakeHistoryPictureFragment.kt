/*
 * Pages the user's wallpapers into a two-column grid with pull-to-refresh and load-more, and opens
 * the detail screen when an item is clicked. Refresh and load-more both go through initOnce, which
 * requests the current page. onWallpapersLoaded then replaces or appends data and advances page,
 * while onLoadError only stops the refresh indicator.
 */
package com.dalritro.pipi.wallpaper.make.history

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.fragment_wall_paper_list_mine.*
import unnamed.AuthorView
import unnamed.LoadMoreFooter
import unnamed.StringCipher.unpackEncodedString
import unnamed.WallPaperListState

open class MakeHistoryPictureFragment :BaseFragment(), AuthorView {

    private val adapter = MakeHistoryAdapter()
    val presenter by lazy {
        HomePresenter(this)
    }
    //当前请求的页
    var page :Int = 1


    override fun getLayoutId(): Int {
        return R.layout.fragment_wall_paper_list_mine
    }

    override fun initFirstLoad() {
        presenter.setWallPaperViewChecked(this)


        adapter.loadMoreModule
            .loadMoreView = LoadMoreFooter(requireContext(), getSourceKey())
        // Load-more fires when the list is within two items of its end.
        adapter.loadMoreModule.preLoadNumber = 2
    }

    private fun getSourceKey() = unpackEncodedString("")


    override fun initOnce() {

        presenter.requestWallPapersSorted(page)

    }

    private fun showEmptyView() {
        val v = LayoutInflater.from(requireContext()).inflate(
            R.layout.layout_empty_for_wallpaper_list,
            null
        )
        v.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = unpackEncodedString("")
        adapter.setEmptyView(v)
    }


    override fun initView() {
        rcvWallpaperListFrag.layoutManager = GridLayoutManager(requireContext(), 2)
        rcvWallpaperListFrag.adapter = adapter

        srlWallPaperList.setRefreshHeader(ClassicsHeader(requireContext()))

    }

    override fun loadFirstData() {
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            openWallpaperDetail(adapter.data as ArrayList<WallPaperBean>, position)
        }

        // Refresh restarts from page 1, so the reply replaces the list instead of appending to it.
        srlWallPaperList.setOnRefreshListener { event ->
            page = 1
            initOnce()
        }
    }

    /**
     * Any exception from finishRefresh is discarded, so the load callbacks never throw it.
     */
    private fun finishRefreshSafely() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (_: Exception) {
        }
    }

    /**
     * Open so subclasses can change how a click opens details; it receives the adapter's whole
     * list and the clicked index.
     */
    open fun openWallpaperDetail(list: ArrayList<WallPaperBean>, initPosition: Int) {
        DetailPresenter.launch(requireContext(), WallPaperListState(list, initPosition), source = PageTag.MAKE_FOR_MINE, wallpaperType = 1)
    }

    override fun onWallpapersLoaded(list: ArrayList<WallPaperBean>) {
        finishRefreshSafely()
        // Example: page 1 returns 20 items, so the data is replaced and page becomes 2; a later
        // load-more for page 2 that returns nothing appends nothing, ends load-more and leaves
        // page at 2.
        if (page == 1) {
            if (list.size == 0) showEmptyView()
            adapter.setNewData(list)
        } else {
            adapter.addData(list)
        }
        if (list.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            page += 1
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    /**
     * page and the load-more state are left unchanged, so the next attempt asks for the same page.
     */
    override fun onLoadError(wallpaperPosition: Int) {
        finishRefreshSafely()
    }

}
