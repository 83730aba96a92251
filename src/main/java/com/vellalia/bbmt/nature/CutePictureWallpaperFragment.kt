/*
 * Shows a two-column, paged grid of wallpapers for one category and tab position, with
 * pull-to-refresh and load-more. Requests go out through loadPage to HomePresenter, and the
 * results come back through the HomeItemView callbacks, mainly performHomeTabListData. The shared
 * page counter links the two sides: a refresh resets it to 1, and it only moves forward after a
 * full page has arrived. setCategory must be called before the first load, and initFirstLoad must
 * build the adapter and presenter before any other method uses them.
 */
package com.vellalia.bbmt.nature

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.vellalia.bbmt.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.nature.NatureWallPaperListC2Adapter

import unnamed.CoverLoader
import unnamed.HomeItemView
import unnamed.WallPaperListState

class CutePictureWallpaperFragment : BaseFragment(), HomeItemView {
    private var tabPosition = 0
    private lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    private lateinit var presenter: HomePresenter
    private val wallpapers = arrayListOf<WallPaperBean>()
    private val listDataHelper = ListDataHelper()
    /**
     * One-based page index. A value of 1 tells performHomeTabListData to replace the list instead
     * of appending to it.
     */
    private var page = 1
    /**
     * Also used as the load-more preload distance. A response shorter than this ends paging.
     */
    private val pageSize = 26
    /**
     * While this is null, loadPage sends no request, so the grid stays empty.
     */
    private var category: CategoryBean? = null

    /**
     * Returns this so calls can be chained when the fragment is built. It must be set before
     * initOnce triggers the first request.
     */
    fun setCategory(category: CategoryBean?): CutePictureWallpaperFragment {
        this.category = category
        return this
    }

    fun setTabPosition(type: Int): CutePictureWallpaperFragment {
        this.tabPosition = type
        return this
    }

    /**
     * Setting page to 1 first makes the next result replace the current list and reset the ad
     * insertion state.
     */
    private fun reloadFirstPage() {
        page = 1
        loadPage()
    }

    private fun loadPage() {
        category?.let {
            presenter.requestWallPapersByCategory(it.id, page, pageSize, tabPosition)
        }
    }

    /**
     * The lookup runs when the view may already be gone, and the cast may fail. Any exception is
     * swallowed so that ending the refresh can never crash.
     */
    private fun finishRefreshSafely() {
        try {
            val srlHomeTab = findViewCached(com.dalritro.pipi.wallpaper.R.id.srlHomeTab) as SmartRefreshLayout?
            srlHomeTab?.finishRefresh()
        } catch (_: Exception) {
        }
    }

    override fun initFirstLoad() {
        super.initFirstLoad()

        // adapter and presenter are lateinit, so initView and loadFirstData would throw if they
        // ran before this point.
        adapter = NatureWallPaperListC2Adapter(
            requireActivity(),
            wallpapers
        ).apply {
            val dd = CoverLoader(requireContext())
            loadMoreModule.loadMoreView = dd
            loadMoreModule.preLoadNumber = pageSize
        }
        presenter = HomePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }

    @JvmField
    val viewCache12: MutableMap<Int, View> = mutableMapOf()
    override fun clearViewCache() {
        this.viewCache12.clear()
    }

    /**
     * Only successful lookups are cached. A missing view, or a call made while getView() is null,
     * returns null and is looked up again on the next call.
     */
    override fun findViewCached(viewId: Int): View? {
        var view = this.viewCache12[viewId]
        if (view == null) {
            val rootView: View? = getView()
            if (rootView != null) {
                view = rootView.findViewById<View>(viewId)
                if (view != null) {
                    this.viewCache12[viewId] = view
                    return view
                }
            }

            return null
        } else {
            return view
        }
    }

    /**
     * Clearing the cache stops views from the destroyed hierarchy being returned after the view is
     * recreated.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun onDayRecommend(info: HomeDayRecommendInfo) {
    }

    override fun onLoadMoreComplete(count: Int) {
        try {
            finishRefreshSafely()

            adapter.loadMoreModule.loadMoreComplete()
        } catch (e:Exception){

        }
    }

    override fun performHomeTabListData(list: ArrayList<WallPaperBean>) {
        // For the first page, listDataHelper is reset before ad items are inserted, so ad
        // placement starts over for the new list.
        if (page == 1) {
            finishRefreshSafely()
            listDataHelper.reset()
            adapter.setList(
                listDataHelper.insertAdItems(list) { bean, type ->
                    listDataHelper.markAdType(bean, type)
                }
            )
            // The empty view is set only when the first page comes back empty. An empty later page
            // only ends load-more.
            if (list.isEmpty()) {
                try {
                    val emptyView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    adapter.setEmptyView(emptyView)
                } catch (_: Exception) {
                }
            }
        } else {
            adapter.addData(
                listDataHelper.insertAdItems(list) { bean, type ->
                    listDataHelper.markAdType(bean, type)
                }
            )
        }
        // With pageSize 26, a page of 26 items completes loading and moves page from 1 to 2. A
        // page of 25 calls loadMoreEnd and leaves page unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }


    override fun initView() {
        super.initView()

        (findViewCached(com.dalritro.pipi.wallpaper.R.id.srlHomeTab) as SmartRefreshLayout)
            .setRefreshHeader(ClassicsHeader(context))
        (findViewCached(com.dalritro.pipi.wallpaper.R.id.listHomeTab) as RecyclerView)
            .setLayoutManager(GridLayoutManager(context, 2))
        (findViewCached(com.dalritro.pipi.wallpaper.R.id.listHomeTab) as RecyclerView)
            .setAdapter(adapter)
        (findViewCached(com.dalritro.pipi.wallpaper.R.id.imgHomeListTop) as ImageView?)?.setVisibility(View.GONE)
    }

    override fun initOnce() {
        super.initOnce()

        loadPage()
    }

    override fun initListeners() {
        super.initListeners()
        (findViewCached(com.dalritro.pipi.wallpaper.R.id.srlHomeTab) as SmartRefreshLayout)
            .setOnRefreshListener { reloadFirstPage() }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        adapter.setOnItemClickListener { adapter, view, position ->
            if (DebouncingUtils.isValid(view, 1000)) {
                val data = adapter.data as ArrayList<WallPaperBean>
                val item = data[position]
                // Only items of type 0, 1 or 2 open the detail screen. Clicks on other types do
                // nothing.
                if (item.type == 0 ||
                    item.type == 1 || item.type == 2
                ) {
                    //获取可操作的位置
                    val other = ArrayList(data.filter {
                        it.type == 0
                                || it.type == 1
                                || it.type == 2
                    })
                    val index = other.indexOfFirst { it.id == item.id }
                    // If the id is not found, indexOfFirst returns -1, and this turns it into 0.
                    val newIndex = index.coerceAtLeast(0)
                    DetailPresenter.openDetail(
                        requireContext(),
                        WallPaperListState(other, newIndex),
                        pageTag = PageTag.MAIN,
                        category = category,
                        tabPosition = tabPosition
                    )
                }
            }
        }
        // Requests the current page, which was already advanced after the previous full page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            loadPage()
        }
    }
}
