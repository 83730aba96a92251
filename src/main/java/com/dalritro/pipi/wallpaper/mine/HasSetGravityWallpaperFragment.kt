/*
 * Shows a paged two-column grid of gravity wallpapers with pull-to-refresh and load-more.
 * initFirstLoad builds the adapter and registers for events, initView attaches the adapter to the
 * grid, and loadFirstData wires the refresh, click and load-more listeners. initView and
 * loadFirstData read the lateinit adapter, so initFirstLoad must run before them. Each request
 * goes through initOnce with the shared page and pageSize, and the presenter answers through
 * onDataLoaded or onLoadFailed. Those two methods either replace or extend the list and decide
 * whether paging continues. Status events keep the collect and like counts of the shown items
 * current.
 */
package com.dalritro.pipi.wallpaper.mine

import android.view.LayoutInflater
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.adapter.GravityWallpaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.GravityWallpaperView
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperStatusEvent
import unnamed.WallpaperListPresenter

/**
 * 已设置的重力图片
 */
class HasSetGravityWallpaperFragment: BaseFragment() , GravityWallpaperView {
    /**
     * Built on first use and given this fragment as its GravityWallpaperView.
     */
    private val presenter: WallpaperListPresenter by lazy{
        WallpaperListPresenter(this)
    }
    var wallPapers = ArrayList<WallPaperBean>()
    /**
     * Next page to request: refresh resets it to 1, and onDataLoaded raises it only after a full
     * page arrives.
     */
    var page = 1
    /**
     * Serves as the request size, the full-page threshold and the load-more preload count.
     */
    private var pageSize = 10
    override fun getLayoutId() = R.layout.fragment_has_set_wallpaper

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    /**
     * 同步收藏/点赞状态的变化到列表中第一个匹配的壁纸
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Only the first bean with a matching id changes. Only one flag applies, tested in this
        // order: collect, like, cancel collect, cancel like.
        for (bean in adapter.data) {
            if (bean.id == event.getWallpaperId()) {
                if (event.isCollect()) {
                    bean.collectNum++
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    bean.likeNum++
                    bean.likeStatus = true
                } else if (event.isCancelCollect()) {
                    bean.collectNum--
                    bean.collectStatus = false
                } else if (event.isCancelLike()) {
                    bean.likeNum--
                    bean.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + bean)
                break
            }
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        adapter = GravityWallpaperListAdapter()
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(requireContext(), getLoadingHint())
        // Asks the load-more module to fire pageSize items before the end of the list.
        adapter.loadMoreModule.preLoadNumber = pageSize
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
    }

    private fun getLoadingHint(): String {
        return StringCipher.decrypt("")
    }

    private fun refreshFromStart() {
        // With page back at 1, the next result replaces the list instead of being appended.
        page = 1

        initOnce()
    }

    private fun getEmptyHint(): String {
        return StringCipher.decrypt("")
    }

    private fun finishRefresh3() {
        // If the view is already gone, view!! throws and the exception is swallowed here.
        try {
            view!!.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList).finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onLoadFailed(i: Int) {
        try {
            finishRefresh3()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {
        }
        // An empty view is shown only when the first page fails. Failures on later pages keep the
        // items already loaded.
        if (page == 1) {
            context?.let {
                val view = LayoutInflater.from(it).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
                adapter.setEmptyView(view)
            }
        }
    }

    override fun initOnce() {
        super.initOnce()
        presenter.loadGravityWallpaperList(page, pageSize)
    }

    override fun onDataLoaded(list: ArrayList<GravityBean>) {
        // With 10 items on page 1, setList runs, loading completes and page becomes 2. If page 2
        // then returns 4 items, addData runs, loadMoreEnd is called and page stays 2.
        if (page == 1) {
            finishRefresh3()
            adapter.setList(list)
            if (list.size == 0) {
                context?.let {
                    val view = LayoutInflater.from(it).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
                    adapter.setEmptyView(view)
                }
            }
        } else {
            adapter.addData(list)
        }

        // A full page means more may exist. Exactly 10 last items cost one extra request that
        // comes back short and ends paging.
        if(list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page ++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        super.initView()
        view!!.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        view!!.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).layoutManager =
                GridLayoutManager(requireContext(), 2)
        view!!.findViewById<RecyclerView>(R.id.rcvWallpaperListFrag).adapter = adapter
    }

    lateinit var adapter: GravityWallpaperListAdapter
    override fun loadFirstData() {
        super.loadFirstData()
        view!!.findViewById<SmartRefreshLayout>(R.id.srlWallPaperList)
            .setOnRefreshListener {
                refreshFromStart()
            }

        adapter.setOnItemClickListener { adapter, view, i ->
            GravityPreviewActivity.start(requireContext(), GravityBeanList().apply {
                position = i
                // The preview gets the adapter's own list together with the tapped position.
                listData = adapter.data as ArrayList<GravityBean>
            })
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            // Requests the current page, which onDataLoaded has already advanced past the last
            // full one.
            initOnce()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
