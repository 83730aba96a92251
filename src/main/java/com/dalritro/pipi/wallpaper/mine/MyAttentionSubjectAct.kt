/*
 * Shows a paged, pull-to-refresh vertical list of tag groups. initData asks the presenter for page
 * currentPage of pageSize groups, and the presenter answers through onLoadSuccess or onLoadError.
 * Pull-to-refresh resets currentPage to 1 and reloads, while load-more requests currentPage again.
 * currentPage only advances after a full page arrives, so a short page ends paging.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_my_attention_subject.*
import kotlinx.android.synthetic.main.layout_empty_for_wallpaper_list.view.*
import unnamed.ListLoadContract
import unnamed.LoadMoreFooter
import unnamed.RefreshEvent3
import unnamed.StringCipher
import unnamed.WallpaperListPresenter

class MyAttentionSubjectAct : BaseActivity(), ListLoadContract {

    /**
     * Created lazily with this activity as its ListLoadContract callback, so results come back
     * into onLoadSuccess and onLoadError.
     */
    private val minePresenter by lazy { WallpaperListPresenter(this) }
    /**
     * The next page to request, counting from 1; page 1 replaces the list and later pages are
     * appended.
     */
    var currentPage = 1
    /**
     * Also decides whether more pages exist: a response with fewer than this many groups ends
     * load-more.
     */
    var pageSize = 4
    private val hotSubjectAdapter by lazy { HotSubjectAdapter(this) }
    override fun getLayoutId(): Int = R.layout.activity_my_attention_subject

    override fun initWidgets() {
        super.initWidgets()
    }

    override fun initData() {
        super.initData()
        minePresenter.loadPage(currentPage, pageSize)
    }

    override fun initViews() {
        super.initViews()
        srl.setRefreshHeader(ClassicsHeader(this))
        rcvList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rcvList.adapter = hotSubjectAdapter
        hotSubjectAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, StringCipher.decrypt(""))
    }

    override fun initBackButton() {
        super.initBackButton()
        imgBack.setOnClickListener(this::onBackClicked)
        srl.setOnRefreshListener(this::onRefreshRequested)
        hotSubjectAdapter.loadMoreModule.setOnLoadMoreListener(this::onLoadMoreRequested)
    }

    override fun onLoadSuccess(data: ArrayList<TagGroupBean>?) {
        data?.forEach {
            // append an extra item of view type 4 to each group
            it.list?.add(WallPaperBean(4))
        }
        // The first page replaces everything and stops the refresh animation; an empty first page
        // also installs the empty-state view.
        if (currentPage == 1) {
            hideRefreshLayout()
            hotSubjectAdapter.setList(data)
            if (data?.size == 0) {
                val emptyView =
                    LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.tvEmptyForWallpaperList.text = StringCipher.decrypt("")
                hotSubjectAdapter.setEmptyView(emptyView)
            }
        } else {
            data?.let {
                hotSubjectAdapter.addData(it)
            }
        }
        // Example: with pageSize 4, a response of 4 groups completes load-more and moves
        // currentPage from 1 to 2, while 3 groups, or a null list counted as 0, call loadMoreEnd
        // so no further page is asked for.
        if ((data?.size ?: 0) >= pageSize) {
            hotSubjectAdapter.loadMoreModule.loadMoreComplete()
            currentPage += 1
        } else {
            hotSubjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * The page argument is not used; any failure stops the refresh and clears the adapter.
     */
    override fun onLoadError(currentPage: Int) {
        hideRefreshLayout()
        hotSubjectAdapter.setList(null)
    }

    private fun hideRefreshLayout() {
        // If srl is null here, the call is skipped.
        srl?.finishRefresh()
    }

    private fun resetAndLoad() {
        // Must be reset before initData, because initData reads currentPage for the request.
        currentPage = 1
        initData()
    }

    //点击返回按钮
    private fun onBackClicked(view: View){
        finish()
    }

    private fun onRefreshRequested(refreshLayout: RefreshEvent3) {
        resetAndLoad()
    }

    private fun onLoadMoreRequested() {
        // Requests currentPage, which the previous full page has already advanced.
        initData()
    }
}
