/*
 * Shows a paged vertical list of wallpaper tag groups under a wrapping grid of tags, with both
 * filled from HomePresenter callbacks. initViews adds a blank placeholder header and then the
 * flexbox tag header. initWidgets registers for EventBus and creates the presenter; because
 * requests go through presenter?, initData does nothing until that has run. onDataLoaded replaces
 * the list for page 1 and appends for later pages, and it moves `page` forward only after a full
 * page. Pull-to-refresh resets to page 1, while load-more asks for the current `page`. Wallpaper
 * status events then change like and collect counts in the items already loaded.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.adapter.HotListHeaderAdapter
import com.dalritro.pipi.wallpaper.home.adapter.HotSubjectAdapter
import com.dalritro.pipi.wallpaper.home.bean.TagGroupBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import kotlinx.android.synthetic.main.activity_wall_paper_list4_hot.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventTracker
import unnamed.HomeListView
import unnamed.StringCipher
import unnamed.WallPaperStatusEvent

class HotSubjectWallpaperListAct : BaseActivity(), HomeListView {
    var subjectAdapter = HotSubjectAdapter(this)
    private val headerAdapter = HotListHeaderAdapter()
    var presenter: HomePresenter? = null
    /**
     * Next page to request; it starts at 1 and is incremented only in onDataLoaded.
     */
    var page: Int = 1
    /**
     * A response with fewer than this many groups ends load-more.
     */
    var pageSize: Int = 4


    override fun getLayoutId(): Int {
        return R.layout.activity_wall_paper_list4_hot
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun initEvent() {
        super.initEvent()
        imgBack.setOnClickListener { onBackPressed() }
        srl.setOnRefreshListener {
            reloadFromFirstPage()
        }
        // `page` has already been advanced by the last full response, so this fetches the
        // following page.
        subjectAdapter.loadMoreModule.setOnLoadMoreListener {
            // 加载更多
            presenter?.requestTagGroupList(0, page, pageSize)
        }
        headerAdapter.setOnItemClickListener { adapter, _, position ->
            val data = adapter.data[position] as TagGroupBean
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    themeTag = data.name.toString()
                )
            )
            // Passes the tapped tag's id and name as extras to the per-tag list screen.
            startActivity(Intent(this, WallPaperListByTagActivity::class.java).apply {
                putExtra(StringCipher.decrypt(""), data.id)
                putExtra(StringCipher.decrypt(""), data.name)
            })
        }

        rcvList4Tag.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks only when scrolling settles to idle, so one fling yields one event, not
                // one per scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                        StringCipher.decrypt(""),
                        EventTracker.buildParams(
                            StringCipher.decrypt(""),
                            StringCipher.decrypt(""),
                            actionType = StringCipher.decrypt("")
                        )
                    )
                }
            }
        })
    }

    private fun initHeaderView() {
        val view = LayoutInflater.from(this).inflate(R.layout.header_wallpaper_list_for_hot_list, null)
        val manager = FlexboxLayoutManager(this)
        // Row direction with wrap lets the tags flow left-aligned over as many lines as they need.
        manager.flexDirection = FlexDirection.ROW
        manager.flexWrap = FlexWrap.WRAP
        manager.justifyContent = JustifyContent.FLEX_START
        view.findViewById<RecyclerView>(R.id.rcvListHot).layoutManager = manager
        view.findViewById<RecyclerView>(R.id.rcvListHot).adapter = headerAdapter
        subjectAdapter.addHeaderView(view)
    }

    /**
     * The page is reset before reloading so the response takes the page-1 path and replaces the
     * list instead of appending. The header tags are also requested again.
     */
    private fun reloadFromFirstPage() {
        page = 1
        initData()
    }

    /**
     * 非会员时插入广告条目
     */
    private fun addAdItem(list: ArrayList<TagGroupBean>): ArrayList<TagGroupBean> {
        // Only for non-VIP users with a non-empty list. A list of 1 gets the ad at index 1 and a
        // list of 2 at index 2. From 3 items up it is inserted at index 2, so with 4 groups the ad
        // is third and the last two groups shift down.
        if (!AppManager.isAnyVip() && list.isNotEmpty()) {
            when (list.size < 3) {
                true -> list.add(TagGroupBean(1))
                else -> list.add(2, TagGroupBean(1))
            }
        }
        return list
    }

    override fun initViews() {
        super.initViews()
        srl.setRefreshHeader(ClassicsHeader(this))
        // This blank View is added before the flexbox header, so the tag grid is the second
        // header.
        subjectAdapter.addHeaderView(View(this)) // 占位
        initHeaderView()
        rcvList4Tag.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList4Tag.adapter = subjectAdapter
    }

    override fun onDataLoaded(data: ArrayList<TagGroupBean>) {
        // Each group with a non-null list gets a WallPaperBean(4) appended at its end; groups
        // whose list is null are left as they are.
        data.forEach {
            it.list?.run {
                add(WallPaperBean(4))
            }
        }
        // Only the first page gets the ad item, and only the first page stops the refresh
        // indicator.
        if (page == 1) {
            srl?.finishRefresh()
            subjectAdapter.setList(addAdItem(data))
        } else {
            subjectAdapter.addData(data)
        }
        // addAdItem adds to `data` itself, so on page 1 for a non-VIP user the ad counts toward
        // the size. For example, 3 groups plus the ad gives 4, which counts as a full page.
        if (data.size >= pageSize) {
            subjectAdapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            subjectAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun showTagGroups(list: ArrayList<TagGroupBean>) {
        headerAdapter.setList(list)
    }

    override fun onEmptyData(data: ArrayList<TagGroupBean>) {
        //不做处理
    }

    override fun onRefreshFinished(count: Int) {
        srl?.finishRefresh()
    }

    override fun initWidgets() {
        super.initWidgets()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionType = StringCipher.decrypt("")
            )
        )
        // Paired with the unregister in onDestroy so events stop after the screen is gone.
        EventBus.getDefault().register(this)
        presenter = HomePresenter()
        // Passes this activity to the presenter; initData depends on this presenter existing.
        presenter?.setTagGroupViewChecked(this)
    }

    override fun initData() {
        super.initData()
        presenter?.requestTagGroupList(0, page, pageSize)
        presenter?.requestTagGroups()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so it can change adapter items and redraw directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // 收藏、点赞状态变化时更新列表数据
        for (group in subjectAdapter.data) {
            val list = group.list ?: continue
            for (wallpaper in list) {
                // The break stops at the first match in a group, but the other groups are still
                // scanned, so the same id in several groups is updated in each.
                if (wallpaper.id == event.getWallpaperId()) {
                    // The first matching flag wins. An event that is both collected and liked only
                    // bumps the collect count.
                    when {
                        event.isCollected() -> {
                            wallpaper.collectNum = wallpaper.collectNum + 1
                            wallpaper.collectStatus = true
                        }
                        event.isLiked() -> {
                            wallpaper.likeNum = wallpaper.likeNum + 1
                            wallpaper.likeStatus = true
                        }
                        event.isUncollected() -> {
                            wallpaper.collectNum = wallpaper.collectNum - 1
                            wallpaper.collectStatus = false
                        }
                        event.isUnliked() -> {
                            wallpaper.likeNum = wallpaper.likeNum - 1
                            wallpaper.likeStatus = false
                        }
                        else -> {}
                    }
                    break
                }
            }
        }
        // Redraws the whole list even when no item matched the event.
        subjectAdapter.notifyDataSetChanged()
    }
}
