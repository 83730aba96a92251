/*
 * Shows one category's wallpapers as a two-column grid with ads mixed in, loads them page by page
 * through HomePresenter, and opens detail or feature screens on taps. initFirstLoad builds the
 * adapter and presenter, initView attaches them to the grid, and loadFirstData and initListeners
 * wire up clicks, load-more, pull-to-refresh and scroll tracking. initView and the later steps
 * read the lateinit adapter, so initFirstLoad must run before them. Each request sends loadType as
 * the page number: forceReload resets it to 1, performHomeTabListData replaces the list for page 1
 * or appends for later pages, and loadType grows only when a full page arrives. Default categories
 * also get header rows of entrances and feature cards, plus a one-time delayed redraw after the
 * first page, while collect and like events from EventBus update the matching bean in place.
 */
package com.dalritro.pipi.wallpaper.home.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.drake.net.utils.scopeNetLife
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.avatar.AvatarAct
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.SearchGuideDialog
import com.dalritro.pipi.wallpaper.charge_theme.list.ChargeThemeListActivity
import com.dalritro.pipi.wallpaper.decorate.DecorateActivity
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.HorizontalScrollRecyclerView
import com.dalritro.pipi.wallpaper.home.act.HotSubjectWallpaperListAct
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.adapter.WallPaperListAdapter
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.HomeFeatureBean
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockMainActivity
import com.dalritro.pipi.wallpaper.pet.PetAct
import com.dalritro.pipi.wallpaper.qrcode.list.QRCodeWpListActivity
import com.dalritro.pipi.wallpaper.recommend.day.DayRecommendActivity
import com.dalritro.pipi.wallpaper.sound.SoundActivity
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperBean
import com.dalritro.pipi.wallpaper.touch_wallpaper.TouchWallpaperDetailAct
import com.dalritro.pipi.wallpaper.transparent.TransparentActivity
import com.dalritro.pipi.wallpaper.video_community.VideoCommunityListAct
import com.dalritro.pipi.wallpaper.web.WebViewActivity

import kotlinx.android.synthetic.main.layout_fragment_home_tab.*
import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.CoverLoader
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.HomeItemView
import unnamed.ImageCache
import unnamed.ProductIdChecker
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent

/**
 * 这是首页内容的fragment
 */
class WallpaperListFragment : BaseFragment(), HomeItemView {

    /**
     * Page size sent with each request, and also the test for whether more pages exist: a reply
     * with at least this many items keeps load-more open. setCategory sets it to 10 or 26, and
     * initFirstLoad copies it into preLoadNumber, so the category must be set before that call.
     */
    private var pageSize = 26
    /**
     * Kept only behind its accessors; requests carry loadType as the page number, not this value.
     */
    private var pageIndex = 0

    /**
     * 列表累计滚动的距离
     */
    private var scrollOffset = 0

    /**
     * 向下滑动的距离  负数为向上滑动
     */
    private var scrollDistance = 0

    /**
     * 总布局高度
     */
    private var rootHeight: Int = 0


    /**
     * Category whose wallpapers are listed. loadData sends nothing while it is null. Its
     * defaultShow flag decides the page size, the header rows and the delayed first redraw.
     */
    private var category: CategoryBean? = null
    /**
     * Content mode. A value of 1 selects the AD_33009 and AD_33010 ad tags and any other value
     * selects AD_33001 and AD_33002. For tracking, 0 and 1 map to distinct source-page labels and
     * every other value maps to an empty label.
     */
    private var contentType: Int = 0
    /**
     * Page number of the next request, starting at 1. When it is 1 the reply replaces the list,
     * and larger values append. It grows by one after each full page and goes back to 1 on
     * pull-to-refresh or when the fragment becomes visible.
     */
    private var loadType = 1

    /**
     * 壁纸列表的适配器
     */
    lateinit var wallPaperListAdapter: WallPaperListAdapter

    /**
     * 当前分类的壁纸列表数据
     */
    private var wallPaperList = ArrayList<WallPaperBean>()

    /**
     * 首页数据的方法
     */
    lateinit var presenter: HomePresenter


    /**
     * Holds the ad-insertion state across pages. It is reset before each first page so ad slots
     * are placed from the start of the new list.
     */
    val listDataHelper = ListDataHelper()


    /**
     * Scroll threshold in dp, converted with dp2px, past which the search guide dialog pops up
     * once.
     */
    val popSearchDialogDis by lazy {
        85
    }

    /**
     * Created on first use. It is null if the fragment has no context at that moment, and
     * setDialog then receives null.
     */
    val searchGuideDialog by lazy {
        context?.let { SearchGuideDialog(it) }
    }

    /**
     * Set once the guide has been shown, so further scrolling in this fragment instance never
     * shows it again.
     */
    private var searchGuideShown = false

    /**
     * 记录是否是第一次加载
     */
    private var isFirstLoad = true
    /**
     * Main-thread handler for the delayed first redraw. Its callbacks are cleared both in
     * scheduleRefresh and in onDestroyView.
     */
    private var refreshHandler = Handler(Looper.getMainLooper())

    /**
     * True only for a default category shown in content mode 0. This gates the delayed redraw
     * after the first page.
     */
    private fun hasDefaultCategory(): Boolean {
        return category?.defaultShow == true && contentType == 0
    }

    /**
     * 首次加载后延迟刷新列表
     */
    private fun scheduleRefresh() {
        // Drops any earlier pending redraw, so several first-page results within the 2 s window
        // schedule just one.
        refreshHandler.removeCallbacksAndMessages(null)
        // Once the delayed run has cleared isFirstLoad, later calls only cancel and schedule
        // nothing.
        if (isFirstLoad) {
            // Waits 2000 ms and then posts onto the grid's queue. When listHomeTab is null the ?.
            // skips the block, isFirstLoad stays true and a later first page can schedule again.
            refreshHandler.postDelayed({
                listHomeTab?.post {
                    isFirstLoad = false
                    // Redraws every row once the first page has settled.
                    wallPaperListAdapter.notifyDataSetChanged()
                }
            }, 2000)
        }
    }


    /**
     * The fragment is registered here and unregistered in onDestroy, so events keep arriving while
     * only the view is torn down. onMessageEvent reads the lateinit adapter, which means it
     * depends on initFirstLoad having already run.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the pending redraw so it never runs against a view that has been destroyed.
        refreshHandler.removeCallbacksAndMessages(null)
    }


    /**
     * 点击事件
     */
    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Ignores a second tap on the same view within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000)) return
        // The adapter's backing list holds ad items and every other item type, and position
        // indexes it directly.
        val wallPaperList: ArrayList<WallPaperBean> =
            adapter.data as ArrayList<WallPaperBean>
        val wallPaperBean = wallPaperList[position]
        // Branches on the bean type. Any type not listed here does nothing on tap.
        when (wallPaperBean.type) {
            //热门壁纸
            0, 1, 2 -> {
                // Detail receives only the wallpapers of types 0 to 2, together with the clicked
                // one's index in that filtered list.
                val wpList = buildListState(wallPaperList, position)
                // The tracking label carries the category name (empty when there is no category)
                // and the wallpaper id. The source page follows contentType.
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        category?.name ?: "",
                        wallPaperBean.id.toString(),
                        sourcePage = if (contentType == 0) {
                            StringCipher.decode("")
                        } else if (contentType == 1) {
                            StringCipher.decode("")
                        } else {
                            ""
                        }
                    )
                )
                // Opens detail with the filtered list, tagged as the main page and carrying the
                // category and the content mode.
                DetailPresenter.start(
                    requireContext(),
                    wpList,
                    pageTag = PageTag.MAIN,
                    category = category,
                    contentType = contentType
                )
                // Sent after detail has been started, with the clicked wallpaper's id.
                WallPaperModuleHelper.reportStatEventWithCallback(
                    4,
                    wallPaperList[position].id
                )
            }

            //标签
            6 -> {
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        "${wallPaperBean.tagName}",
                        sourcePage = if (getContentType() == 0) {
                            StringCipher.decode("")
                        } else if (getContentType() == 1) {
                            StringCipher.decode("")
                        } else {
                            ""
                        }
                    )
                )
                // The tag screen receives the bean's id and tag name as two extras.
                val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java)
                intent.putExtra(StringCipher.decode(""), wallPaperBean.id)
                intent.putExtra(StringCipher.decode(""), wallPaperBean.tagName)
                startActivity(intent)
            }

            //每日推荐
            5 -> {
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode("")
                    )
                )
                // Type 5 opens daily recommendations and passes nothing from the tapped bean.
                DayRecommendActivity.startActivity(requireContext())
            }

            //动态壁纸
            11 -> {
                // Copies the id (as text), name, preview image and image group into the bean the
                // touch-wallpaper screen expects. No tracking event is sent for this type.
                val bean = TouchWallpaperBean().apply {
                    id = wallPaperBean.id.toString()
                    wallpaperName = wallPaperBean.wallpaperName
                    previewImage = wallPaperBean.previewImage
                    imageGroup = wallPaperBean.imageGroup
                }
                TouchWallpaperDetailAct.start(
                    requireContext(),
                    bean,
                    true,
                    PageTag.HOME_DYNAMIC_TAB
                )
            }

            //扫码壁纸
            12 -> {
                EventTracker.track(
                    StringCipher.decode(""),
                    EventTracker.buildParams(
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode(""),
                        StringCipher.decode("")
                    )
                )
                QRCodeWpListActivity.start(requireContext())
            }
        }
    }

    /**
     * 筛选出热门壁纸并找到被点击项的位置
     */
    private fun buildListState(
        wallPaperList: ArrayList<WallPaperBean>,
        position: Int
    ): WallPaperListState {
        // Marks the clicked bean so its place can be found after filtering. The mark is cleared
        // again before returning, so the flag never stays set.
        wallPaperList[position].isClick = true
        // Keeps types 0, 1 and 2 in their original order. Example: data [A type 0, ad, B type 1, C
        // type 6, D type 2] with D clicked at position 4 gives query [A, B, D] and index 2.
        var query: ArrayList<WallPaperBean> = ArrayList()
        wallPaperList.forEach { chainWallPaperBean ->
            if (chainWallPaperBean.type == 0 || chainWallPaperBean.type == 1 || chainWallPaperBean.type == 2) {
                query.add(chainWallPaperBean)
            }
        }
        // Stays 0 if no marked bean is found. The only caller passes beans of types 0 to 2, so the
        // clicked bean is always in query.
        var index = 0
        for (i in query.indices) {
            if (query[i].isClick) {
                index = i
                break
            }
        }
        wallPaperList[position].isClick = false
        // query is a new list, but it holds the same bean objects as the adapter data.
        return WallPaperListState(query, index)

    }

    /**
     * Delivered on the main thread, so changes to the adapter's beans happen on the same thread
     * that binds rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        val wallPaperList: ArrayList<WallPaperBean> =
            wallPaperListAdapter.data as ArrayList<WallPaperBean>

        // Finds the first bean whose id matches the event. An id that matches nothing leaves the
        // list unchanged.
        wallPaperList.forEachIndexed { index, wallPaperBean ->
            if (wallPaperBean.id != event.getWallpaperId()) return@forEachIndexed

            // Exactly one action applies per event, tested in this order: collect, like, cancel
            // collect, cancel like. Each changes its count by one and sets its status flag. Only
            // the bean fields change here, and rows bound later read them.
            if (event.isCollect()) {
                wallPaperBean.collectNum++
                wallPaperBean.collectStatus = true
            } else if (event.isLike()) {
                wallPaperBean.likeNum++
                wallPaperBean.likeStatus = true
            } else if (event.isCancelCollect()) {
                wallPaperBean.collectNum--
                wallPaperBean.collectStatus = false
            } else if (event.isCancelLike()) {
                wallPaperBean.likeNum--
                wallPaperBean.likeStatus = false
            }
            // Logs the updated bean.
            Tag.log(StringCipher.decode("") + wallPaperBean)

            // forEachIndexed is inline, so this returns from onMessageEvent itself. The whole
            // handler ends after the first match, and any later bean with the same id is left
            // untouched.
            return

        }

    }

    /**
     * 首页顶部入口的点击事件
     */
    private fun initHeaderEntrances(view: View) {
        // Each entrance sends a tracking event and then opens its screen. Sound, text lock, bell,
        // transparent, decorate, pet, subject, avatar and recommend pass a source page taken from
        // contentType.
        view.findViewById<View>(R.id.rlSound).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            SoundActivity.start(requireContext())
        }

        view.findViewById<ImageView>(R.id.imgHomeTextLock).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            val chatBubbleIntent = Intent(requireContext(), TextLockMainActivity::class.java)
            startActivity(chatBubbleIntent)
        }
        view.findViewById<ImageView>(R.id.imgHomeDesktopIsland).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            // Desktop island, video community, QR code and charge theme send their event without a
            // source page.
            DesktopIslandMainActivity.start(requireContext())
        }
        view.findViewById<ImageView>(R.id.imgHomeBell).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            WebViewActivity.start(requireContext())
        }
        // Hides the bell row when the current product id equals either of two configured values.
        // Its click listener remains attached.
        if (ProductIdChecker.getCurrentId() == StringCipher.decode("") || ProductIdChecker.getCurrentId() == StringCipher.decode("")) {
            view.findViewById<RelativeLayout>(R.id.rl_bell).visibility = View.GONE
        }
        view.findViewById<ImageView>(R.id.imgHomeVideoCommunity).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            startActivity(Intent(requireContext(), VideoCommunityListAct::class.java))
        }
        view.findViewById<ImageView>(R.id.imgHomeTransparent).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )

            val intent = Intent(requireContext(), TransparentActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.imgHomeDecorate).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            val intent = Intent(requireContext(), DecorateActivity::class.java)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.imgHomePet).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            val intent = Intent(requireContext(), PetAct::class.java)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.imgHomeSubject).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            val intent = Intent(requireContext(), HotSubjectWallpaperListAct::class.java)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.imgHomeAvatar).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            val intent = Intent(requireContext(), AvatarAct::class.java)
            startActivity(intent)
        }
        view.findViewById<ImageView>(R.id.imgHomeRecommend).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    sourcePage = if (contentType == 0) {
                        StringCipher.decode("")
                    } else if (contentType == 1) {
                        StringCipher.decode("")
                    } else {
                        ""
                    }
                )
            )
            DayRecommendActivity.startActivity(requireContext())
        }
        view.findViewById<ImageView>(R.id.imgHomeQRCode).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            QRCodeWpListActivity.start(requireContext())
        }
        // The charge theme entry is a RelativeLayout row rather than an ImageView.
        view.findViewById<RelativeLayout>(R.id.rlChargeTheme).setOnClickListener {
            EventTracker.track(
                StringCipher.decode(""),
                EventTracker.buildParams(
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode(""),
                    StringCipher.decode("")
                )
            )
            ChargeThemeListActivity.start(requireContext())
        }
    }

    /**
     * 展示 顶部的卡片
     */
    private fun initHeadListView(context: Context, list: List<HomeFeatureBean>) {
        // Inflates a horizontal scroller with no parent. It becomes a header row of the wallpaper
        // adapter.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.layout_home_feature_list, null) as HorizontalScrollRecyclerView

        // Horizontal BRV list with a divider of 10. Each card uses layout_item_home_feature, and a
        // tap on its root opens that card's feature.
        view.linear(RecyclerView.HORIZONTAL).divider {
            setDivider(10, true)
        }.setup {
            addType<HomeFeatureBean>(R.layout.layout_item_home_feature)
            onClick(R.id.csl_feature_root) {
                openFeature(getModel())
            }
            onBind {
            }
        }.models =
            if (!AppManager.isAccessAllowed()) {
                // Feature type 3 is dropped when AppManager.isAccessAllowed() returns true and is
                // kept otherwise.
                list
            } else {
                list.filter { it.featureType != 3 }
            }
        // Appended after the entrance row added in initAdapterHeader, so the header count becomes
        // two once this runs. getSpanSize subtracts that count.
        wallPaperListAdapter.addHeaderView(view)
        wallPaperListAdapter.notifyDataSetChanged()
        // Impression events are sent for types 1, 7 and 13. The loop walks the unfiltered list,
        // which matters only for type 3, and type 3 has no event.
        list.forEach {
            when (it.featureType) {
                1 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                }
                7 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                }
                13 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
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

    /**
     * 打开卡片
     */
    private fun openFeature(bean: HomeFeatureBean) {
        // Does nothing when the fragment has no context. A feature type outside 1 to 13 matches no
        // branch and has no effect.
        context?.let {

            // Each type sends one tracking event and opens one screen. Types 1, 5, 7 and 11 send
            // their event without a source page.
            when (bean.featureType) {
                //充电主题
                1 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                    ChargeThemeListActivity.start(it)
                }
                //文字锁屏
                2 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val chatBubbleIntent = Intent(it, TextLockMainActivity::class.java)
                    startActivity(chatBubbleIntent)
                }
                //透明壁纸
                3 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val intent = Intent(it, TransparentActivity::class.java)
                    startActivity(intent)
                }
                //网页
                4 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    WebViewActivity.start(it)
                }
                //视频社区
                5 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                    val intent = Intent(it, VideoCommunityListAct::class.java)
                    startActivity(intent)
                }
                //热门壁纸合集
                6 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val hotSubjectAct = Intent(it, HotSubjectWallpaperListAct::class.java)
                    startActivity(hotSubjectAct)
                }
                //扫码壁纸
                7 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                    QRCodeWpListActivity.start(it)
                }
                //头像
                8 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val intent = Intent(it, AvatarAct::class.java)
                    startActivity(intent)
                }
                //装扮
                9 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val intent = Intent(it, DecorateActivity::class.java)
                    startActivity(intent)
                }
                //宠物
                10 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    val intent = Intent(it, PetAct::class.java)
                    startActivity(intent)
                }
                // 桌面岛
                11 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode("")
                        )
                    )
                    DesktopIslandMainActivity.start(it)
                }
                //每日推荐
                12 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )
                    // Uses requireContext() instead of the captured it. Inside this let block both
                    // refer to the same attached context.
                    DayRecommendActivity.startActivity(requireContext())
                }
                //声音
                13 -> {
                    EventTracker.track(
                        StringCipher.decode(""),
                        EventTracker.buildParams(
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            StringCipher.decode(""),
                            sourcePage = if (contentType == 0) {
                                StringCipher.decode("")
                            } else if (contentType == 1) {
                                StringCipher.decode("")
                            } else {
                                ""
                            }
                        )
                    )

                    SoundActivity.start(it)
                }
            }
        }
    }


    /**
     * Only default categories get header rows; others show the bare grid.
     */
    private fun initAdapterHeader() {
        if (category?.defaultShow != true) return
        context?.let { ctx ->
            val entrances = LayoutInflater.from(ctx).inflate(R.layout.layout_home_header_entrances, null)
            initHeaderEntrances(entrances)
            wallPaperListAdapter.addHeaderView(entrances)
            // Runs in the view's lifecycle scope, and scopeNetLife ties the request to this
            // fragment's lifecycle.
            viewLifecycleOwner.lifecycleScope.launch {
                this@WallpaperListFragment.scopeNetLife {
                    // Suspends until the feature list arrives. initHeadListView then uses the
                    // context captured before the request.
                    val featureList = presenter.getHomeFeatureList()
                    initHeadListView(ctx, featureList)
                }
            }
        }
    }


    /**
     * 初始化列表适配器和顶部卡片
     */
    override fun initFirstLoad() {
        super.initFirstLoad()
        // The adapter is backed by wallPaperList, and its ad tags depend on contentType, so
        // setContentTypeChain must be called before this.
        wallPaperListAdapter =
            WallPaperListAdapter(
                requireActivity(),
                wallPaperList, contentType = contentType
            ).apply {
                setPrimaryAdTag(if (this.contentType == 1) AdTag.AD_33009 else AdTag.AD_33001)
                setSecondaryAdTag(if (this.contentType == 1) AdTag.AD_33010 else AdTag.AD_33002)
            }
        // Sets a custom footer for load more. Because preLoadNumber equals pageSize, the next page
        // is requested when a row within pageSize of the end is bound. With 10, a 20-item list
        // asks for more around row 10.
        wallPaperListAdapter.loadMoreModule.loadMoreView = CoverLoader(requireContext())
        wallPaperListAdapter.loadMoreModule.preLoadNumber = pageSize

        initAdapterHeader()
        presenter = HomePresenter(this)
        // The height is read after layout. Until then rootHeight is 0, and any positive scroll
        // offset shows the back-to-top button.
        rootView?.post {
            rootHeight = rootView?.height ?: 0
        }
    }

    /**
     * Called by HomePresenter with one page of raw wallpapers.
     */
    override fun performHomeTabListData(list: ArrayList<WallPaperBean>) {
        // For the first page, stops the refresh spinner, resets the ad state and replaces the
        // whole list.
        if (loadType == 1) {
            stopRefresh()
            listDataHelper.reset()
            // listDataHelper inserts the ad items. The first lambda marks each item's ad type and
            // sets its bean type through HomeTabListAdMapper, and the second supplies a blank
            // WallPaperBean whenever the helper asks for one.
            val changeData2AdList = listDataHelper.insertAdItems(
                list, { data, adType ->
                    listDataHelper.markAdType(data, adType)
                    data.type = HomeTabListAdMapper(adType).type

                },
                { WallPaperBean() }
            )
            // An empty first page installs an empty view with a message. If the fragment is
            // detached, requireContext throws and the catch swallows it.
            if (list.size == 0) {
                try {
                    var view =
                        LayoutInflater.from(requireContext())
                            .inflate(R.layout.layout_empty_for_wallpaper_list, null)
                    view.findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                        StringCipher.decode("")
                    wallPaperListAdapter.setEmptyView(view)
                } catch (exception: Exception) {

                }
            }
            // Replaces the adapter data with the list that includes the ads.
            wallPaperListAdapter.setList(changeData2AdList)
            // The delayed redraw applies only to a default category in mode 0.
            if (hasDefaultCategory()) {
                scheduleRefresh()
            }

        } else {
            // Later pages get ads inserted the same way, without resetting listDataHelper, and are
            // appended.
            wallPaperListAdapter.addData(listDataHelper.insertAdItems(
                list, { data, adType ->
                    listDataHelper.markAdType(data, adType)
                    data.type = HomeTabListAdMapper(adType).type

                },
                { WallPaperBean() }
            ))
        }
        // The raw count before ads decides paging. With pageSize 10, a reply of 10 keeps load-more
        // open and moves loadType from 1 to 2. A reply of 7 calls loadMoreEnd, and scrolling sends
        // no more requests.
        if (list.size >= pageSize) {
            wallPaperListAdapter.loadMoreModule.loadMoreComplete()
            loadType++
        } else {
            wallPaperListAdapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun initView() {
        super.initView()
        //刷新控件赋予适配器
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        // Two spans per row.
        var manager = GridLayoutManager(requireContext(), 2)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Turns the adapter position into a data index by removing the header rows.
                val pos = position - wallPaperListAdapter.headerLayoutCount

                // Positions at or past the end of the data, such as the load-more footer, get span
                // 0.
                if (pos >= wallPaperListAdapter.data.size) {
                    return 0
                }
                val wallPaperBean = wallPaperListAdapter.data[pos] as? WallPaperBean ?: return 0
                // Types 9 and 10 fill the whole row; every other type takes one of the two
                // columns.
                return if (wallPaperBean.type != 9 && wallPaperBean.type != 10) 1
                else 2
            }
        }
        // Uses the adapter created in initFirstLoad, so that must already have run.
        listHomeTab.layoutManager = manager
        listHomeTab.adapter = wallPaperListAdapter


    }

    override fun loadFirstData() {
        super.loadFirstData()
        wallPaperListAdapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }


        // Scrolling near the end requests the next page using the current loadType.
        wallPaperListAdapter.loadMoreModule.setOnLoadMoreListener {
            loadData()
        }
    }

    /**
     * Redraws every row. The catch also covers a call made before the lateinit adapter exists,
     * which would otherwise throw.
     */
    override fun logClassName() {
        super.logClassName()
        try {
            wallPaperListAdapter.notifyDataSetChanged()
        } catch (exception: Exception) {

        }
    }


    override fun initListeners() {
        super.initListeners()
        // Pull-to-refresh reloads from page 1.
        srlHomeTab.setOnRefreshListener {
            forceReload()
        }
        ImageCache.attach(listHomeTab)
        listHomeTab
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Tracks each time scrolling stops, labelled with the category name.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        EventTracker.track(
                            StringCipher.decode(""),
                            EventTracker.buildParams(
                                StringCipher.decode(""),
                                StringCipher.decode(""),
                                action = StringCipher.decode(""),
                                label = getCategory()?.name ?: "",
                                sourcePage = if (getContentType() == 0) {
                                    StringCipher.decode("")
                                } else if (getContentType() == 1) {
                                    StringCipher.decode("")
                                } else {
                                    ""
                                }
                            )
                        )
                        // The synthetic view is null once the fragment's view is gone.
                        if (listHomeTab == null) {
                            return
                        }
                        val gridLayoutManager: GridLayoutManager = listHomeTab.layoutManager as GridLayoutManager
                        val lastPosition: Int =
                            gridLayoutManager.findLastCompletelyVisibleItemPosition()
                        // A second event fires when the last item is fully visible and load-more
                        // has ended, meaning the user has seen the whole list.
                        if (lastPosition == gridLayoutManager.itemCount - 1 && wallPaperListAdapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End) {
                            EventTracker.track(
                                StringCipher.decode(""),
                                EventTracker.buildParams(
                                    StringCipher.decode(""),
                                    StringCipher.decode(""),
                                    StringCipher.decode(""),
                                    StringCipher.decode(""),
                                    getCategory()?.name ?: "",
                                    sourcePage = if (getContentType() == 0) {
                                        StringCipher.decode("")
                                    } else if (getContentType() == 1) {
                                        StringCipher.decode("")
                                    } else {
                                        ""
                                    }
                                )
                            )
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Both counters add dy, which is positive when scrolling down. The back-to-top
                    // button resets the offset, but the distance is never reset.
                    setScrollOffset(getScrollOffset() + dy)
                    setScrollDistance(getScrollDistance() + dy)
                    // Example: with rootHeight 1920 px the button appears once the offset exceeds
                    // 3840 px.
                    if (getScrollOffset() > getRootHeight() * 2) {
                        imgHomeListTop?.visibility = View.VISIBLE
                    } else {
                        imgHomeListTop?.visibility = View.GONE
                    }
                    // At density 3, 85 dp is 255 px. The first time the total scroll passes that,
                    // the guide shows, and searchGuideShown blocks it from showing again.
                    if (!searchGuideShown && getScrollDistance() > ConvertUtils.dp2px(popSearchDialogDis.toFloat())) {
                        searchGuideShown = true
                        DialogFactory.DialogBuilder(requireContext()).setDialog(searchGuideDialog).show()
                    }
                }
            })

        //回到顶部
        imgHomeListTop.setOnClickListener {
            // Resets only the offset; scrollDistance keeps its value.
            scrollOffset = 0
            listHomeTab.scrollToPosition(0)
            imgHomeListTop?.visibility = View.GONE
        }
    }

    /**
     * Sends nothing while category is null. Otherwise it requests page loadType with pageSize
     * items for this category and mode.
     */
    private fun loadData() {
        category?.let {
            presenter.requestWallPapersByCategory(
                it.id, getLoadCount(), getPageSize(), getContentType(), getCategory()?.name
            )
        }
    }

    /**
     * Resetting loadType to 1 makes the reply replace the list.
     */
    private fun forceReload() {
        loadType = 1
        loadData()
    }

    /**
     * Swallows exceptions, so a reply that arrives after the view is gone does not crash.
     */
    private fun stopRefresh() {
        try {
            srlHomeTab.finishRefresh()
        } catch (e: Exception) {

        }
    }


    /**
     * 重写 用来获取数据
     */
    override fun onUserVisible() {
        // The list reloads from page 1 every time the fragment becomes visible to the user.
        super.onUserVisible()
        forceReload()
    }


    /**
     * 获取到每日推荐的数据
     */
    override fun onDayRecommendInfo(info: HomeDayRecommendInfo) {

    }


    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun getPageIndex(): Int {
        return pageIndex
    }

    fun setPageIndex(index: Int) {
        this.pageIndex = index
    }

    /**
     * Also sets the page size: 10 for a default category and 26 otherwise, null included. Returns
     * this for chaining, and it must run before initFirstLoad so preLoadNumber matches.
     */
    fun setCategory(alias: CategoryBean?): WallpaperListFragment {
        category = alias
        setPageSize(if (alias != null && alias.defaultShow) 10 else 26)
        return this
    }

    /**
     * Changes only the category and leaves pageSize as it was.
     */
    fun setCategoryValue(value: CategoryBean?) {
        category = value
    }

    fun getCategory(): CategoryBean? {
        return category
    }

    /**
     * Chainable setter. It must run before initFirstLoad so the adapter gets the matching ad tags.
     */
    fun setContentTypeChain(type: Int): WallpaperListFragment {
        contentType = type
        return this
    }

    fun setContentType(type: Int) {
        contentType = type
    }

    fun getContentType(): Int {
        return contentType
    }

    /**
     * Returns loadType, the page number that loadData sends.
     */
    fun getLoadCount(): Int {
        return loadType
    }

    /**
     * Overwrites the next page number. A value of 1 makes the next reply replace the list.
     */
    fun setLoadType(type: Int) {
        this.loadType = type
    }

    /**
     * 滚动的偏移量
     */
    fun getScrollOffset(): Int = scrollOffset
    /**
     * Written on every onScrolled call and read to decide the back-to-top button.
     */
    fun setScrollOffset(offset: Int) {
        scrollOffset = offset
    }

    fun getScrollDistance(): Int {
        return scrollDistance
    }

    fun setScrollDistance(distance: Int) {
        this.scrollDistance = distance
    }

    fun getRootHeight(): Int {
        return rootHeight
    }

    /**
     * Overwrites the height measured in initFirstLoad, and the back-to-top threshold is twice this
     * value.
     */
    fun setRootHeight(height: Int) {
        this.rootHeight = height

    }


    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab
    }


    /**
     * 加载失败的回调
     */
    override fun onLoadFailed(code: Int) {
        // Tracks the failure. When category is null, category?.name.toString() yields the text
        // "null" as the label.
        EventTracker.track(
            StringCipher.decode(""),
            EventTracker.buildParams(
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                StringCipher.decode(""),
                category?.name.toString(),
                sourcePage = if (contentType == 0) {
                    StringCipher.decode("")
                } else if (contentType == 1) {
                    StringCipher.decode("")
                } else {
                    ""
                }
            )
        )
        // Stops the spinner and marks load-more complete so the footer can ask again. loadType is
        // unchanged, so the retry requests the same page.
        try {
            stopRefresh()
            wallPaperListAdapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {

        }
    }
}
