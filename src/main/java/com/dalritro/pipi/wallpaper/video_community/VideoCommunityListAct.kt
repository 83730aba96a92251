/*
 * Shows community videos in a two-column grid with pull-to-refresh and paged load-more, and
 * reports tracking events for page start, the back click, scroll stops, item clicks and item
 * exposure. initData asks VideoCommunityPresenter for page `page` of `size` items. handleList
 * replaces the list on page 1 and appends on later pages, then moves `page` forward only when a
 * full page came back. The back, refresh, scroll and item-click listeners are all set in
 * initBackButton, and refresh goes through resetAndLoad. Tapping an item opens
 * VideoCommunityDetailAct with the tapped position and a copy of the loaded list.
 */
package com.dalritro.pipi.wallpaper.video_community

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataEventHelper
import unnamed.EventTracker
import unnamed.StringCipher

class VideoCommunityListAct : BaseActivity() {

    var adapter: VideoCommunityListAdapter = VideoCommunityListAdapter()
    /**
     * Tracks which items have already had exposure reported; resetAndLoad clears it so a reloaded
     * list is reported again.
     */
    var listHelper: ListDataEventHelper = ListDataEventHelper()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_community_list
    }

    override fun onStart() {
        super.onStart()

        // Runs on every onStart, so coming back from the detail screen reports the page event
        // again.
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.build(
                pageName = StringCipher.decrypt(""),
                from = StringCipher.decrypt(""),
                opType = StringCipher.decrypt("")
            )
        )
    }

    override fun initViews() {
        super.initViews()

        // 下拉刷新
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setRefreshHeader(ClassicsHeader(this))

        // 视频列表
        findViewById<RecyclerView>(R.id.rcvList).layoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.rcvList).adapter = adapter
        // 上拉加载更多
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Loads whichever page `page` now holds; handleList has already incremented it after
            // the previous full page.
            initData()
        }
    }

    override fun initWidgets() {
        super.initWidgets()

    }

    override fun initData() {
        super.initData()
        // A null list goes to onDataEmpty, while an empty non-null list still goes through
        // handleList and ends load-more there.
        VideoCommunityPresenter.loadVideos(
            pageNo = page,
            pageSize = size,
            callback = { list ->
                if (list == null) {
                    onDataEmpty()
                } else {
                    handleList(list)
                }
            }
        )
    }

    override fun initBackButton() {
        super.initBackButton()

        // 返回
        findViewById<ImageView>(R.id.imgBack).setOnClickListener {
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.build(
                    pageName = StringCipher.decrypt(""),
                    from = StringCipher.decrypt(""),
                    clickObj = StringCipher.decrypt(""),
                    opType = StringCipher.decrypt("")
                )
            )
            finish()
        }

        // 下拉刷新
        findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity).setOnRefreshListener {
            resetAndLoad()
        }

        // 滑动列表
        findViewById<RecyclerView>(R.id.rcvList).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Reports only when scrolling settles to idle, not on each scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.report(
                        StringCipher.decrypt(""),
                        EventTracker.build(
                            pageName = StringCipher.decrypt(""),
                            from = StringCipher.decrypt(""),
                            opType = StringCipher.decrypt("")
                        )
                    )
                }
            }
        })

        // item 点击
        adapter.setOnItemClickListener { adapter, view, position ->
            // Tracker: 点击社区视频 item
            val clickList = ArrayList(this.adapter.data)
            // The bounds check guards only the tracking call, and a null videoId is reported as an
            // empty string; the detail screen is opened in either case.
            if (position < clickList.size) {
                val itemId = clickList[position].videoId ?: ""
                EventTracker.report(
                    StringCipher.decrypt(""),
                    EventTracker.build(
                        pageName = StringCipher.decrypt(""),
                        from = StringCipher.decrypt(""),
                        clickObj = StringCipher.decrypt(""),
                        sourceId = itemId,
                        opType = StringCipher.decrypt("")
                    )
                )
            }

            // 拉起视频详情 Activity
            VideoCommunityDetailAct.start(
                this,
                VideoCommunityDetailAct.DataBean(
                    pos = position,
                    list = clickList
                )
            )
        }
        // The helper reads items through the adapter and calls reportExpose with each exposed
        // bean's beanId.
        listHelper.attach(adapter) { bean ->
            reportExpose(bean.beanId)
        }
    }

    // 上报 item 曝光
    fun reportExpose(sourceId: String) {
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.build(
                pageName = StringCipher.decrypt(""),
                from = StringCipher.decrypt(""),
                clickObj = StringCipher.decrypt(""),
                opType = StringCipher.decrypt(""),
                sourceId = sourceId
            )
        )
    }

    var page: Int = 1
    var size: Int = 10

    private fun resetAndLoad() {
        // Exposure ids are cleared before page is reset, so items loaded again after the refresh
        // count as new exposures.
        listHelper.clearExposedIds()
        page = 1
        initData()
    }

    private fun handleList(list: ArrayList<VideoCommunityBean>) {
        // Page 1 means the first load or a refresh, so the list is replaced and the refresh
        // spinner is stopped.
        if (page == 1) {
            findViewById<SmartRefreshLayout>(R.id.srlVideoCommunity)?.finishRefresh()
            // 首次进入
            adapter.setList(list)
            // 延迟一点确保 Adapter 渲染完毕
            findViewById<RecyclerView>(R.id.rcvList)?.postDelayed({ listHelper.reportVisibleItems() }, 100)
        } else {
            adapter.addData(list)
        }
        // With size 10, a 10-item result keeps load-more open and moves page from 1 to 2. A 7-item
        // result calls loadMoreEnd and leaves page unchanged.
        if (list.size >= size) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    private fun onDataEmpty() {
        // 空
    }

    companion object {
        /**
         * Starts the screen with a plain intent and no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, VideoCommunityListAct::class.java))
        }
    }

}
