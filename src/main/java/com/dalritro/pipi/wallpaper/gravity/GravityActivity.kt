/*
 * Shows a paged three-column grid of gravity wallpapers that `HomePresenter` fetches, with results
 * coming back through `onDataLoaded` or `onLoadFailed`. The `page` counter starts at 1.
 * Pull-to-refresh resets it to 1, and it moves forward only after a non-empty page arrives.
 * Load-more, refresh and a tap on the no-network panel all call `initData`, which requests
 * whatever `page` currently holds. `gravityList` keeps the same beans as the adapter, so a tap
 * opens the preview with the whole list and the tapped position.
 */
package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.gravity.core3.GravityBeanList
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import unnamed.EventTracker
import unnamed.GravityView
import unnamed.LoadMoreFooter
import unnamed.StringCipher

/**
 * des: 重力壁纸列表
 *
 */
class GravityActivity : BaseActivity(), GravityView {

    override fun getLayoutId() = R.layout.activity_gravity

    /**
     * Shared between the grid and the load-more callbacks; its items are replaced or appended only
     * in `onDataLoaded`.
     */
    private val adapter = GravityAdapter()
    private var presenter = HomePresenter()
    /**
     * Next page to request. It goes up by one after each non-empty result and stays the same after
     * an empty or failed one, so a retry asks for that same page again.
     */
    private var page = 1

    /**
     * 返回键
     */
    override fun initBackButton() {
        super.initBackButton()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener { finish() }//退出按钮
    }

    override fun initWidgets() {
        // Registers this activity as the presenter's callback receiver before any request can
        // start.
        presenter.setGravityView(this)
        findViewById<RecyclerView>(R.id.recyclerView4D).run {
            layoutManager = GridLayoutManager(this@GravityActivity, 3)
            addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(
                        recyclerView: RecyclerView,
                        newState: Int
                    ) {
                        super.onScrollStateChanged(recyclerView, newState)
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            EventTracker.onEvent(
                                StringCipher.decode(""),
                                EventTracker.createParams(
                                    StringCipher.decode(""),
                                    StringCipher.decode(""),
                                    action = StringCipher.decode("")
                                )
                            )
                            // The grid is looked up again here. The cast holds because
                            // `initWidgets` installs a `GridLayoutManager` on this view.
                            val layoutManager =
                                this@GravityActivity.findViewById<RecyclerView>(R.id.recyclerView4D).layoutManager as GridLayoutManager
                            val lastVisibleItemPosition =
                                layoutManager.findLastCompletelyVisibleItemPosition()
                            // True only when the final item is fully on screen and load-more has
                            // already ended. For example, with 30 items the last completely
                            // visible position must be 29.
                            if (lastVisibleItemPosition == layoutManager.itemCount - 1
                                && this@GravityActivity.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End
                            ) {
                                EventTracker.onEvent(
                                    StringCipher.decode(""), EventTracker.createParams(
                                        StringCipher.decode(""),
                                        StringCipher.decode(""),
                                        StringCipher.decode(""),
                                        StringCipher.decode("")
                                    )
                                )
                            }
                        }
                    }
                }
            )
        }
        adapter.loadMoreModule.run {
            loadMoreView = LoadMoreFooter(this@GravityActivity, getHint())
            // Makes the load-more module fire while three items still remain before the end,
            // rather than at the very last item.
            preLoadNumber = 3
            setOnLoadMoreListener {
                initData()
            }
        }
        findViewById<RecyclerView>(R.id.recyclerView4D).adapter = adapter
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).setOnClickListener {
            initData()
        }
    }


    override fun initViews() {
        adapter.setOnItemClickListener { adapter, view, position ->
            openPreview(adapter, view, position)
        }
        findViewById<SmartRefreshLayout>(R.id.refresh4D).run {
            setRefreshHeader(ClassicsHeader(this@GravityActivity))
            setOnRefreshListener {
                page = 1 //下拉刷新，必须从第一页开始拉
                initData()
            }
        }

    }

    /**
     * Requests the current `page`, so the result depends on whether a refresh reset it or a
     * previous load advanced it.
     */
    override fun initData() {
        presenter.requestGravities(page)
    }


    private fun openPreview(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val gravityBeanList = GravityBeanList()
        gravityBeanList.position = position
        // The cast holds because `mutableListOf` creates an `ArrayList` on the JVM.
        gravityBeanList.listData = gravityList as ArrayList<GravityBean>
        GravityPreviewActivity.start(this, gravityBeanList)
    }

    /*********************************************************************************************
     *
     ***************************************接口回调*********************************************
     *
     ********************************************************************************************/

    private val gravityList = mutableListOf<GravityBean>()

    /**
     * Page 1 replaces both lists and any later page appends to them. For example, if page 1
     * returns 18 beans, the grid shows 18 and `page` becomes 2. If page 2 then returns 0 beans,
     * load-more ends and `page` stays 2. A successful result always hides the no-network panel.
     */
    override fun onDataLoaded(GravityBeans: ArrayList<GravityBean>) {
        hideRefreshing()
        if (page == 1) {
            gravityList.clear()
            gravityList.addAll(GravityBeans)
            adapter.setList(GravityBeans)
        } else {
            gravityList.addAll(GravityBeans)
            adapter.addData(GravityBeans)
        }
        if (GravityBeans.size == 0) {
            adapter.loadMoreModule.loadMoreEnd()
        } else {
            ++page
            adapter.loadMoreModule.loadMoreComplete()
        }
        findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.GONE
    }

    /**
     * On page 1 nothing can be shown, so the no-network panel appears, and tapping it retries page
     * 1. On later pages load-more is marked complete instead, so the next scroll near the end asks
     * for the same page again.
     */
    override fun onLoadFailed(code: Int) {
        hideRefreshing()
        if (page == 1) {
            findViewById<ConstraintLayout>(R.id.clNoNetRoot).visibility = View.VISIBLE
        } else {
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun hideRefreshing() {
        // Runs after every response, whether or not a pull-to-refresh is in progress.
        try {
            findViewById<SmartRefreshLayout>(R.id.refresh4D).finishRefresh()
        } catch (e: Exception) {

        }
    }

    private fun getHint(): String {
        return StringCipher.decode("")
    }

    private fun getDividerKey(): String {
        return StringCipher.decode("")
    }

}
