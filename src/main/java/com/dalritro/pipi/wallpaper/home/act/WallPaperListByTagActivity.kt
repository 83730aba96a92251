/*
 * Shows a paged, two-column grid of wallpapers for one tag, with a collapsible header that holds
 * the tag's description, follower count, follow button and blurred background. The activity reads
 * the tag id and title from its launch intent, asks HomePresenter for a page of wallpapers, and
 * gets the result back through onTopicSelected or onError. Pages are kept in pageIndex, which goes
 * up only after a full page arrives, so refresh and load-more both call initData. The EventBus
 * registration made in initWidgets is released in onDestroy, and every adapter-based listener set
 * up in initBackButton needs the adapter from initWidgets.
 */
package com.dalritro.pipi.wallpaper.home.act

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.view.behavior.ContentBehavior
import com.dalritro.pipi.wallpaper.home.act.view.behavior.HeaderBehavior
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.TopicWallPaperBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.layout_act_wall_paper_list_for_tag.*
import kotlin.math.abs

import unnamed.BehaviorCallback
import unnamed.BlurBitmapTransform
import unnamed.EventTracker
import unnamed.ImageOptions
import unnamed.ImageLoader2
import unnamed.LoadMoreFooter
import unnamed.PageLifecycle2
import unnamed.RefreshEvent3
import unnamed.StringCipher
import unnamed.TopicSelectListener
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONException

/**
 * 这是一个支持关注话题的壁纸列表页。
 */
class WallPaperListByTagActivity : BaseActivity(), TopicSelectListener, PageLifecycle2 {

    /**
     * Intent extra keys that callers must use when they start this activity; initWidgets reads
     * both of them.
     */
    companion object {

        @JvmField
        val EXTRA_TITLE: String = StringCipher.decrypt("")

        @JvmField
        val EXTRA_TAG_ID: String = StringCipher.decrypt("")

    }

    /**
     * Tag id sent as the presenter's type and as the uid of follow requests; stays -1 when the
     * intent lacks the extra.
     */
    var tagId = 0

    /**
     * Time of the last accepted follow click in epoch milliseconds; 0 means no click has been
     * accepted yet, so the first click always goes through.
     */
    var lastClickTime = 0L

    lateinit var presenter: HomePresenter

    lateinit var adapter: WallPaperListAdapter

    var tagTitle: String? = null
    /**
     * Lets the loading dialog be shown by initData only once, on the very first request; later
     * page-1 requests load with no dialog.
     */
    var adPending: Boolean = true

    /**
     * Builds the adapter and presenter before any view binding, because initViews and
     * initBackButton both use the adapter.
     */
    override fun initWidgets() {
        super.initWidgets()
        tagTitle = intent.getStringExtra(EXTRA_TITLE)
        tagId = intent.getIntExtra(EXTRA_TAG_ID, -1)
        EventTracker.track(
                page = StringCipher.decrypt(""),
                EventTracker.buildParams(
                        page = StringCipher.decrypt(""),
                        module = StringCipher.decrypt(""),
                        action = StringCipher.decrypt(""),
                        name = tagTitle.toString()
                )
        )
        // The adapter wraps wallPaperList; on page 1 its contents are replaced through setList.
        adapter = WallPaperListAdapter(this, wallPaperList, true, canFloat = true)
        adapter.setPrimaryAdTag(AdTag.AD_33025)
        adapter.setSecondaryAdTag(AdTag.AD_33018)
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, getLoadingText())
        // Uses the page size as the pre-load distance, so load-more fires once about one page of
        // items is still left below the visible area.
        adapter.loadMoreModule.preLoadNumber = pageSize
        presenter = HomePresenter(this)
        // Registers this activity as the presenter's TopicSelectListener, so page results come
        // back through onTopicSelected.
        presenter.setTopicViewChecked(this)

        // Must stay paired with the unregister call in onDestroy, or the bus keeps a reference to
        // the destroyed activity.
        EventBus.getDefault().register(this)
    }
    /**
     * Keeps the ad-placement state across pages; it is reset only when page 1 loads.
     */
    private var dataHelper = ListDataHelper()

    private fun getLoadingText() = StringCipher.decrypt("")

    var wallPaperList = ArrayList<WallPaperBean>()
    /**
     * One-based number of the next page to request; it goes up only after a full page is received.
     */
    var pageIndex = 1
    /**
     * Page size sent to the server; a reply shorter than this marks the end of the list.
     */
    var pageSize = 26

    override fun initViews() {
        super.initViews()
        tvTitle.text = tagTitle
        srlWallPaperList.setRefreshHeader(ClassicsHeader(this))
        // Two equal columns; ad items from ListDataHelper share the same grid.
        listWallPaperListAct.layoutManager = GridLayoutManager(this, 2)
        listWallPaperListAct.adapter = adapter
        setupBehaviors()
    }

    /**
     * Connects the coordinator header and content behaviors so the header can collapse by up to
     * 192dp while the list stays 80dp below it. Pull-to-refresh is allowed only while the header
     * is fully collapsed.
     */
    private fun setupBehaviors() {
        // Refresh starts off because the header starts expanded, and onHeaderCollapsed is the only
        // place that turns it back on.
        srlWallPaperList.setEnableRefresh(false)
        val headLp = findViewById<FrameLayout>(R.id.details_head).layoutParams as CoordinatorLayout.LayoutParams
        val headerBehavior = headLp.behavior as HeaderBehavior
        val contentLp = findViewById<LinearLayout>(R.id.behavior_content).layoutParams as CoordinatorLayout.LayoutParams
        val contentBehavior = contentLp.behavior as ContentBehavior
        val resources: Resources = applicationContext.resources
        headerBehavior.setMinOffset(-resources.getDimension(R.dimen.pipi_dp_192).toInt())
        headerBehavior.setScrollEnabled(true)
        contentBehavior.setHeaderViewId(R.id.details_head)
        contentBehavior.setTopSpacing(this.resources.getDimension(R.dimen.pipi_dp_80).toInt())
        // In the expanded state the title and small follow button are shown and refresh is off; on
        // collapse they are hidden and refresh is on.
        headerBehavior.setHeaderStateListener(object : HeaderBehavior.HeaderStateListener() {
            override fun onHeaderExpanded() {
                tvTitle.visibility = View.VISIBLE
                simple_follow_state.visibility = View.VISIBLE
                srlWallPaperList.setEnableRefresh(false)
            }

            // Hides the title and small follow button as soon as the header leaves the expanded
            // state, not just when it is fully collapsed.
            override fun onHeaderScrolled(expanded: Boolean, offset: Int, range: Int) {
                if (!expanded) {
                    simple_title.setBackgroundColor(0)
                    tvTitle.visibility = View.GONE
                    simple_follow_state.visibility =  View.GONE
                }
            }

            override fun onHeaderCollapsed() {
                simple_title.setBackgroundColor(0)
                tvTitle.visibility = View.GONE
                simple_follow_state.visibility =  View.GONE
                srlWallPaperList.setEnableRefresh(true)
            }
        })
        headerBehavior.setScrollCallback(object : BehaviorCallback.ScrollCallback() {
            override fun onDragStart() {
            }

            override fun onDragEnd() {
            }

            override fun onFling() {
            }

            // Sends upward header drags on to the list. For example, dy = -12.4 scrolls the list
            // down by abs(dy).toInt() = 12 pixels with an easing curve; dy of zero or more is
            // ignored.
            override fun onScrolled(view: View?, appBar: View?, dx: Float, dy: Float) {
                if (dy < 0) {
                    listWallPaperListAct.smoothScrollBy(0, abs(dy).toInt(), AccelerateDecelerateInterpolator())
                }
            }
        })
    }

    /**
     * Presenter callback for a page of tag data. The list is merged first, then the header fields
     * are filled from the same bean.
     */
    override fun onTopicSelected(bean: TopicWallPaperBean) {
        // A null wallpaperList skips list handling completely, so pageIndex and the load-more
        // state stay as they were.
        bean.wallpaperList?.let { execListDataByTag(it) }
        tvTitleName.text = bean.tagName
        follow_people.text = bean.concernCount + StringCipher.decrypt("")
        details_info.text = bean.tagDes

        updateFollowButton(bean.alreadyConcern)
        // runOnUiThread runs the block at once on the main thread and posts it otherwise.
        runOnUiThread {
            loadTagBackground(this, bean)
        }
    }

    /**
     * Click handler for the follow button. It debounces with a two-second window, then chooses
     * follow or unfollow from the button's current label.
     */
    @Throws(JSONException::class)
    fun concernClickEvent(v: View) {
        //不可连续操作，间隔2秒
        val currentTimeMillis = System.currentTimeMillis()
        // Example: an accepted click at t = 10000 ms and another at t = 11500 ms gives a
        // difference of 1500, which is under 2000, so a toast appears and nothing is sent. A click
        // at 12500 goes through. A rejected click does not move lastClickTime.
        if (currentTimeMillis - this@WallPaperListByTagActivity.lastClickTime < 2000 &&
                this@WallPaperListByTagActivity.lastClickTime > 0) {
            Toast.makeText(this@WallPaperListByTagActivity, StringCipher.decrypt(""), Toast.LENGTH_SHORT).show()
            return
        } else {
            this@WallPaperListByTagActivity.lastClickTime = System.currentTimeMillis()
            // The button label is the only record of follow state here, so following = 2 is sent
            // when the label matches this string and following = 1 in every other case.
            if (StringCipher.decrypt("") ==
                    this@WallPaperListByTagActivity.detailed_follow_state.text) {
                presenter.requestFollowing(uid = tagId, following = 2)
            } else {
                presenter.requestFollowing(uid = tagId, following = 1
                )
            }
        }

    }

    private fun updateFollowButton(alreadyConcern: Boolean) {
        runOnUiThread {
            updateFollowButtons(alreadyConcern, this)
        }
    }

    /**
     * Runs after a failed request. Exceptions from stopping the refresh or load-more indicators
     * are ignored, so the empty view can still be set.
     */
    override fun onError(code: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreFail()
        } catch (ignored: Exception) {
        }
        // pageIndex is still 1 only if no page has loaded yet, so the loading dialog is closed and
        // the empty hint appears only when the first page fails; later failures leave load-more in
        // its failed, retryable state.
        if (pageIndex == 1) {
            AppManager.dismissLoading(this)
            val inflate = LayoutInflater.from(this)
                    .inflate(R.layout.layout_empty_for_wallpaper_list, null)
            inflate.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
            adapter.setEmptyView(inflate)
        }
    }

    private fun getEmptyHint() = StringCipher.decrypt("")

    /**
     * Page 1 replaces the adapter contents and resets the ad helper, and later pages are added to
     * the end. In both cases ad items are placed in through ListDataHelper before the list reaches
     * the adapter.
     */
    fun execListDataByTag(list: ArrayList<WallPaperBean>) {
        if (pageIndex == 1) {
            AppManager.dismissLoading(this)

            finishRefreshing()
            dataHelper.reset()
            val newDataList = dataHelper.insertAdItems(list) { bean: WallPaperBean, type: ListDataHelper.ListAdType ->
                dataHelper.markAdType(bean, type)
            }
            adapter.setList(newDataList)
            // Checks the list after ad insertion, so the empty view shows only when that list has
            // no items at all.
            if (newDataList.size == 0) {
                val inflate = LayoutInflater.from(this)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                inflate.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = getEmptyHint()
                adapter.setEmptyView(inflate)
            }

        } else {
            val dataList = dataHelper.insertAdItems(list) { bean: WallPaperBean, type: ListDataHelper.ListAdType ->
                dataHelper.markAdType(bean, type)
            }
            adapter.addData(dataList)
        }
        // Uses the raw server list, not the list with ads, to detect the end. Example with
        // pageSize 26: 26 items mark load-more complete and move pageIndex from 1 to 2, while 10
        // items call loadMoreEnd and leave pageIndex unchanged.
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * Requests the page named by pageIndex. Refresh sets it to 1 first, and load-more uses
     * whatever execListDataByTag last left in it.
     */
    override fun initData() {
        super.initData()
        if (pageIndex == 1 && adPending) {
            AppManager.showLoading(context = this)
            adPending = false
        }
        presenter.requestTopicWallPaper(pageNo = pageIndex, type = tagId, pageSize = pageSize)
    }

    /**
     * 关注与未关注按钮状态切换
     */
    override fun onFollowStateChanged() {
        // Compares the current label with the same string that concernClickEvent checks and
        // redraws both buttons for the other state. The change happens on the client side only and
        // does not wait for a server value.
        updateFollowButton(StringCipher.decrypt("") != detailed_follow_state.text)
    }

    /**
     * Entry point for pull-to-refresh. Setting pageIndex back to 1 makes execListDataByTag replace
     * the list instead of adding to it.
     */
    private fun resetAndLoad() {
        pageIndex = 1
        initData()
    }

    /**
     * Updates the local like and collect counts when another screen changes a wallpaper's status.
     * Only the first bean whose id matches is changed, and the loop then returns.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        val dataList = adapter.data as ArrayList<WallPaperBean>
        for (bean in dataList) {
            if (bean.id == event.getWallPaperId()) {
                if (event.isCollect()) {
                    //收藏
                    bean.collectNum++
                    bean.collectStatus = true
                } else if (event.isLike()) {
                    //点赞
                    bean.likeNum++
                    bean.likeStatus = true
                } else if (event.isUncollect()) {
                    //取消收藏
                    bean.collectNum--
                    bean.collectStatus = false
                } else if (event.isUnlike()) {
                    //取消喜欢
                    bean.likeNum--
                    bean.likeStatus = false
                }
                Tag.log(StringCipher.decrypt("") + bean)
                return
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_act_wall_paper_list_for_tag
    }

    /**
     * Binds refresh, item click, load-more and scroll listeners. All of them use adapter, so
     * initWidgets must already have run.
     */
    override fun initBackButton() {
        super.initBackButton()
        srlWallPaperList.setOnRefreshListener { s -> onRefreshLoad(this, s) }
        adapter.setOnItemClickListener { a, v, p -> onItemClick(this, a, v, p) }
        adapter.loadMoreModule.setOnLoadMoreListener { onLoadMore(this) }
        listWallPaperListAct.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Tracks an event each time scrolling stops. It sends a second event when the last
                // item is fully visible and load-more has reached its end state.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    EventTracker.track(
                            page = StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                    page = StringCipher.decrypt(""),
                                    module = StringCipher.decrypt(""),
                                    action = StringCipher.decrypt(""),
                                    name = tagTitle.toString()
                            )
                    )
                    val layoutManager = listWallPaperListAct.layoutManager as GridLayoutManager
                    val lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
                    val itemCount = layoutManager.itemCount
                    if (lastCompletelyVisibleItemPosition == itemCount - 1 &&
                            adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                        EventTracker.track(page = StringCipher.decrypt(""),
                                EventTracker.buildParams(
                                        page = StringCipher.decrypt(""),
                                        module = StringCipher.decrypt(""),
                                        position = StringCipher.decrypt(""),
                                        action = StringCipher.decrypt(""),
                                        name = tagTitle.toString()
                                )
                        )
                    }

                }
            }
        })
    }

    /**
     * 加载更多
     *
     * @param activity 当前页面
     */
    private fun onLoadMore(activity: WallPaperListByTagActivity) {
        activity.initData()
    }

    /**
     * 刷新
     *
     * @param activity 当前页面
     * @param s        刷新布局
     */
    private fun onRefreshLoad(activity: WallPaperListByTagActivity, s: RefreshEvent3) {
        activity.resetAndLoad()
    }

    /**
     * 列表点击
     *
     * @param activity 当前页面
     * @param a        列表
     * @param v        点击view
     * @param p        位置
     */
    private fun onItemClick(activity: WallPaperListByTagActivity,
                            a: BaseQuickAdapter<*, *>,
                            v: View,
                            p: Int) {
        EventTracker.track(
                page = StringCipher.decrypt(""),
                EventTracker.buildParams(
                        page = StringCipher.decrypt(""),
                        module = StringCipher.decrypt(""),
                        position = StringCipher.decrypt(""),
                        action = StringCipher.decrypt(""),
                        name = activity.tagTitle.toString()
                )
        )
        // Passes the whole adapter list, ad items included, with the clicked position, so the
        // detail screen can page through the same items.
        val dataList = a.data as ArrayList<WallPaperBean>
        val state = WallPaperListState(dataList, p)
        DetailPresenter.openDetail(
                activity,
                state,
                pageTag = PageTag.SUBJECT_DETAIL_LIST)
        // The statistic is keyed by the id of the bean at the clicked position in that same list.
        WallPaperModuleHelper.reportStatEvent(
                4,
                dataList[p].id)
    }

    /**
     * 加载话题背景图（模糊处理）
     *
     * @param activity 当前页面
     * @param bean     话题数据
     */
    private fun loadTagBackground(activity: WallPaperListByTagActivity, bean: TopicWallPaperBean) {
        // Loads the tag's background image through a blur transform. Any loading exception is
        // ignored, which leaves the background unchanged.
        try {
            ImageLoader2.with(activity).load(bean.bgImgUrl)
                    .applyOptions(ImageOptions.bitmapTransformOf(BlurBitmapTransform(activity.applicationContext, 25, 3)))
                    .into(activity.paper_tag_background)
        } catch (e: Exception) {
        }
    }

    /**
     * 更新关注按钮状态
     *
     * @param mConcern 是否关注
     */
    private fun updateFollowButtons(mConcern: Boolean, activity: WallPaperListByTagActivity) {
        // Sets both the detailed and the small follow buttons, so they always agree. Followed uses
        // the e6e6e6 background and not-followed uses the fae14d background.
        if (mConcern) {
            activity.detailed_follow_state.text = StringCipher.decrypt("")
            activity.detailed_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
            activity.simple_follow_state.text = StringCipher.decrypt("")
            activity.simple_follow_state.setBackgroundResource(R.drawable.bg_e6e6e6_c16)
        } else {
            activity.detailed_follow_state.text = StringCipher.decrypt("")
            activity.detailed_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
            activity.simple_follow_state.text = StringCipher.decrypt("")
            activity.simple_follow_state.setBackgroundResource(R.drawable.bg_fae14d_c16)
        }
    }

    /**
     * Exceptions from finishRefresh are ignored, so callers such as onError and execListDataByTag
     * carry on with their list updates.
     */
    private fun finishRefreshing() {
        try {
            srlWallPaperList.finishRefresh()
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

}
