/*
 * Shows a paged two-column grid of text lock screen wallpapers with pull-to-refresh, load-more and
 * a no-network retry view, and opens a detail preview on item click. initData asks a new
 * HomePresenter for currentPage, and the result comes back through showList or onLoadError.
 * currentPage is the shared paging state: refresh resets it to 1, and showList advances it only
 * after a full page. listAdapter is lateinit, so initWidgets must run before initViews and
 * initBackButton use it.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.expand.setGroupClickListener
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WallPaperListPageView
import unnamed.WallPaperListState

/**
 * 文字锁屏列表页
 */
class TextLockMainActivity : BaseActivity(), WallPaperListPageView {

    override fun getLayoutId(): Int {
        return R.layout.activity_text_lock_main
    }

    private lateinit var listAdapter: WallPaperListAdapter

    /**
     * Page number of the next request, starting at 1.
     */
    private var currentPage = 1
    private var wallPapers: ArrayList<WallPaperBean> = ArrayList()
    /**
     * Inserts ad items into each loaded page, and is reset whenever page 1 is shown again.
     */
    private val dataHelper = ListDataHelper()

    /**
     * Temporarily flags the clicked bean so its index can be found after filtering, then clears
     * the flag so it does not carry over to later clicks on the same shared bean. For example, if
     * one item of another type sits before clicked position 3, the index is 2. If the clicked item
     * itself is filtered out, the index falls back to 0.
     */
    private fun buildPreviewList(wallPapers: ArrayList<WallPaperBean>, clickPos: Int): WallPaperListState {
        val clicked = wallPapers[clickPos].apply { isClick = true }
        val total = wallPapers.filterTo(ArrayList()) {
            it.type == 0 || it.type == 1 || it.type == 2
        }
        // 找不到被点击项时从第一项开始
        val index = total.indexOfFirst { it.isClick }.let { if (it < 0) 0 else it }
        clicked.isClick = false
        return WallPaperListState(total, index)
    }

    private fun dismissRefresh() {
        // Any exception from finishing the refresh is swallowed.
        try {
            findViewById<SmartRefreshLayout>(R.id.textLockRefresh).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * 上报关于锁屏事件
     */
    private fun trackEvent(
        action: String,
        type: String = StringCipher.decrypt(""),
        pics: String = ""
    ) {
        val event = EventTracker.buildEvent(
            actionId = StringCipher.decrypt(""), actionName = StringCipher.decrypt(""),
            eventType = action, groupId = type, style = pics
        )
        EventTracker.report(StringCipher.decrypt(""), event)
    }

    private fun getSourceTag(): String = StringCipher.decrypt("")

    override fun onStart() {
        super.onStart()
        trackEvent("", StringCipher.decrypt(""))
    }

    override fun initBackButton() {
        findViewById<ImageView>(R.id.close).setOnClickListener {
            trackEvent(StringCipher.decrypt(""))
            finish()
        }
        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setOnRefreshListener {
            // Refresh restarts paging from page 1, so showList replaces the list instead of
            // appending.
            currentPage = 1
            initData()
        }
        //设置
        findViewById<Group>(R.id.textLockSetting).setGroupClickListener {
            trackEvent(StringCipher.decrypt(""))
            TextLockParameterActivity.startActivity(this)
        }

        //教程
        findViewById<Group>(R.id.tutorial).setGroupClickListener {
            trackEvent(StringCipher.decrypt(""))
            GuideManager.showGuide(this)
        }
        findViewById<View>(R.id.clNoNetRoot).setOnClickListener {
            // Retry requests currentPage again, which failed loads never advance.
            initData()
        }

        listAdapter.loadMoreModule.setOnLoadMoreListener {

            // Requests currentPage, which the last full page has already advanced.
            initData()
        }
        //点击页面item
        listAdapter.setOnItemClickListener { adapter, view, position ->
            trackEvent(
                StringCipher.decrypt(""), pics = "${listAdapter.data[position]?.id}"
            )
            //查看大图的数据源
            val state = buildPreviewList(ArrayList(listAdapter.data), position)
            DetailPresenter.DetailLauncher.launch(
                activity = this,
                wallPaperState = state,
                sourcePage = PageTag.TEXT_LOCK_LIST_VIEW,
                position = 0,
                targetScene = DetailPresenter.TargetScene.SET_TEXT_LOCK
            )

            // Uses the adapter position, not the filtered preview index.
            WallPaperModuleHelper.reportStatEvent(4, listAdapter.data[position].id)
        }
        //列表滑动
        findViewById<RecyclerView>(R.id.textLockRecycler).addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        trackEvent("", StringCipher.decrypt(""))
                    }
                }
            })
    }

    override fun showList(list: ArrayList<WallPaperBean>) {
        dismissRefresh()
        // On page 1 the adapter data is replaced, and on later pages it is appended.
        if (currentPage == 1) {
            dataHelper.reset()
            listAdapter.setNewData(dataHelper.insertAdItems(list, dataHelper::markAdType))
        } else {
            listAdapter.addData(dataHelper.insertAdItems(list, dataHelper::markAdType))
        }
        // A page shorter than 20 items counts as the last one. For example, 20 items advance
        // currentPage from 2 to 3, while 15 items end loading and leave it at 2.
        if (list.size < 20) {
            listAdapter.loadMoreModule.loadMoreEnd()
        } else {
            currentPage++
            listAdapter.loadMoreModule.loadMoreComplete()
        }
        // The no-network view is hidden again once any page loads.
        findViewById<View>(R.id.clNoNetRoot).visibility = View.GONE
    }

    override fun initViews() {
        findViewById<RecyclerView>(R.id.textLockRecycler).apply {
            layoutManager = GridLayoutManager(applicationContext, 2)
            adapter = listAdapter
        }
        findViewById<SmartRefreshLayout>(R.id.textLockRefresh).setRefreshHeader(ClassicsHeader(applicationContext))
    }

    override fun onLoadError(errCode: Int) {
        dismissRefresh()
        // A failed first load shows the no-network view. A failed later page only ends the
        // load-more state, so paging can be retried.
        if (currentPage == 1) {
            findViewById<View>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            listAdapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun initData() {
        // Builds a new presenter on every request and registers this activity to receive the
        // result.
        HomePresenter(this).apply { setWallPaperResultView(this@TextLockMainActivity) }.requestWallPapers(currentPage)
    }

    override fun initWidgets() {
        listAdapter = WallPaperListAdapter(this, wallPapers, type = 0)
        listAdapter.setPrimaryAdTag(AdTag.AD_33030)
        listAdapter.setSecondaryAdTag(AdTag.AD_33031)
        listAdapter.adapterMode = WallPaperListAdapter.AdapterMode.TEXT_LOCK
        listAdapter.loadMoreModule.loadMoreView = LoadMoreFooter(applicationContext, getSourceTag())
        // Load-more is triggered when the list is scrolled to within 10 items of its end.
        listAdapter.loadMoreModule.preLoadNumber = 10
    }
}
