/*
 * Shows wallpapers in a two-column paged grid in decorate mode. HomePresenter fetches each page
 * and calls back into showWallPapers or onLoadFailed. Paging starts at page 1 and moves on only
 * after a full page arrives; pull-to-refresh resets it to 1, and the load-more module asks for the
 * next page. Every batch passes through applyAdTypes, which marks some positions as ad slots.
 * EventBus events update like and collect state in loaded items. adapter and presenter are
 * lateinit and set in initWidgets, so that must run before the other init methods use them.
 */
package com.dalritro.pipi.wallpaper.decorate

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
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.CoverLoader
import unnamed.StringCipher
import unnamed.WallPaperResultView
import unnamed.WallPaperStatusEvent

class DecorateActivity : BaseActivity(), WallPaperResultView {
    var itemCount = 0
    /**
     * Running position across all loaded pages, used by applyAdTypes to place ad slots; reset when
     * page 1 is shown.
     */
    var itemIndex = 0
    /**
     * Sum of vertical scroll deltas since the list was last sent back to the top.
     */
    var scrollOffset = 0
    lateinit var presenter: HomePresenter
    /**
     * Stays 0 until the posted measurement runs, so until then any downward scroll shows the top
     * button.
     */
    var rootHeight = 0
    lateinit var adapter: WallPaperListAdapter

    private var wallPapers = ArrayList<WallPaperBean>()
    var page = 1
    /**
     * Also the load-more preload distance and the size that counts as a full page.
     */
    var pageSize = 26


    override fun getLayoutId(): Int {
        return R.layout.activity_decorate
    }

    override fun initViews() {
        super.initViews()

        findViewById<SmartRefreshLayout>(R.id.srlHomeTab)!!.setRefreshHeader(ClassicsHeader(this))

        val gridLayoutManager = GridLayoutManager(this, 2)
        findViewById<RecyclerView>(R.id.listHomeTab)!!.layoutManager = gridLayoutManager
        // adapter must already exist here, since it is assigned in initWidgets.
        findViewById<RecyclerView>(R.id.listHomeTab)!!.adapter = adapter
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        EventBus.getDefault().unregister(this)
    }

    override fun initData() {
        super.initData()

        loadData()
    }

    private fun loadData() {
        presenter.requestWallPapers(page, pageSize)
    }

    override fun initWidgets() {
        super.initWidgets()

        adapter = WallPaperListAdapter(this, wallPapers, false)
        adapter.adapterMode = WallPaperListAdapter.AdapterMode.DECORATE
        adapter.loadMoreModule.loadMoreView = CoverLoader(this)
        // Load-more fires once the list is within pageSize items of its end.
        adapter.loadMoreModule.preLoadNumber = pageSize

        presenter = HomePresenter()
        presenter.setWallPaperResultViewChecked(this)

        findViewById<ConstraintLayout>(R.id.rootView)?.let {
            // Posting waits until layout has run, so height is measured rather than 0.
            it.post {
                val rootView = findViewById<ConstraintLayout>(R.id.rootView)
                rootHeight = rootView?.height ?: 0
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // Counts change in place on the first item whose id matches, and the loop then stops.
        val data = adapter.data as ArrayList<WallPaperBean>

        for (item in data) {
            if (item.id == event.wallPaperId) {
                if (event.isCollect) {
                    item.collectNum += 1
                    item.collectStatus = true
                } else if (event.isLike) {
                    item.likeNum += 1
                    item.likeStatus = true
                } else if (event.isCancelCollect) {
                    item.collectNum -= 1
                    item.collectStatus = false
                } else if (event.isCancelLike) {
                    item.likeNum -= 1
                    item.likeStatus = false
                }

                Tag.log(StringCipher.decrypt("") + item)

                break
            }
        }
    }

    /**
     * page is not advanced on failure, so a retry from the load-more view asks for the same page
     * again.
     */
    override fun onLoadFailed(index: Int) {
        try {
            stopRefresh()

            adapter.loadMoreModule.loadMoreFail()
        } catch (_: Exception) {
        }
    }

    private fun reloadFirstPage() {
        // Counters and the list are reset later in showWallPapers, once page 1 data arrives.
        page = 1

        loadData()
    }

    override fun showWallPapers(data: ArrayList<WallPaperBean>) {
        // Page 1 replaces the whole list and restarts the ad position counters; later pages are
        // appended.
        if (page == 1) {
            stopRefresh()

            itemCount = 0
            itemIndex = 0
            adapter.setList(applyAdTypes(data))

            if (data.size == 0) {
                try {
                    val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    empty.findViewById<TextView>(R.id.tvEmptyForWallpaperList)!!.text = StringCipher.decrypt("")
                    adapter.setEmptyView(empty)
                } catch (_: Exception) {
                }
            }
        } else {
            adapter.addData(applyAdTypes(data))
        }

        // With pageSize 26, a batch of 26 completes the load and moves to page 2, while a batch of
        // 10 ends load-more and leaves page unchanged.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initBackButton() {
        super.initBackButton()

        findViewById<ImageView>(R.id.imgClose)!!.setOnClickListener {
            finish()
        }

        findViewById<SmartRefreshLayout>(R.id.srlHomeTab)!!.setOnRefreshListener {
            reloadFirstPage()
        }

        findViewById<RecyclerView>(R.id.listHomeTab)!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                scrollOffset += dy

                // For example, with rootHeight 1000 the button appears once the list has scrolled
                // more than 2000 pixels down.
                if (scrollOffset > rootHeight * 2) {
                    findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })

        findViewById<ImageView>(R.id.imgHomeListTop)!!.setOnClickListener {
            // Resetting the offset keeps the button logic in step with the jump to the first item.
            scrollOffset = 0
            findViewById<RecyclerView>(R.id.listHomeTab)!!.scrollToPosition(0)
            findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }

        adapter.setOnItemClickListener { clickedAdapter, view, position ->
            onItemClick(clickedAdapter, view, position)
        }

        adapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    // Marks list items as ad slots according to the ad config intervals
    private fun applyAdTypes(data: ArrayList<WallPaperBean>): ArrayList<WallPaperBean> {
        // Positions come from itemIndex, which carries over between pages. With the defaults of 3
        // and 7, position 3 becomes type 1, and positions 10, 17, 24 and so on become type 2. Only
        // items whose type is 0 are changed, and order is kept.
        val adConfig = AdManager.getAdConfig()

        val slideInterval: Int = adConfig?.slideInterval ?: 7

        val showInterval: Int = adConfig?.showInterval ?: 3

        val items = ArrayList<WallPaperBean>()
        for (item in data) {
            if (showInterval == itemIndex && item.type == 0) {
                item.type = 1
            } else if (itemIndex - showInterval > 0 && (itemIndex - showInterval) % slideInterval == 0 && item.type == 0) {
                item.type = 2
            }

            items.add(item)

            itemIndex++
            itemCount++
        }

        return items
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // A second tap on the same view within 1000 ms is ignored.
        if (!DebouncingUtils.isValid(view, 1000)) {
            return
        }

        val data = adapter.data as ArrayList<*>

        // Assumes every entry in the adapter is a WallPaperBean.
        val item = data[position] as WallPaperBean

        DecorateDetailActivity.start(this, item)
    }

    private fun stopRefresh() {
        // Called from both load paths, so a failure to end the refresh is swallowed rather than
        // breaking them.
        try {
            findViewById<SmartRefreshLayout>(R.id.srlHomeTab)?.finishRefresh()
        } catch (_: Exception) {
        }
    }
}
