/*
 * Runs the wallpaper detail screen: a vertical RecyclerView that a PagerSnapHelper pages one item
 * at a time, with an adapter picked from the page tag, wallpaper type, privacy state and build
 * channel. attachView must come first, because it registers with EventBus, builds the session id
 * and then initRecycler creates `adapter` before initViews and every other method read it. Each
 * time scrolling goes idle, the code updates currentPosition, sends reports, has DetailVideoHelper
 * prepare the visible page and counts the slide toward an interstitial ad. EventBus handlers
 * update counts, set wallpapers and show guide dialogs, and most of them act only when
 * isActivityTop confirms that this view owns the cached session and its activity is on top.
 */
package com.dalritro.pipi.wallpaper.detail.view

import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.route.service.INatureDetailAdapterHelper
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.base.WallpaperEnumType
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.ad.AdType
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnim4VideoCommunityDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetChargeAnimDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetMultiWallpaperDialog
import com.dalritro.pipi.wallpaper.base.custom.GuideSetTextLockDialog
import com.dalritro.pipi.wallpaper.base.custom.PreView4CouplingDialog
import com.dalritro.pipi.wallpaper.bootstrap.AttributionNewbieBootstrapDialog
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.nature.FingerTipDetail4StaticAdapter
import com.dalritro.pipi.wallpaper.nature.FingerTipNatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4DynamicAdapter
import com.dalritro.pipi.wallpaper.nature.NatureDetail4StaticAdapter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AdContainer
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.AdLifecycleTracker
import unnamed.AdClosedEvent
import unnamed.AppBuildConfig
import unnamed.AppInfoProvider
import unnamed.CornerTransform
import unnamed.DetailContractView
import unnamed.DetailItem
import unnamed.DetailVideoHelper
import unnamed.DialogDismissEvent
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.IntentTagHelper
import unnamed.MessageEvent
import unnamed.NatureHelperProvider
import unnamed.PageSourceConfig
import unnamed.PresenterContract
import unnamed.ReportEntry
import unnamed.ReportSender
import unnamed.StringCipher
import unnamed.WallPaperApplyEvent
import unnamed.WallPaperSelection
import unnamed.WallPaperStatusEvent
import unnamed.ChargeAnimGuideEvent
import unnamed.SetDesktopEvent

/**
 * Implements DetailContractView; setPresenter casts its argument to DetailPresenter, so any other
 * presenter type throws there.
 */
class DetailView() : DetailContractView {
    /**
     * Stays false until the first onStart, so video playback resumes only on later starts, such as
     * a return from the background, and not on the first one.
     */
    private var started: Boolean = false
    /**
     * Adapter position of the page treated as current: it is seeded from the list state in
     * initRecycler and reloadData, updated on each idle scroll, and prepared again after an ad
     * closes.
     */
    private var currentPosition: Int = 0
    /**
     * Assigned in initRecycler and replaced by reloadData; any use before attachView throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: BaseDetailAdapter
    private var presenter: DetailPresenter? = null
    /**
     * Counts idle scroll stops since the last interstitial; it is reset to 0 when the ad is shown.
     */
    private var slideCount: Int = 0
    /**
     * Shared with the adapter through detailHelper.adapter; its itemMap, keyed by adapter
     * position, supplies the holder and bean for the lookups in this class.
     */
    private var detailHelper = DetailVideoHelper()
    private lateinit var activity: AppCompatActivity
    /**
     * Copied from the presenter; 1 selects static adapters and the static set scene, and any other
     * value takes the dynamic branches.
     */
    private var wallpaperType: Int = 0
    /**
     * Built in attachView from a decoded prefix plus the current time in milliseconds, and
     * published in onStart; isSessionCurrent compares it with the cached value, so only the most
     * recently started detail view answers shared events.
     */
    private var sessionId: String = ""
    /**
     * Used only for the retry in showAttributionDialog; the message's obj carries the status Int,
     * which the cast unboxes.
     */
    private val handler =object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showAttributionDialog(msg.obj as Int)
        }
    }


    /**
     * Unregisters first so no event reaches the adapter while it is being released.
     */
    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        detailHelper.release()
        // 清除所有延迟的Handler消息
        handler.removeCallbacksAndMessages(null)
        adapter.onRelease()
    }

    /**
     * This handler has no isActivityTop check, so every live detail view updates its own copy of
     * the bean. It scans itemMap for the event's wallpaper id and checks the flags in the order
     * collect, like, cancel collect, cancel like, applying only the first one set; for example, a
     * collect event on a bean with collectNum 10 leaves it at 11 with collectStatus true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperStatusEvent) {
        // 收藏、取消收藏、点赞、取消点赞 成功后更新数据
        var index = -1
        for (key in detailHelper.itemMap.keys) {
            val item = detailHelper.itemMap[key] ?: continue
            val bean = item.bean
            if (bean.id != event.wallpaperId) {
                continue
            }
            index = key
            if (event.isCollect) { // 收藏
                bean.collectNum = bean.collectNum + 1
                bean.collectStatus = true
                ToastUtils.showShort(StringCipher.decode(""))
            } else if (event.isLike) { // 点赞
                bean.likeNum = bean.likeNum + 1
                bean.likeStatus = true
                ToastUtils.showShort(StringCipher.decode(""))
            } else if (event.isCancelCollect) { // 取消收藏
                bean.collectNum = bean.collectNum - 1
                bean.collectStatus = false
                ToastUtils.showShort(StringCipher.decode(""))
            } else if (event.isCancelLike) { // 取消点赞
                bean.likeNum = bean.likeNum - 1
                bean.likeStatus = false
                ToastUtils.showShort(StringCipher.decode(""))
            }
            // Stops at the first match, so only one position is changed even if the same id is
            // bound at more than one position.
            break
        }
        // 刷新页面收藏赞数据
        adapter.refreshItem(index)
    }

    /**
     * Wires the close button, then installs the paging scroll listener; it depends on initRecycler
     * having set the adapter.
     */
    private fun initViews() {
        activity.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            var targetData: WallPaperBean? = null
            try {
                // The cast and indexing sit in a try block, and any failure leaves targetData
                // null, so later reports carry the string "null" as the id.
                val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (findFirstCompletelyVisibleItemPosition >= 0 && findFirstCompletelyVisibleItemPosition < adapter.getDataList().size) {
                    targetData = adapter.getDataList()[findFirstCompletelyVisibleItemPosition] as WallPaperBean
                }

            } catch (e: Exception) {
            }

            val pageTag = IntentTagHelper.getPageTag(activity)
            // Outside the text-lock list page, close does not leave a non-common mode. Only a
            // Detail4DynamicAdapter in TEXT_LOCK mode is switched back to COMMON, and other modes
            // make the click do nothing.
            if (pageTag != PageTag.TEXT_LOCK_LIST_VIEW && adapter.adapterMode != AdapterMode.COMMON) {
                // 文字锁屏模式下关闭只退回普通模式
                if (adapter.adapterMode == AdapterMode.TEXT_LOCK && adapter is Detail4DynamicAdapter) {
                    trackBeanEvent(targetData)
                    adapter.setAdapterModeInternal(AdapterMode.COMMON)
                }
                return@setOnClickListener
            }

            // The text-lock list page reports through trackBeanEvent; every other page sends its
            // close report inline.
            if (pageTag == PageTag.TEXT_LOCK_LIST_VIEW) {
                trackBeanEvent(targetData)
            } else {
                EventTracker.report(
                        StringCipher.decode(""),
                        EventTracker.buildEvent(
                                biIdCont = StringCipher.decode(""),
                                scCont = StringCipher.decode(""),
                                ctCont = StringCipher.decode(""),
                                target = StringCipher.decode(""),
                                coId = targetData?.id.toString()
                        )
                )
            }

            // Both report paths end here with a final report and a back press.
            trackAndGoBack()
        }

        setupScrollListener()
    }

    /**
     * Paging tracking is needed only when there is more than one item; with zero or one item,
     * every scroll listener on the list is removed instead.
     */
    private fun setupScrollListener() {
        val size = adapter.getDataList().size
        if (size > 1) {
            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // After a snap, the current page is the first completely visible item; -1
                        // means no item is fully on screen, so the stop is ignored.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                            val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                            if (findFirstCompletelyVisibleItemPosition == -1) return
                            // Resets the adapter's click timer for the new page.
                            adapter.setLastClickTime(System.currentTimeMillis())
                            currentPosition = findFirstCompletelyVisibleItemPosition

                            EventTracker.report(
                                    StringCipher.decode(""),
                                    EventTracker.buildEvent(
                                            biIdCont = StringCipher.decode(""),
                                            scCont = StringCipher.decode(""),
                                            target = StringCipher.decode(""),
                                            requestRefer = IntentTagHelper.getPageTag(activity).info,
                                            ptCont = StringCipher.decode(if (wallpaperType == 0) "" else "")
                                    )
                            )

                            // Reports the newly visible item after layout settles; it does not
                            // move the list.
                            restoreScrollPosition()

                            // The bounds check guards the cast and indexing against a list that
                            // has changed since layout.
                            if (findFirstCompletelyVisibleItemPosition >= 0 && findFirstCompletelyVisibleItemPosition < adapter.getDataList().size) {
                                // 上报
                                val item = adapter.getDataList()[findFirstCompletelyVisibleItemPosition] as WallPaperBean
                                WallPaperModuleHelper.reportStatEvent(4, item.id)
                            }
                            Tag.log(StringCipher.decode("") + findFirstCompletelyVisibleItemPosition)
                            // Lets the video helper set up playback for the page that just became
                            // current.
                            detailHelper.prepareItem(findFirstCompletelyVisibleItemPosition)

                            // 插屏广告
                            if (slideCount >= (AdManager.getAdConfig()?.wallpaperDetailSlideInterval
                                            ?: Int.MAX_VALUE)) {
                                slideCount = 0
                                showInsertAd()
                            } else {
                                slideCount++
                            }

                            // The last item is fully visible, so the user has reached the end of
                            // the list.
                            if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1) {
                                ToastUtils.showShort(StringCipher.decode(""))
                            }
                        }
                        // Dragging means the user is leaving the current page, so its play time is
                        // reported first.
                        RecyclerView.SCROLL_STATE_DRAGGING -> {
                            detailHelper.reportPlayDuration()
                        }

                    }
                }
            })
        } else {
            activity.findViewById<RecyclerView>(R.id.detailRecyclerView).clearOnScrollListeners()
        }
    }

    /**
     * Uses the item bound at the first fully visible position; an unbound position or a null bean
     * does nothing. It serves as the callback of the multi-wallpaper guide.
     */
    private fun refreshCurrentBean() {
        val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
        val firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val detailItem = detailHelper.itemMap[firstCompletelyVisibleItemPosition]

        if (detailItem != null) {
            val bean = detailItem.bean
            if (bean != null) adapter.openMulticlassWallpaper(bean)
        }
    }

    /**
     * Bumps a counter in WallPaperModuleHelper, then posts the report to the list so it runs after
     * pending layout and reads the settled position.
     */
    private fun restoreScrollPosition() {
        WallPaperModuleHelper.incrementSetCount()

        val recyclerView: RecyclerView? = activity.findViewById(R.id.detailRecyclerView)
        // Any exception inside the posted block is swallowed, so a failed report never crashes the
        // screen.
        recyclerView?.post(Runnable {
            try {
                val layoutManager = activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager as LinearLayoutManager
                val firstPos = layoutManager.findFirstCompletelyVisibleItemPosition()
                if (firstPos < 0 || firstPos >= adapter.getDataList().size) return@Runnable
                val item = adapter.getDataList()[firstPos] as WallPaperBean
                // COMMON mode sends both the event and a ReportEntry, TEXT_LOCK mode sends only an
                // event labelled through TextLockManager, and other modes send nothing.
                if (adapter.adapterMode == AdapterMode.COMMON) {
                    EventTracker.report(
                            StringCipher.decode(""),
                            EventTracker.buildEvent(
                                    biIdCont = StringCipher.decode(""),
                                    scCont = StringCipher.decode(""),
                                    ctCont = StringCipher.decode(""),
                                    target = StringCipher.decode(""),
                                    categoryName = DetailPresenter.getCurrentCategory()?.name ?: "",
                                    coId = item.id.toString(),
                                    requestRefer = IntentTagHelper.getPageTag(activity).info,
                                    ptCont = StringCipher.decode(if (wallpaperType == 0) "" else "")
                            )
                    )
                    val reportEntry = ReportEntry(
                            id = item.id.toString(),
                            category = if (wallpaperType == 0) AppInfoProvider.getDynamicType() else AppInfoProvider.getStaticType(),
                            source = PageSourceConfig.getPageSource()
                    )
                    // With no current category, the safe call gives null and toString stores the
                    // string "null".
                    reportEntry.categoryId = DetailPresenter.getCurrentCategory()?.id.toString()
                    reportEntry.firstDayFlag = AppManager.getFirstDayFlag().toString()
                    reportEntry.userSex = AppManager.getUserSex().toString()

                    ReportSender.send(reportEntry)
                } else if (adapter.adapterMode == AdapterMode.TEXT_LOCK) {
                    EventTracker.report(
                            StringCipher.decode(""),
                            EventTracker.buildEvent(
                                    biIdCont = StringCipher.decode(""),
                                    scCont = StringCipher.decode(""),
                                    target = StringCipher.decode(""),
                                    coId = item.id.toString(),
                                    requestRefer = TextLockManager.pageLabelOf(IntentTagHelper.getPageTag(activity).info)
                            )
                    )
                }
            } catch (_: Exception) {}
        })
    }

    /**
     * Reads the list and start position from the presenter's list state; with no presenter this
     * gives an empty list, type 0 and position 0. wallpaperType must be set before createAdapter,
     * because it picks the static or dynamic adapter.
     */
    private fun initRecycler() {
        detailHelper.context = activity
        detailHelper.source = IntentTagHelper.getPageTag(activity).info

        val beanList = ArrayList<WallPaperBean>()
        val wallPaperListHelper = presenter?.getListState()
        val list = wallPaperListHelper?.getList()
        wallpaperType = presenter?.getWallpaperType() ?: 0
        Tag.log(StringCipher.decode("") + list)
        val position = wallPaperListHelper?.getPosition()
        // Copies the items into a new list so the adapter gets its own list instance.
        beanList.addAll(list ?: ArrayList())

        adapter = createAdapter()
        detailHelper.adapter = adapter

        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).layoutManager = layoutManager
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter
        // Snapping to one page per fling is what makes "first completely visible item" mean the
        // current page throughout this class.
        val pagerSnapHelper: SnapHelper = PagerSnapHelper()
        pagerSnapHelper.attachToRecyclerView(activity.findViewById<RecyclerView>(R.id.detailRecyclerView))

        adapter.setData(beanList)
        currentPosition = position ?: 0
        // Jumps without animation, then prepares the same position so playback matches the page
        // shown.
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(currentPosition)
        adapter.setLastClickTime(System.currentTimeMillis())
        detailHelper.prepareItem(currentPosition)

        // The multi-wallpaper guide is skipped when the screen was opened to set a text lock.
        if (isNotTextLockScene()) {
            maybeShowMultiWallpaperGuide()
        }

        // Opened to set a charge animation, so that guide is shown right away.
        if (presenter?.getTargetScene() == DetailPresenter.TargetScene.SET_CHARGE_ANIM) {
            showChargeAnimGuide()
        }
    }

    /**
     * Mutes the current video only once the ad has loaded and is about to show, and unmutes on
     * failure, close or click. Impression and shown callbacks do nothing.
     */
    private fun showInsertAd() {
        val adLoad = AdController.Builder(StringCipher.decode(if (wallpaperType == 0) "" else ""), StringCipher.decode(""), AdType.INSERT)
                .withListener(object : AdEventListener() {
                    override fun onAdLoaded(ad: AdController) {
                        detailHelper.mute()
                        ad.show(activity)
                    }

                    override fun onAdImpression(ad: AdController) {

                    }

                    override fun onAdShown(ad: AdController) {

                    }

                    override fun onAdFailed(ad: AdController) {
                        detailHelper.unmute()
                    }

                    override fun onAdClosed(ad: AdController) {
                        detailHelper.unmute()
                    }

                    override fun onAdClicked(ad: AdController) {
                        detailHelper.unmute()
                    }

                })
                .build()
        adLoad.load(activity)
    }

    /**
     * Always uses the item bound at adapter position 0, not the current page. If nothing is bound
     * yet, it retries every 500 ms through the handler until an item appears or onDestroy clears
     * the queue; if items exist but position 0 is missing, it neither shows nor retries.
     */
    fun showAttributionDialog(status: Int = 0) {
        // 列表项尚未加载时延迟重试
        val itemMap = detailHelper.itemMap
        if (itemMap.size > 0) {
            val detailItem = itemMap[0]
            if (detailItem != null) {
                val viewHolder = detailItem.holder
                val bean = detailItem.bean
                AttributionNewbieBootstrapDialog.show(activity, bean.id, object : AttributionNewbieBootstrapDialog.ActionListener {
                    override fun onWallpaperChosen() {
                        adapter.trackAndSetWallpaper(viewHolder, bean)
                    }

                    override fun onSkinChosen() {
                        adapter.reportAndOpenDecorateDetail(viewHolder, bean)
                    }

                }, status)
            }
        } else {
            handler.sendMessageDelayed(handler.obtainMessage(4096, status), 500)
        }
    }

    /**
     * All conditions must hold: dynamic type, at least one video wallpaper set, at least one
     * wallpaper set overall, guide not shown yet, and privacy not confirmed.
     */
    private fun maybeShowMultiWallpaperGuide() {
        if (wallpaperType == 0 && WallPaperModuleHelper.getSetCount(WallpaperEnumType.VideoWallpaper) > 0 && WallPaperModuleHelper.getWallpaperSetCount() > 0 && !GuideSetMultiWallpaperDialog.isShown() && !AppManager.isPrivacyConfirmed()) {
            GuideSetMultiWallpaperDialog.show(activity) {
                refreshCurrentBean()
            }
        }
    }

    /**
     * Confirming sets the wallpaper for the current page through bindCurrentItem.
     */
    private fun showChargeAnimGuide() {
        DialogFactory.DialogBuilder(activity)
                .setCornerTransform(CornerTransform())
                .setColor(Color.parseColor(StringCipher.decode("")))
                .setDialog(GuideSetChargeAnim4VideoCommunityDialog(
                        activity,
                        object : GuideSetChargeAnim4VideoCommunityDialog.ChargeGuideCallback {
                            override fun onConfirm() {
                                bindCurrentItem()
                            }

                            override fun onProgress(state: Int) {

                            }
                        }
                ))
                .show()
    }

    /**
     * Pauses playback whenever the activity stops; onStart decides whether to resume.
     */
    override fun onStop() {
        detailHelper.pause()
    }


    /**
     * Publishing sessionId makes this view the current one for isSessionCurrent, so this step
     * should stay first. The first start only sets started, and later starts resume playback
     * unless a main ad is pending or the coupling preview is playing.
     */
    override fun onStart() {
        WallPaperModuleHelper.updateCachedSession(sessionId)

        if (adapter.adapterMode == AdapterMode.COMMON) {
            EventTracker.report(
                    StringCipher.decode(""),
                    EventTracker.buildEvent(
                            biIdCont = StringCipher.decode(""),
                            scCont = StringCipher.decode(""),
                            target = StringCipher.decode(""),
                            categoryName = presenter?.getCategoryBean()?.name ?: "",
                            requestRefer = IntentTagHelper.getPageTag(activity).info,
                            ptCont = StringCipher.decode(if (wallpaperType == 0) "" else "")
                    )
            )
        }

        restoreScrollPosition()
        if (started) {
            if (!AdLifecycleTracker.mainAdPending && !PreView4CouplingDialog.isPlaying) {
                detailHelper.play()
            }
        } else {
            started = true
        }
    }

    /**
     * Order matters: the EventBus registration and session id come first, activity must be set
     * before initRecycler, and initRecycler must create the adapter before initViews reads it.
     */
    override fun attachView(activity: AppCompatActivity) {
        EventBus.getDefault().register(this)
        sessionId = StringCipher.decode("") + System.currentTimeMillis()
        this.activity = activity
        initRecycler()
        initViews()
    }

    override fun setPresenter(presenter: PresenterContract) {
        this.presenter = presenter as DetailPresenter
    }

    private fun isNotTextLockScene(): Boolean = presenter?.getTargetScene() != DetailPresenter.TargetScene.SET_TEXT_LOCK

    /**
     * Both checks are needed: another detail instance may be on top with its own session, or this
     * session may be current while another activity is in front.
     */
    private fun isActivityTop(): Boolean = isSessionCurrent() && (activity == BaseActivity.topActivity)

    /**
     * Acts only when the fully visible position has a bound holder and bean, and otherwise does
     * nothing.
     */
    private fun bindCurrentItem() {
        val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
        val findFirstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
        val item: DetailItem? = detailHelper.itemMap[findFirstCompletelyVisibleItemPosition]
        val viewHolder = item?.holder
        val bean = item?.bean
        if (viewHolder != null && bean != null) {
            adapter.trackAndSetWallpaperAlt(viewHolder, bean)
        }
    }

    /**
     * Acts only when isSet is true. A pending detained flag wins: it is cleared and the bean is
     * downloaded and set with mode 1. Otherwise type 2 uses the coupling scene, and other types
     * use the scene for wallpaperType, for example 1 → STATIC_WALLPAPER.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperApplyEvent) {
        if (!isActivityTop()) {
            return
        }
        if (event.isSet) {
            // 需要设置壁纸
            var bean: WallPaperBean?
            try {
                val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
                val index = layoutManager.findFirstCompletelyVisibleItemPosition()
                bean = if (index >= 0 && index < adapter.getDataList().size) {
                    adapter.getDataList()[index] as WallPaperBean
                } else {
                    null
                }
            } catch (_: Exception) {
                bean = null
            }
            Tag.log(StringCipher.decode("") + bean?.toString())
            if (bean != null) {
                if (WallPaperModuleHelper.isDetained()) {
                    WallPaperModuleHelper.setDetained(false)
                    WallPaperModuleHelper.downloadAndSetWallpaper(activity, bean, 1, null)
                } else if (event.type == 2) {
                    WallPaperModuleHelper.setWallpaperWithScene(activity, SetSuccessScene.COUPING_WALLPAPER, bean, IntentTagHelper.getPageTag(activity))
                } else {
                    WallPaperModuleHelper.setWallpaperWithScene(activity, toSetSuccessScene(wallpaperType), bean, IntentTagHelper.getPageTag(activity))
                }
            }
        }
    }

    /**
     * Refreshes only when the selected wallpaper's id matches the fully visible item. It then
     * prepares event.position rather than the visible index; any exception is swallowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: WallPaperSelection) {
        if (!isActivityTop()) {
            return
        }
        try {
            val refreshBean = event.wallPaper
            val position = event.position
            val layoutManager = adapter.recyclerView.layoutManager as LinearLayoutManager
            val index = layoutManager.findFirstCompletelyVisibleItemPosition()
            if (index >= 0 && index < adapter.getDataList().size) {
                val bean = adapter.getDataList()[index] as WallPaperBean
                if (refreshBean.id != bean.id) {
                    return
                }
                Tag.log(StringCipher.decode("") + refreshBean.designer)
                detailHelper.prepareItem(position)
            }
        } catch (_: Exception) {

        }
    }

    /**
     * Prepares the current page again after an ad closes so its playback is set up anew.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AdClosedEvent) {
        if (!isActivityTop()) {
            return
        }
        detailHelper.prepareItem(currentPosition)
    }

    /**
     * Pauses playback when a dialog is dismissed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DialogDismissEvent) {
        if (!isActivityTop()) {
            return
        }
        detailHelper.pause()
    }

    /**
     * Picks the ad unit by event type (1, 2 through AD_22017, or any other) and force-shows an
     * interstitial in the flCloseSetCallDialogAd container.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (!isActivityTop()) {
            return
        }

        val unitId = if (event.type == 1) {
            StringCipher.decode("")
        } else if (event.type == 2) {
            AdTag.AD_22017.adCode
        } else {
            StringCipher.decode("")
        }
        val adContainer = AdContainer()
        adContainer.setContainer(activity.findViewById<FrameLayout>(R.id.flCloseSetCallDialogAd))
        val adLoad = AdController.Builder(unitId, StringCipher.decode(""), AdType.INSERT)
                .withForceShow()
                .withAdView(adContainer)
                .build()
        adLoad.load(activity)
    }

    /**
     * Confirming sets the current wallpaper; closing with state 0 posts MessageEvent(1), which
     * this class's own MessageEvent handler receives to load an ad.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ChargeAnimGuideEvent) {
        if (!isActivityTop()) {
            return
        }
        DialogFactory.DialogBuilder(activity)
                .setCornerTransform(CornerTransform())
                .setColor(Color.parseColor(StringCipher.decode("")))
                .setDialog(GuideSetChargeAnimDialog(
                        activity,
                        object : GuideSetChargeAnimDialog.ChargeAnimCallback {
                            override fun onConfirm() {
                                bindCurrentItem()
                            }

                            override fun onCloseStateChanged(state: Int) {
                                if (state == 0) {
                                    EventBus.getDefault().post(MessageEvent(1))
                                }
                            }
                        }
                ))
                .show()
    }

    /**
     * Confirming switches only a Detail4DynamicAdapter into TEXT_LOCK mode; closing with state 0
     * posts a MessageEvent with its default arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SetDesktopEvent) {
        if (!isActivityTop()) {
            return
        }
        DialogFactory.DialogBuilder(activity)
                .setCornerTransform(CornerTransform())
                .setColor(Color.parseColor(StringCipher.decode("")))
                .setDialog(GuideSetTextLockDialog(
                        activity,
                        object : GuideSetTextLockDialog.TextLockCallback {
                            override fun onConfirm() {
                                if (adapter is Detail4DynamicAdapter) {
                                    adapter.setAdapterModeInternal(AdapterMode.TEXT_LOCK)
                                }
                            }

                            override fun onCloseStateChanged(state: Int) {
                                if (state == 0) {
                                    EventBus.getDefault().post(MessageEvent())
                                }
                            }
                        }
                ))
                .show()
    }

    override fun onResume() {
    }

    /**
     * True only while WallPaperModuleHelper still holds the id this view published in its latest
     * onStart.
     */
    private fun isSessionCurrent(): Boolean = sessionId == WallPaperModuleHelper.getCachedValue()

    /**
     * Only 1 maps to static; 0 and every other value map to dynamic.
     */
    private fun toSetSuccessScene(wallpaperType: Int): SetSuccessScene {
        return if (wallpaperType == 1) SetSuccessScene.STATIC_WALLPAPER else SetSuccessScene.DYNAMIC_WALLPAPER
    }

    /**
     * Guest, charge and make-for-mine pages have fixed adapters. Other pages branch on
     * wallpaperType, then on privacy confirmation, then on build channel; the listed dynamic
     * channels take a helper-provided adapter and fall back to NatureDetail4DynamicAdapter when
     * none is provided. It reads wallpaperType, so callers must set it first.
     */
    fun createAdapter(): BaseDetailAdapter {
        val pageTag = IntentTagHelper.getPageTag(activity)
        return when (pageTag) {
            PageTag.GUEST -> {
                Detail4GuestAdapter(activity, detailHelper)
            }
            PageTag.CHARGE_ANIM -> {
                Detail4ChargeAdapter(activity, detailHelper)
            }
            PageTag.MAKE_FOR_MINE -> {
                if (wallpaperType == 1) {
                    Detail4StaticMakeAdapter(activity, pageTag.info, detailHelper)
                } else {
                    Detail4DynamicMakeAdapter(activity, pageTag.info, detailHelper)
                }
            }
            else -> {
                // 静态壁纸页
                if (wallpaperType == 1) {
                    if (AppManager.isPrivacyConfirmed()) {
                        when {
                            AppBuildConfig.getChannel() == StringCipher.decode("") -> {
                                FingerTipDetail4StaticAdapter(activity, pageTag.info, detailHelper)
                            }
                            else -> {
                                NatureDetail4StaticAdapter(activity, pageTag.info, detailHelper)
                            }
                        }
                    } else {
                        Detail4StaticAdapter(activity, pageTag.info, detailHelper)
                    }
                } else {
// 动态壁纸页
                    if (AppManager.isPrivacyConfirmed()) {
                        when (AppBuildConfig.getChannel()) {
                            StringCipher.decode("") -> {
                                FingerTipNatureDetail4DynamicAdapter(activity, pageTag.info, detailHelper)
                            }
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode(""), StringCipher.decode(""), StringCipher.decode(""),
                            StringCipher.decode("") -> {
                                // 这些渠道由 helper 提供适配器，取不到时回退
                                val helper: INatureDetailAdapterHelper? = NatureHelperProvider.provide()
                                helper?.getDynamicAdapter(activity, pageTag.info, detailHelper)
                                    ?: NatureDetail4DynamicAdapter(activity, pageTag.info, detailHelper)
                            }
                            else -> {
                                // 剩余渠道使用自然类壁纸预览页
                                NatureDetail4DynamicAdapter(activity, pageTag.info, detailHelper)
                            }
                        }
                    } else {
                        // Without privacy confirmation, the plain dynamic adapter is used and
                        // starts in TEXT_LOCK mode when the target scene is SET_TEXT_LOCK.
                        val adapter = Detail4DynamicAdapter(activity, pageTag.info, detailHelper)
                        if (presenter?.getTargetScene() == DetailPresenter.TargetScene.SET_TEXT_LOCK) {
                            // 被作为文字锁屏列表使用
                            adapter.setAdapterModeInternal(AdapterMode.TEXT_LOCK)
                        }
                        adapter
                    }
                }
            }
        }
    }

    /**
     * Reports a close for the given bean; a null bean sends "null" as the id.
     */
    private fun trackBeanEvent(item: WallPaperBean?) {
        EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                        biIdCont = StringCipher.decode(""),
                        scCont = StringCipher.decode(""),
                        ctCont = StringCipher.decode(""),
                        target = StringCipher.decode(""),
                        coId = item?.id.toString()
                )
        )
    }

    /**
     * Sends the close report before handing the back press to the activity.
     */
    private fun trackAndGoBack() {
        // onClose
        EventTracker.report(
                StringCipher.decode(""),
                EventTracker.buildEvent(
                        biIdCont = StringCipher.decode(""),
                        scCont = StringCipher.decode(""),
                        ctCont = StringCipher.decode(""),
                        target = StringCipher.decode("")
                )
        )
        activity.onBackPressed()
    }

    fun isStarted(): Boolean {
        return started
    }

    fun setStarted(started: Boolean) {
        this.started = started
    }

    /**
     * Does not scroll; it changes only which position an AdClosedEvent prepares.
     */
    fun setCurrentPosition(currentPosition: Int) {
        this.currentPosition = currentPosition
    }

    fun getCurrentPosition(): Int {
        return currentPosition
    }

    fun getWallpaperType(): Int {
        return wallpaperType
    }

    fun getDetailHelper(): DetailVideoHelper {
        return detailHelper
    }

    /**
     * Does not rebuild the adapter, which was constructed with the previous helper, and does not
     * set the new helper's context, source or adapter.
     */
    fun setDetailHelper(detailHelper: DetailVideoHelper) {
        this.detailHelper = detailHelper
    }

    /**
     * Changes how many more idle stops are needed before the next interstitial.
     */
    fun setSlideCount(slideCount: Int) {
        this.slideCount = slideCount
    }

    fun getSlideCount(): Int {
        return slideCount
    }

    fun setWallpaperType(wallpaperType: Int) {
        this.wallpaperType = wallpaperType
    }

    /**
     * 重新加载数据
     */
    fun reloadData() {
        // Repeats the initRecycler steps but keeps the layout manager and snap helper. The old
        // adapter is released and itemMap is cleared first so lookups cannot reach holders of the
        // old adapter, and the guide dialogs are not shown again.
        presenter?.release()
        adapter.onRelease()

        detailHelper.context = activity
        detailHelper.source = IntentTagHelper.getPageTag(activity).info
        detailHelper.itemMap.clear()

        val beanList = ArrayList<WallPaperBean>()
        val wallPaperListHelper = presenter?.getListState()
        val list = wallPaperListHelper?.getList()
        wallpaperType = presenter?.getWallpaperType() ?: 0
        Tag.log(StringCipher.decode("") + list)
        val position = wallPaperListHelper?.getPosition()
        beanList.addAll(list ?: ArrayList())

        adapter = createAdapter()
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).adapter = adapter
        detailHelper.adapter = adapter

        adapter.setData(beanList)
        currentPosition = position ?: 0
        activity.findViewById<RecyclerView>(R.id.detailRecyclerView).scrollToPosition(currentPosition)
        adapter.setLastClickTime(System.currentTimeMillis())
        detailHelper.prepareItem(currentPosition)
        // Re-evaluates the item count, since the new list may now have one item or more than one.
        setupScrollListener()
    }
}
