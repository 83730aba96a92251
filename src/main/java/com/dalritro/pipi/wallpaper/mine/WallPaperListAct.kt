package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.LoadMoreFooter
import unnamed.PagedListView
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperListPresenter

class WallPaperListAct : BaseActivity(), PagedListView {

    lateinit var dataLoader: WallpaperListPresenter
    lateinit var adapter: WallPaperListAdapter
    var wallPaperList: ArrayList<WallPaperBean> = arrayListOf()
    var pageTitle: String = ""
    var keyword: String = ""
    var page: Int = 1
    var pageSize: Int = 10

    private fun mapKeywordLabel(key: String): String = when (key) {
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        else -> " "
    }

    private fun titleForKeyword(key: String): String = when (key) {
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        StringCipher.decrypt("") -> StringCipher.decrypt("")
        else -> StringCipher.decrypt("")
    }

    private fun resolveCategory(key: String): String =
        if (key == StringCipher.decrypt("")) {
            StringCipher.decrypt("")
        } else {
            StringCipher.decrypt("")
        }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent){
        val wallPaperList = adapter.data as ArrayList<WallPaperBean>

        wallPaperList.forEach {
            if (it.id == event.wallPaperId()){
                if (event.isCollect()) {//收藏
                    it.collectNum++
                    it.collectStatus = true
                } else if (event.isLike()) {//点赞
                    it.likeNum++
                    it.likeStatus = true
                } else if (event.isCancelCollect()){//取消收藏
                    it.collectNum--
                    it.collectStatus = false
                } else if (event.isCancelLike()){//取消点赞
                    it.likeNum--
                    it.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + it)
                return
            }
        }
    }

    override fun initBackButton() {
        super.initBackButton()
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setOnRefreshListener { 
            resetAndLoad()
        }

        adapter.setOnItemClickListener { adapter, view, position ->
            val wallPaperList = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.DetailLauncher.startDetail(
                this,
                WallPaperListState(wallPaperList, position),
                pageTag = PageTag.MINE
            )
            WallPaperModuleHelper.reportWallPaper(4, wallPaperList[position].id)
        }

        adapter.loadMoreModule.setOnLoadMoreListener { initData() }

    }
    private fun resetAndLoad() {
        page = 1
        initData()
    }
    override fun getLayoutId(): Int = R.layout.layout_act_wall_paper_list

    override fun initViews() {
        super.initViews()
        findViewById<TextView>(R.id.tvTitle).text = pageTitle
        findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).setRefreshHeader(ClassicsHeader(this))

        findViewById<RecyclerView>(R.id.listWallPaperListAct).let {
            it.layoutManager = GridLayoutManager(this@WallPaperListAct, 2)
            it.adapter = adapter
        }
    }

    override fun initData() {
        super.initData()
        dataLoader.requestWallPaperList(page, keyword, pageSize)
    }

    override fun initWidgets() {
        super.initWidgets()
        keyword = intent.getStringExtra(StringCipher.decrypt("")) ?: ""
        pageSize = when (keyword) {
            StringCipher.decrypt("") -> 50
            else -> 10
        }
        pageTitle = titleForKeyword(keyword)
        adapter = WallPaperListAdapter(this, wallPaperList, false)
        adapter.loadMoreModule.setLoadMoreView(LoadMoreFooter(this, resolveCategory(keyword)))
        adapter.loadMoreModule.setPreLoadNumber(pageSize)

        dataLoader = WallpaperListPresenter(this)

        EventBus.getDefault().register(this)
    }

    override fun onDataLoaded(data: ArrayList<WallPaperBean>) {
        if (page == 1) {
            hideRefresh()
            adapter.setList(data)
            if (data.size == 0){
                val emptyView = LayoutInflater.from(this@WallPaperListAct).inflate(R.layout.layout_empty_for_wallpaper_list,null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = mapKeywordLabel(keyword)
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(data)
        }

        if (data.size >= pageSize && keyword != StringCipher.decrypt("")) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * 加载数据出现异常
     * @param errType Int
     */
    override fun onLoadError(errType: Int) {
        try {
            hideRefresh()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        if (page == 1) {
            val emptyView = LayoutInflater.from(this@WallPaperListAct).inflate(R.layout.layout_empty_for_wallpaper_list,null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = mapKeywordLabel(keyword)
            adapter.setEmptyView(emptyView)
        }
    }

    fun hideRefresh() {
        try {
            findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (_: Exception) {
        }
    }
}
