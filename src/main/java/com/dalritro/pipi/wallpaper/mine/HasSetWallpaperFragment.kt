/*
 * Shows a paged two-column grid of wallpapers for one list type, loaded through a presenter, and
 * keeps like and collect counters in step with status events. Because adapter is lateinit and
 * created in initFirstLoad, initView and loadFirstData need that hook to have run first. initOnce
 * requests page pageNum, and the presenter answers through onLoadSuccess or onLoadError. The
 * shared pageNum decides whether results replace or extend the list, and it only moves forward
 * when a full page arrives. Pull-to-refresh resets it to 1, and load-more reuses the same request
 * path.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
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
import unnamed.MineWallpaperView
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperListPresenter

/**
 * 已设壁纸
 */
class HasSetWallpaperFragment : BaseFragment(), MineWallpaperView {


    // 列表类型
    var listType: Int = 0
    /**
     * Chainable setter that returns the same fragment; set it before initFirstLoad, because the
     * adapter and every loadPage call read listType.
     */
    fun withListType(type: Int): HasSetWallpaperFragment {
        listType = type;
        return this;
    }


    /**
     * Decrypted again on every read; used as the text of the empty-state layout.
     */
    private val emptyText: String
        get() = StringCipher.decrypt("")

    private val footerText: String
        get() = StringCipher.decrypt("")

    /**
     * Created on first use in initOnce, with this fragment as the view that receives load
     * callbacks.
     */
    private val minePresenter by lazy {
        WallpaperListPresenter(this)
    }


    lateinit var adapter: WallPaperListAdapter


    /**
     * Only the starting list handed to the adapter; later pages go through setNewData and addData
     * on the adapter.
     */
    var wallPapers: ArrayList<WallPaperBean> = ArrayList()

    /**
     * Next page to request. Example: after two full pages of 10 it is 3; refreshData sets it back
     * to 1.
     */
    var pageNum = 1

    /**
     * Serves as the request size, the full-page test in onLoadSuccess and the load-more preload
     * count.
     */
    private val pageSize = 10


    override fun getLayoutId(): Int {
        return R.layout.fragment_has_set_wallpaper;
    }


    /**
     * Resetting to 1 makes onLoadSuccess replace the list instead of appending to it.
     */
    private fun refreshData() {
        pageNum = 1;
        initOnce()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register call in initFirstLoad.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(wallPaperStatusEvent: WallPaperStatusEvent) {
        // Updates only the first bean whose id matches the event; break stops the scan there.
        for ((index, bean:WallPaperBean) in adapter.data.withIndex()) {
            if (bean.id==wallPaperStatusEvent.id()) {
                // The first true flag wins, in this order: collect, like, cancel collect, cancel
                // like; if none is set, the bean is unchanged but still logged.
                when {
                    wallPaperStatusEvent.isCollect() -> {
                        //收藏
                        bean.collectNum++
                        bean.collectStatus = true
                    }
                    wallPaperStatusEvent.isLike() -> {
                        //点赞
                        bean.likeNum++
                        bean.likeStatus = true
                    }
                    wallPaperStatusEvent.isCancelCollect() -> {
                        //取消收藏
                        bean.collectNum--
                        bean.collectStatus = false
                    }
                    wallPaperStatusEvent.isCancelLike() -> {
                        //取消点赞
                        bean.likeNum--
                        bean.likeStatus = false
                    }
                }

                Tag.log(StringCipher.decrypt("") + bean)
                break
            }
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        adapter =
            WallPaperListAdapter(requireActivity(), wallPapers, false, listType)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), footerText)
        adapter.loadMoreModule.preLoadNumber = pageSize

        // Registration lasts until onDestroy, so events are handled even while the view is torn
        // down.
        EventBus.getDefault().register(this)
    }

    override fun onLoadSuccess(wallPaperList: ArrayList<WallPaperBean>) {
        // Page 1 means a first load or a refresh, so the data is replaced and the refresh header
        // is stopped.
        if (pageNum == 1) {
            finishRefreshing()
            adapter.setNewData(wallPaperList)
            var emptyView: View
            // The empty layout is shown only for an empty first page while the fragment still has
            // a context.
            if (wallPaperList.size == 0 && context != null) {
                emptyView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                    emptyText
                adapter.setEmptyView(emptyView)
            }
        } else {
            adapter.addData(wallPaperList)
        }

        // Example: 10 items gives loadMoreComplete and pageNum 2; 7 items gives loadMoreEnd and no
        // further loads. A last page of exactly 10 leads to one more request.
        if (wallPaperList.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            ++pageNum
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    fun finishRefreshing() {
        // view is null once the view is destroyed, and the safe calls then do nothing; any thrown
        // exception is swallowed.
        try {
            view?.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)?.finishRefresh()
        } catch (e: Exception) {
            // 忽略
        }
    }

    /**
     * Stops both loading indicators and leaves pageNum unchanged, so a later load-more asks for
     * the same page again.
     */
    override fun onLoadError(code: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
            // 忽略
        }
        var emptyView: View
        // On later pages the items already shown stay, and no empty layout is set.
        if (pageNum == 1 && context != null) {
            emptyView = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                emptyText
            adapter.setEmptyView(emptyView)
        }
    }

    override fun initOnce() {
        super.initOnce()
        // Reads the current pageNum, so the first load, refresh and load-more all share this one
        // call.
        minePresenter.loadPage(pageNum, pageSize, listType)
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
            GridLayoutManager(
                requireContext(),
                2
            )
        requireView().findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    override fun loadFirstData() {
        super.loadFirstData()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener {
                refreshData()
            }

        // Opens the detail screen with the whole current list and the tapped position, then
        // reports stat event 4 with that item's id.
        adapter.setOnItemClickListener { adapter, _, position ->
            var mine = adapter.data as ArrayList<WallPaperBean>
            DetailPresenter.showDetail(
                requireContext(), WallPaperListState(mine, position),
                pageTag = PageTag.MINE, listType = listType
            )
            WallPaperModuleHelper.reportStatEventWithCallback(
                4,
                mine[position].id
            )

        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
