/*
 * Shows one category's wallpapers as a paged grid with pull-to-refresh, load-more and a
 * back-to-top button, and sends taps to a detail viewer or a tag listing. Setup runs through the
 * base fragment's hooks: initFirstLoad builds the adapter and HomePresenter, initView attaches
 * them to the list, initListeners wires refresh and scrolling, and loadFirstData adds click and
 * load-more listeners. loadWallpapers asks the presenter for the current page, and the presenter
 * answers through onDataLoaded or onLoadError, which advance the page or end loading. An EventBus
 * subscription keeps like and collect counts of the shown items in step with events from
 * elsewhere.
 */
package com.dalritro.pipi.wallpaper.nature

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.DebouncingUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.DeviceInformation
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.yao.guang.pack.view.RoundImageView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.utils.permission.PermissionHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.HomePresenter
import com.dalritro.pipi.wallpaper.home.act.WallPaperListByTagActivity
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendInfo
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.make.MakeWallpaperParameters
import com.dalritro.pipi.wallpaper.make.picture.MakePictureActivity
import com.dalritro.pipi.wallpaper.make.video.MakeVideoActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.AppBuildConfig2
import unnamed.Callback2
import unnamed.CoverLoader
import unnamed.EventReporter
import unnamed.HomeItemView
import unnamed.ImageCache
import unnamed.MakeRouter
import unnamed.MediaTypes
import unnamed.ProductIdChecker
import unnamed.StringCipher
import unnamed.WallPaperListState
import unnamed.WallPaperStatusEvent

class NatureHomeItemFragment : BaseFragment(), HomeItemView {

    /**
     * Read once when the adapter is built and again on each tap, where it picks the text-lock
     * detail scene.
     */
    private var textLock = false

    /**
     * Returns this so the call can be chained when the fragment is created; it has to run before
     * initFirstLoad, because the adapter copies the flag only at creation.
     */
    fun withTextLock(textLock: Boolean): NatureHomeItemFragment {
        this.textLock = textLock
        return this
    }

    /**
     * when tests the branches in order and takes the first that equals the current product id, so
     * any listed id gives a two-column grid and every other id gives three.
     */
    private fun getSpanCount(): Int {
        return when (ProductIdChecker.getCurrentId()) {
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2

            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2

            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            StringCipher.decrypt("") -> 2
            else -> 3
        }
    }

    /**
     * One MakeWallpaperParameters is built per picked media and one activity is started per item,
     * so picking three files opens the target three times; a type that is neither the all type nor
     * the video type starts nothing, and an empty list starts nothing.
     */
    private fun startMakeActivities(
        type: Int,
        target: Class<*>,
        macList: ArrayList<LocalMedia>
    ) {
        if (type == MediaTypes.getAllType()) {
            for (media in macList) {
                val data = MakeWallpaperParameters().apply {
                    id = media.id.toString()
                    path = media.path
                    name = buildFileName(media.id, media.mimeType)
                    size = media.size
                    mimeType = media.mimeType
                }
                val intent = Intent(activity, target)
                intent.putExtra(StringCipher.decrypt(""), data)
                startActivity(intent)
            }
        } else if (type == MediaTypes.getVideoType()) {
            for (media in macList) {
                val data = MakeWallpaperParameters().apply {
                    id = media.id.toString()
                    path = media.path
                    name = buildFileName(media.id, media.mimeType)
                    size = media.size
                    mimeType = media.mimeType
                }
                val intent = Intent(activity, target)
                intent.putExtra(StringCipher.decrypt(""), data)
                startActivity(intent)
            }
        }
    }

    /**
     * Joins the media id, the device id, the current time in milliseconds and the extension that
     * MimeTypeMap gives for the MIME type, with fixed separators; the timestamp makes two picks of
     * the same media get different names.
     */
    private fun buildFileName(mediaId: Long, mimeType: String): String {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType)
        return mediaId.toString() + "_" + DeviceInformation.getDeviceId() + StringCipher.decrypt("") + System.currentTimeMillis() + StringCipher.decrypt("") + ext
    }

    /**
     * The make flow only opens after read/write permission is granted; a denial does nothing.
     */
    private fun checkPermissionAndMake() {
        PermissionHelper.requestRwPermission(
            requireActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    // The router hands back the media type, the activity class and the picked
                    // media, and all three go straight to startMakeActivities.
                    val callback = Callback2<MakeRouter.MakeResult> { result: MakeRouter.MakeResult ->
                        startMakeActivities(result.type, result.targetClass, result.mediaList)
                    }
                    // makeMode 0 opens the video flow and 1 the picture flow; any other value
                    // opens neither.
                    if (makeMode == 0) {
                        MakeRouter.startVideoMake(StringCipher.decrypt(""), requireActivity(), MakeVideoActivity::class.java, callback)
                    } else if (makeMode == 1) {
                        MakeRouter.startPictureMake(StringCipher.decrypt(""), requireActivity(), MakePictureActivity::class.java, callback)
                    }
                }

                override fun onDenied() {
                }
            })
    }

    /**
     * Its id and name drive every page request, and its name decides whether the header is shown;
     * while it is null, loadWallpapers sends nothing.
     */
    var category: CategoryBean? = null

    fun withCategory(category: CategoryBean?): NatureHomeItemFragment {
        this.category = category
        return this
    }

    /**
     * Handed to the adapter at creation as its initial backing list.
     */
    private var wallPaperList = ArrayList<WallPaperBean>()
    lateinit var adapter: BaseQuickAdapter<WallPaperBean, BaseViewHolder>
    lateinit var homePresenter: HomePresenter
    /**
     * One-based page index, moved forward only when a full page arrives and reset to 1 on refresh.
     */
    var page = 1
    /**
     * Stays 0 until the posted measurement in initFirstLoad runs.
     */
    var rootViewHeight = 0
    /**
     * Running sum of vertical scroll since the last back-to-top tap; downward scrolls add and
     * upward scrolls subtract.
     */
    var scrollOffset = 0
    var scrollDistance = 0
    /**
     * Serves both as the request size and as the test for whether another page may exist.
     */
    var pageSize = 26
    /**
     * Passed to page requests, to the detail screen and to event reports, and picks the video or
     * picture make flow.
     */
    var makeMode = 0

    fun withMakeMode(mode: Int): NatureHomeItemFragment {
        this.makeMode = mode
        return this
    }

    /**
     * Inserts ad entries into each page; reset on the first page so the insertion starts over with
     * the new list.
     */
    var listDataHelper = ListDataHelper()

    override fun getLayoutId(): Int {
        return R.layout.layout_fragment_home_tab_nature
    }

    override fun initFirstLoad() {
        super.initFirstLoad()
        adapter = NatureWallPaperListC2Adapter(requireActivity(), wallPaperList, textLock)
        adapter.loadMoreModule.loadMoreView = CoverLoader(requireContext())
        // Load-more is triggered while up to a page's worth of items is still below the visible
        // area, so the next page is requested early.
        adapter.loadMoreModule.preLoadNumber = pageSize
        homePresenter = HomePresenter(this)

        val rootView = view?.findViewById<ConstraintLayout>(R.id.rootView)
        // post waits until layout has run, so height is the measured value and not 0.
        rootView?.post {
            rootViewHeight = view?.findViewById<ConstraintLayout>(R.id.rootView)?.height ?: 0
        }
    }

    override fun initOnce() {
        super.initOnce()
        // Runs the first request with page still at 1.
        loadWallpapers()
    }

    override fun initView() {
        super.initView()
        val srlHomeTab = requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab)
        srlHomeTab.setRefreshHeader(ClassicsHeader(context))
        val layoutManager = GridLayoutManager(context, getSpanCount())
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).adapter = adapter
        // The header is added after the adapter is set, and only in the one channel and category
        // addHeaderView checks.
        addHeaderView()
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).setOnRefreshListener {
            // Setting page back to 1 makes onDataLoaded replace the list instead of appending.
            reloadFromFirstPage()
        }
        ImageCache.attach(requireView().findViewById<RecyclerView>(R.id.listHomeTab))
        requireView().findViewById<RecyclerView>(R.id.listHomeTab).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrollOffset += dy
                scrollDistance += dy
                // With a root height of 1000 px, the button appears once the list has moved more
                // than 2000 px down and hides again when it comes back to 2000 px or less.
                if (scrollOffset > rootViewHeight * 2) {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.VISIBLE
                } else {
                    view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
                }
            }
        })
        requireView().findViewById<ImageView>(R.id.imgHomeListTop).setOnClickListener {
            // Resets the sum to match the jump to the top, so the button stays hidden until the
            // user scrolls far again.
            scrollOffset = 0
            requireView().findViewById<RecyclerView>(R.id.listHomeTab).scrollToPosition(0)
            view?.findViewById<ImageView>(R.id.imgHomeListTop)?.visibility = View.GONE
        }
    }

    override fun loadFirstData() {
        super.loadFirstData()
        adapter.setOnItemClickListener { adapter, view, position ->
            handleItemClick(adapter, view, position)
        }
        // Load-more reuses loadWallpapers with the page that onDataLoaded already advanced.
        adapter.loadMoreModule.setOnLoadMoreListener { loadWallpapers() }
    }

    /**
     * Shown only when both the channel code and the category name match fixed values; tapping it
     * starts the make flow.
     */
    private fun addHeaderView() {
        if (AppBuildConfig2.getChannelCode() != StringCipher.decrypt("")) {
            return
        }
        if (category?.name != StringCipher.decrypt("")) {
            return
        }
        val addView = LayoutInflater.from(requireContext()).inflate(R.layout.nature_header_home_list, null)
        addView.findViewById<RoundImageView>(R.id.imgHeader).setOnClickListener {
            checkPermissionAndMake()
        }
        adapter.addHeaderView(addView)
    }

    private fun handleItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // DebouncingUtils drops further taps on the same view that arrive within 1000 ms.
        if (!DebouncingUtils.isValid(view, 1000L)) {
            return
        }
        // The adapter data holds inserted ad entries too, so position indexes the mixed list.
        val wallPaperList = adapter.data as ArrayList<WallPaperBean>
        val item = wallPaperList[position]
        when (item.type) {
            // Types 0, 1 and 2 open the detail viewer, type 6 opens a tag listing, and all other
            // types, such as ad entries, do nothing.
            0, 1, 2 -> {
                val wrapper = buildPreviewData(wallPaperList, position)

                EventReporter.report(
                    StringCipher.decrypt(""),
                    EventReporter.buildEvent(
                        firetagg = StringCipher.decrypt(""),
                        lastagg = StringCipher.decrypt(if (makeMode == 0) "" else ""),
                        partitionagg = StringCipher.decrypt(""),
                        secondagg = StringCipher.decrypt(""),
                        thirdagg = category?.name ?: "")
                )

                // The detail screen receives only the wallpaper entries and the index of the
                // tapped one among them, so swiping there skips ads and tags.
                DetailPresenter.launch(
                    requireContext(),
                    wrapper,
                    pageTag = PageTag.MAIN,
                    category = category,
                    makeMode = makeMode,
                    targetScene = if (textLock) {
                        DetailPresenter.TargetScene.SET_TEXT_LOCK
                    } else {
                        DetailPresenter.TargetScene.COMMON
                    }
                )

                // 数据统计
                WallPaperModuleHelper.reportStatEvent(4, wallPaperList[position].id)
            }
            // Type 6 entries stand for tags: the report carries the tag name, and the listing is
            // opened by the item's id and tag name.
            6 -> {
                EventReporter.report(
                    StringCipher.decrypt(""),
                    EventReporter.buildEvent(
                        firetagg = StringCipher.decrypt(""),
                        lastagg = StringCipher.decrypt(""),
                        partitionagg = StringCipher.decrypt(""),
                        secondagg = StringCipher.decrypt(""),
                        thirdagg = item.tagName.toString(),
                        source = if (makeMode == 0) StringCipher.decrypt("") else if (makeMode == 1) StringCipher.decrypt("") else "")
                )
                // 打开标签页
                val intent = Intent(requireContext(), WallPaperListByTagActivity::class.java)
                intent.putExtra(StringCipher.decrypt(""), item.id)
                intent.putExtra(StringCipher.decrypt(""), item.tagName)
                startActivity(intent)
            }
        }
    }

    /**
     * Keeps only types 0, 1 and 2 and recomputes the tapped index inside that filtered list.
     * Example: [A type 0, ad type 5, B type 1, tag type 6, C type 2] with C tapped at 4 gives [A,
     * B, C] and index 2. The loop does not stop early, so if ids repeat the last match wins.
     */
    private fun buildPreviewData(
        wallPaperList: ArrayList<WallPaperBean>,
        position: Int
    ): WallPaperListState {
        val item = wallPaperList[position]

        val streamList = ArrayList<WallPaperBean>().apply {
            wallPaperList.forEach {
                if (it.type == 0 || it.type == 1 || it.type == 2) {
                    add(it)
                }
            }
        }

        var finalPosition = 0
        streamList.forEachIndexed { index, wallPaper ->
            if (wallPaper.id == item.id) {
                finalPosition = index
            }
        }

        return WallPaperListState(streamList, finalPosition)
    }

    /**
     * Stops the refresh spinner and the load-more footer without changing page, so a retry
     * requests the same page; any exception, such as one from a view that is gone, is swallowed.
     */
    override fun onLoadError(type: Int) {
        try {
            finishRefreshing()
            adapter.loadMoreModule.loadMoreComplete()
        } catch (e: Exception) {}
    }

    override fun onDataLoaded(wallPapers: ArrayList<WallPaperBean>) {
        // The first page replaces the whole list and restarts ad insertion; later pages are
        // appended.
        if (page == 1) {
            finishRefreshing()
            listDataHelper.reset()
            adapter.setList(
                listDataHelper.insertAdItems(wallPapers) { wallPaper, adType ->
                    listDataHelper.markAdType(wallPaper, adType)
                }
            )
            // The empty view is set only when the first page has no items.
            if (wallPapers.size == 0) {
                try {
                    adapter.setEmptyView(
                        LayoutInflater.from(requireContext()).inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text = StringCipher.decrypt("")
                        })
                } catch (e: Exception) {
                }
            }
        } else {
            adapter.addData(
                listDataHelper.insertAdItems(wallPapers) { wallPaper, adType ->
                    listDataHelper.markAdType(wallPaper, adType)
                }
            )
        }

        // Counts only the server items, without inserted ads: 26 items advance page to 2 and keep
        // load-more on, while 10 items end paging.
        if (wallPapers.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page += 1
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onDayRecommendLoaded(homeDayRecommendInfo: HomeDayRecommendInfo) {

    }

    private fun reloadFromFirstPage() {
        // Same path as the first load, with page forced back to 1.
        page = 1
        loadWallpapers()
    }

    private fun loadWallpapers() {
        category?.let {
            homePresenter.requestWallPapersByCategory(
                it.id,
                page,
                pageSize,
                makeMode,
                category?.name
            )
        }
    }

    private fun finishRefreshing() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlHomeTab).finishRefresh()
        } catch (e: Exception) {
        }
    }

    private fun isDefaultCategory(): Boolean {
        return (category?.defaultShow == true) && makeMode == 0
    }

    /**
     * Registered in onCreate and unregistered in onDestroy, so events reach the fragment for its
     * whole lifetime, even while its view is gone.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread because it changes adapter data; only the first item with a matching
     * id is updated, and only one action per event applies, checked in the order collect, like,
     * cancel collect, cancel like.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        val wallPapers = adapter.data as ArrayList<WallPaperBean>
        for (item in wallPapers) {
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

}
