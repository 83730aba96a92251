/*
 * Shows one category's wallpapers in a two-column grid, pulling pages from HomePresenter and
 * writing the results into a shared WallPaperListAdapter. The initial load, pull-to-refresh and
 * load-more all go through requestPage. Results come back through onDataLoaded, which replaces the
 * list when page is 1 and appends otherwise; it advances page only after a full page arrives. In
 * default-header mode the first item is retyped to 7 and spans both columns. EventBus status
 * events patch like and collect state in place, and a tap opens a detail view over only the
 * previewable items.
 */
package com.dalritro.pipi.wallpaper.cp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.HomeItemView
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperPageView
import unnamed.WallPaperStatusEvent

class WallpaperList4CpFragment : BaseFragment(), WallPaperPageView, HomeItemView {

    /**
     * Initial backing list handed to the adapter; after that, reads and writes go through
     * adapter.data.
     */
    private val wallPapers = arrayListOf<WallPaperBean>()

    // ===== 默认分组头 + 分页相关字段 =====
    var category: CategoryBean? = null         // 当前分类
    var loadState = 0                           // 请求时传给接口的加载模式，为0时才启用默认分组头
    var dataVersion = 0
    var loadedCount = 0                  // 已加载的数据总数
    var processedCount = 0               // 已处理并添加到列表的数据总数，为0时表示当前是第一条

    /**
     * True only when a category is set, it has defaultShow, and loadState is 0. This gates the
     * adapter attach, the full-width first row and the type-7 retype. initView reads it once to
     * build the span lookup, so later changes to category or loadState do not change the layout.
     */
    private fun isDefaultCategory(): Boolean {
        return category != null && category!!.defaultShow && loadState == 0
    }

    var rootHeight=0   //根布局高度，滚动超过两倍高度后显示<返回顶部>

    //当前页
    var page = 1

    //加载条数配置
    var pageSize = 26

    lateinit var adapter: WallPaperListAdapter

    lateinit var homePresenter: HomePresenter
    /**
     * Running totals of dy from onScrolled. scrollY is reset only by the back-to-top tap, not by a
     * refresh.
     */
    var secondaryScrollY = 0
    var scrollY = 0

    /**
     * 设置分类并返回自身，便于链式调用
     */
    fun withCategory(category: CategoryBean?): WallpaperList4CpFragment {
        this.category = category
        return this
    }

    /**
     * Runs on the main thread and edits only the first item whose id matches. Only the first true
     * flag applies, checked in the order collect, like, cancel-collect, cancel-like; an event with
     * both isCollect and isLike adds only the collect. Beans change in place and the adapter is
     * not notified, so visible rows show the new counts only when they are rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {

        //更新收藏点赞列表
        val wallPaperBeanList = adapter.data
        for (i in wallPaperBeanList.indices) {
            val wallPaperBean = wallPaperBeanList[i]
            if (wallPaperBean.id==event.wallpaperId) {
                if (event.isCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum + 1
                    wallPaperBean.collectStatus = true
                } else if (event.isLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum + 1
                    wallPaperBean.likeStatus = true
                } else if (event.isCancelCollect) {
                    wallPaperBean.collectNum = wallPaperBean.collectNum - 1
                    wallPaperBean.collectStatus = false
                } else if (event.isCancelLike) {
                    wallPaperBean.likeNum = wallPaperBean.likeNum - 1
                    wallPaperBean.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + wallPaperBean)
                break
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so events stop once the fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        adapter = WallPaperListAdapter(requireActivity(), wallPapers, false, 0)
        // Lets load-more fire while up to pageSize items remain below the viewport, before the
        // user hits the bottom.
        adapter.loadMoreModule.preLoadNumber = pageSize
        if (isDefaultCategory()) {
            adapter.attachFragment(this)
        }
        // requestPage depends on homePresenter, so this setup has to happen before the first
        // request or any refresh.
        homePresenter = HomePresenter(this)
        homePresenter.setWallPaperPageView(this)

        //获取根节点布局高度
        view?.findViewById<ConstraintLayout>(R.id.rootView)?.post {
            rootHeight=view?.findViewById<ConstraintLayout>(R.id.rootView)?.height?:0
        }


    }

    override fun initOnce() {
        super.initOnce()
        requestPage()
    }

    override fun initView() {
        super.initView()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setRefreshHeader(ClassicsHeader(context))
        //瀑布流列表
        val gridLayoutManager = GridLayoutManager(context, 2).apply {
            // 只在默认分组头模式下应用：第一项单独占一行
            if (isDefaultCategory()) {
                // Item 0 takes both columns; items 1 and 2 then share the second row.
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        return if (position == 0) 2 else 1
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = gridLayoutManager

        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter

    }

    override fun initListeners() {
        super.initListeners()
        // 设置下拉刷新监听器
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            resetAndLoad()
        }
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                //当newState==RecyclerView.SCROLL_STATE_IDLE表示滚动停止，=RecyclerView.SCROLL_STATE_DRAGGING表示在拖动，=RecyclerView.SCROLL_STATE_SETTLING则表示正在缓慢滚动；
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Reported each time scrolling stops.
                    EventTracker.report(StringCipher.decrypt(""), EventTracker.createEvent(
                        event = StringCipher.decrypt(""),
                        element_name = StringCipher.decrypt(""),
                        page_title = StringCipher.decrypt("")
                    ))

                    if (view?.findViewById<RecyclerView>(R.id.listHomeTab) == null) {
                        return
                    }
                    // Cast matches the GridLayoutManager installed in initView.
                    val layoutManager = view?.findViewById<RecyclerView>(R.id.listHomeTab)?.layoutManager as GridLayoutManager
                    val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    //判断是否是最后一个完全可见的item
                    if (lastVisibleItemPosition == layoutManager.getItemCount() - 1) {
                        if (adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            Tag.log(StringCipher.decrypt(""))
                            EventTracker.report(StringCipher.decrypt(""), EventTracker.createEvent(
                                event = StringCipher.decrypt(""),
                                element_name = StringCipher.decrypt(""),
                                content_title = StringCipher.decrypt(""),
                                page_title = StringCipher.decrypt("")
                            ))
                        }
                    }
                }
            }


            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // dy is positive when scrolling down and negative when scrolling up, so scrollY
                // follows the net offset.
                scrollY+=dy
                secondaryScrollY+=dy

                // With rootHeight 1000, the button appears once the net scroll passes 2000 and
                // hides again below that.
                if (scrollY>rootHeight*2){
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility=View.VISIBLE
                }else{
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility=View.GONE
                }
            }

        })


        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // Zeroed so the two-screen threshold counts from the top again.
            scrollY=0
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility=View.GONE
        }


    }

    override fun loadFirstData() {
        super.loadFirstData()
        // Click and load-more listeners are set here rather than at adapter creation.
        adapter.setOnItemClickListener { adapter, view, position ->
            openDetail(adapter, view, position)
        }
        // 加载更多监听器
        adapter.loadMoreModule.setOnLoadMoreListener {
            requestPage()
        }

    }

    /**
     * 重置页码并重新加载数据（用于下拉刷新）
     */
    private fun resetAndLoad() {
        // With page back at 1, onDataLoaded treats the response as a fresh list and resets its
        // counters.
        page = 1
        requestPage()
    }

    private fun requestPage() {
        // Does nothing while category is null.
        category?.let {
            homePresenter.requestWallPapersByCategory(it.id, page, pageSize, loadState, category?.name)
        }
    }


    /**
     * 处理数据项：默认分组头模式下把第一条数据标为类型7，并更新计数
     */
    private fun prepareItems(list: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        val items = ArrayList<WallPaperBean>()
        for (info in list) {
            // 默认分组头模式下，第一条数据设为类型7，让它单独占一行
            if (isDefaultCategory() && processedCount == 0) {
                info.type = 7
            }

            items.add(info)
            // 更新已处理计数
            processedCount++
            loadedCount++
        }
        return items
    }

    override fun onDataLoaded(list: ArrayList<WallPaperBean>) {
        // Decided by the page field, not by the response. The counters are zeroed before
        // prepareItems so its first item counts as item 0.
        if (page==1){

            finishRefreshing()
            dataVersion = 0
            loadedCount = 0
            processedCount = 0
            adapter.setList(prepareItems(list))
            // The empty view is set only for an empty first page. Any exception here, such as
            // requireContext failing, is swallowed.
            if (list.size==0) {
                try {
                    // 旧数据已经清空，这里可以展示空布局
                    val emptyView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    emptyView.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =StringCipher.decrypt("")
                    adapter.setEmptyView(emptyView)
                }catch (_:Exception){}
            }
        }else{
            adapter.addData(prepareItems(list))
        }
        // With pageSize 26, a reply of 26 items keeps paging and moves page forward. A reply of 10
        // ends load-more.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            // 已加载全部，结束加载更多
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        }catch (e:Exception){

        }
    }

    /**
     * page is not advanced, so the next load-more asks for the same page again; loadMoreComplete
     * re-enables that trigger.
     */
    override fun onLoadMoreError(currPage: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        }catch (e:Exception){

        }
    }

    /**
     * 打开详情页
     *
     * @param adapter
     * @param view
     * @param position
     */
    private fun openDetail(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores repeat taps on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }
        // The cast relies on the adapter holding only WallPaperBean items.
        val list = adapter.data as ArrayList<WallPaperBean>
        val item = list[position]
        // 只处理壁纸类型的数据项
        if (item.type != 0 && item.type != 1 && item.type != 2 && item.type != 7) {
            return
        }

        EventTracker.report(StringCipher.decrypt(""), EventTracker.createEvent(
            event = StringCipher.decrypt(""),
            element_name = StringCipher.decrypt(""),
            content_title = StringCipher.decrypt(""),
            page_title = StringCipher.decrypt("")
        ))

        // position indexes the full adapter list; buildPreviewData maps it into the filtered list.
        val wallPaperListState = buildPreviewData(list, position)
        DetailPresenter.launch(requireContext(), wallPaperListState, pageTag = PageTag.UNKNOWN, category = category)
        WallPaperModuleHelper.reportStatEvent(4, list[position].id)
    }

    /**
     * 构建预览数据
     *
     * @param data
     * @param position
     */
    private fun buildPreviewData(data: ArrayList<WallPaperBean>, position: Int): WallPaperListState {
    // 当前点击项
    val clicked = data[position]
    // 从当前列表中过滤出所有可预览的数据项
    val previewList = ArrayList<WallPaperBean>()
        data.forEach {
    // 只有壁纸类型的数据项参与预览
        if (it.type == 0 || it.type == 1
            || it.type == 2 || it.type == 7
        ){
            previewList.add(it)
        }
    }
    // 在预览列表中重新定位点击项索引
    var previewIndex = 0

        // Matches by id without breaking, so with duplicate ids the last match wins. For types [7,
        // 3, 0] and a click at position 2, the preview list has two items and previewIndex is 1.
        for (i in previewList.indices) {
            if (previewList[i].id == clicked.id) {
            previewIndex = i
    }
    }

    return WallPaperListState(previewList, previewIndex)
}
}
