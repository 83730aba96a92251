/*
 * Drives a two-pass flow for setting up a text lock: the user edits text, draws a line twice, and
 * may first have to pass a support dialog and a rewarded ad. A press on tvSet or a state callback
 * from textLockView moves through handleTextLockState and runAfterDrawLineFinish to
 * TextLockManager.setTextLock, whose callback calls resetState to start a new cycle. The flags
 * adShown, secondLineDrawn and lockSetupDone record progress within one cycle, and only resetState
 * clears them. The chosen app list and the voice flag are read from and written to
 * TextLockManager.
 */
package com.dalritro.pipi.wallpaper.lock

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.EventHelper
import com.dalritro.pipi.wallpaper.base.ad.AdManager
import com.dalritro.pipi.wallpaper.base.ad.AdTag
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.adapter.AppIconAdapter
import com.dalritro.pipi.wallpaper.lock.dialog.PwdProtectDialog
import com.dalritro.pipi.wallpaper.lock.dialog.TextLockSelectAppDialog
import com.dalritro.pipi.wallpaper.lock.parameter.TextLockParameterActivity
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewMode
import com.dalritro.pipi.wallpaper.textlock.widget.LockViewState
import kotlinx.android.synthetic.main.layout_text_lock_view.view.*
import org.greenrobot.eventbus.EventBus
import unnamed.ActionCallback
import unnamed.AdController
import unnamed.AdEventListener
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.RefreshEvent
import unnamed.StringCipher

/**
 * The setters return this so they can be chained; they should be called before the posted init
 * block runs, because its resetState reads the current state.
 */
class LockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /**
     * Its id goes into every tracked event, and it is passed to setTextLock and the support
     * dialog.
     */
    private var wallPaperBean: WallPaperBean? = null //当前壁纸数据
    /**
     * Used by showRewardAd, openDetailPage and setTextLock; while it is null the first two do
     * nothing, so the ad path never reaches handleTextLockState.
     */
    private var activity: Activity? = null //activity对象
    /**
     * Set only in onRewarded and cleared by resetState, so one rewarded ad lets tvSet skip the ad
     * for the rest of the cycle.
     */
    private var adShown = false
    private var secondLineDrawn = false //true 已经画了第二条曲线
    /**
     * Becomes true once the password-protect dialog has confirmed, so that dialog appears at most
     * once per cycle.
     */
    private var lockSetupDone = false
    /**
     * Only used to build contentLabel for events through pageLabelOf.
     */
    private var inputText: String? = null

    init {
        // A clickable view consumes the touches it receives, so taps on empty areas do not reach
        // views behind this layout.
        isClickable = true
        LayoutInflater.from(context).inflate(R.layout.layout_text_lock_view, this)
        // Posting defers this work until after construction, so chained setters called right after
        // the constructor on the same thread have already run. resetState runs before initEvent,
        // so its updateViews sets the checkbox before that checkbox has a listener.
        post {
            resetState()
            placeholderHook()
            initAppList()
            initEvent()
        }
    }

    private fun placeholderHook() { }

    /**
     * While a line is being drawn (DRAW_LINE) or the lock is closed (CLOSE), a parent that scrolls
     * would otherwise take over the move events. The request lasts for the current gesture only,
     * so it is made again on each ACTION_DOWN.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (textLockView.curMode == LockViewMode.DRAW_LINE || textLockView.curMode == LockViewMode.CLOSE) {
                //touch move事件能生效
                parent.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    fun setWallPaperBean(bean: WallPaperBean?): LockView {
        this.wallPaperBean = bean
        return this
    }

    /**
     * The selected apps are stored at once, but this view's own icon row is redrawn only when
     * updateViews runs.
     */
    private fun popSelectDialog() {
        DialogFactory.DialogBuilder(context).setDialog(
            TextLockSelectAppDialog(context, PageTag.DYNAMIC_DETAIL) {
                TextLockManager.setAppInfoList(it)
                EventBus.getDefault().post(RefreshEvent())
            }
        ).show()
    }

    fun setActivity(activity: Activity?): LockView {
        this.activity = activity
        return this
    }

    /**
     * Once initEvent has installed the checkbox listener, a change of isChecked here fires that
     * listener, which reports an event and writes the same flag back.
     */
    fun updateViews() {
        refreshAppList()
        cbTextLockVoice.isChecked = TextLockManager.isGuideShown()
        textLockView.resetView()
    }

    /**
     * The ad is built with withForceShow for AdTag.AD_44024. The continuation runs on reward or on
     * failure, so a failed ad does not block setting the lock. Closing the ad only resets the ad
     * state.
     */
    private fun showRewardAd(function: () -> Unit) {
        activity?.let {
            AppManager.recordEvent(StringCipher.decrypt(""), 1)
            AdController.Builder(AdTag.AD_44024)
                .withForceShow()
                .withListener(object : AdEventListener() {
                    override fun onRewarded(ad: AdController) {
                        EventTracker.reportEvent(
                            StringCipher.decrypt(""),
                            EventTracker.buildEvent(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                StringCipher.decrypt("")
                            )
                        )
                        adShown = true
                        function()
                    }

                    override fun onClosed(ad: AdController) {
                        AppManager.resetAdState()
                    }

                    override fun onFailed(ad: AdController) {
                        AppManager.resetAdState()
                        function()
                    }

                    override fun onShowed(ad: AdController) {
                        super.onShowed(ad)
                        EventTracker.reportEvent(
                            StringCipher.decrypt(""),
                            EventTracker.buildEvent(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                contentName = StringCipher.decrypt(""),
                                contentType = StringCipher.decrypt(""),
                                contentId = StringCipher.decrypt("")
                            )
                        )
                    }

                }).build().load(it)
        }
    }

    /**
     * When TextLockManager finishes, resetState starts a fresh cycle and clears all three progress
     * flags.
     */
    private fun setTextLock() {
        TextLockManager.setTextLock(activity, wallPaperBean) {
            resetState()
        }
    }

    /**
     * The prompt is tracked by TextLockManager, so lav becomes visible only the first time;
     * tapping lav hides it again.
     */
    private fun showGuideAnimation() {
        if (TextLockManager.isPromptShown().not()) {
            lav.visibility = VISIBLE
            TextLockManager.flagPromptShown()
        }
    }

    private fun enableSetButton() {
        tvSet.setBackgroundResource(R.drawable.bg_common_button_c24)
        tvSet.isClickable = true
    }

    /**
     * With permission already granted, the lock is set straight away and the drawing steps are
     * skipped. Otherwise the first press in INPUT_TEXT mode switches to drawing, and once the
     * second line is done the password step follows.
     */
    private fun handleTextLockState() {
        if (TextLockManager.isPermissionGranted()) {
            setTextLock()
            return
        }

        if (!secondLineDrawn) {
            //第一次画线
            if (textLockView.curMode == LockViewMode.INPUT_TEXT) {
                showGuideAnimation()
                setDrawLineMode()
            } else {
                println(StringCipher.decrypt(""))
            }
        } else {
            //第二次画线
            runAfterDrawLineFinish()
        }
    }

    /**
     * Reached in two ways: automatically when the second line finishes, and again from tvSet when
     * secondLineDrawn is true. In both cases lockSetupDone stops the dialog from showing twice.
     */
    private fun runAfterDrawLineFinish() {
        if (lockSetupDone) {
            setTextLock()
        } else {
            popSetPwdProtectDialog {
                lockSetupDone = true
                setTextLock()
            }
        }
    }

    private fun popSetPwdProtectDialog(function: () -> Unit) {
        DialogFactory.DialogBuilder(context).setDialog(
            PwdProtectDialog(context) {
                function()
            }
        ).show()
    }

    /**
     * tvSet is greyed out and cannot be clicked while lines are drawn; the
     * FINISH_DRAW_LINE_FOR_SECOND handler enables it again.
     */
    fun setDrawLineMode() {
        tvHintInfo.text = StringCipher.decrypt("")
        textLockView.setMode(LockViewMode.DRAW_LINE)
        tvSet.setBackgroundResource(R.drawable.bg_c4c4c4_c24)
        tvSet.isClickable = false
    }

    /**
     * Runs from the posted init block and from setTextLock's callback. Because updateViews runs
     * last, the app row and checkbox show the stored state after each reset.
     */
    fun resetState() {
        adShown = false
        secondLineDrawn = false
        lockSetupDone = false
        tvHintInfo.text = StringCipher.decrypt("")
        textLockView.setMode(LockViewMode.INPUT_TEXT)
        enableSetButton()
        updateViews()
    }

    fun setInputText(s: String?): LockView {
        this.inputText = s
        return this
    }

    /**
     * The callback runs only when the support-author dialog fires onAction. EventHelper carries
     * the wallpaper and actionType 11 to that dialog.
     */
    private fun openDetailPage(function: () -> Unit) {
        activity?.let {
            val helper = EventHelper()
            helper.bean = wallPaperBean
            helper.actionType = 11
            helper.fromPage = StringCipher.decrypt("")
            WallPaperModuleHelper.showSupportAuthorDialog(
                it, helper,
                object : ActionCallback {
                    override fun onAction() {
                        function()
                    }
                }
            )
        }
    }

    private fun initEvent() {

        setOnClickListener {
            Tag.reportTag(StringCipher.decrypt(""))
        }

        lav.setOnClickListener {
            lav.visibility = GONE
        }

        imgTextLockGuide.setOnClickListener {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contentId = wallPaperBean?.id.toString()
                )
            )
            GuideManager.openGuide(getContext())
        }

        imgTextLockSet.setOnClickListener {
            EventTracker.reportEvent(
                StringCipher.decrypt(""),
                EventTracker.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contentId = wallPaperBean?.id.toString(),
                    contentLabel = TextLockManager.pageLabelOf(inputText)
                )
            )
            TextLockParameterActivity.startActivity(context)
        }

        // The steps run in this order: check the app list, then the ad exemptions, then the
        // per-cycle ad flag, then the support dialog followed by the reward ad. A null or empty
        // app list stops everything after the event is reported.
        tvSet.setOnClickListener {
            EventTracker.reportEvent(
                StringCipher.decrypt(""), EventTracker.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contentId = wallPaperBean?.id.toString(),
                    contentLabel = TextLockManager.pageLabelOf(inputText)
                )
            )
            if (TextLockManager.getAppInfoList() == null || TextLockManager.getAppInfoList()?.size == 0) {
                ToastUtils.showShort(StringCipher.decrypt(""))
                return@setOnClickListener
            }
            // True only when the host is a DetailActivity whose intArrayExtra2 contains 1; any
            // other host gives false.
            val fromEditFunction = (activity as? DetailActivity)
                ?.intArrayExtra2?.contains(1) == true
            // VIP users, users for whom ads cannot be shown, and entries from the edit function
            // all skip both the support dialog and the ad.
            if (AppManager.isAnyVip() ||
                AdManager.canShowAd().not() ||
                fromEditFunction
            ) {
                //跳过广告逻辑
                handleTextLockState()
                return@setOnClickListener
            }

            //非vip 有广告权限 先看广告
            if (adShown) {
                //当前周期已看广告
                handleTextLockState()
                return@setOnClickListener
            }

            // This nests the steps: the support dialog must confirm before the ad loads, and the
            // ad must reward or fail before the lock flow continues.
            openDetailPage {
                showRewardAd {
                    handleTextLockState()
                }
            }
        }

        // Only FINISH_DRAW_LINE_FOR_SECOND moves the flow forward. It marks the second line as
        // drawn, closes the lock view, re-enables tvSet and continues without another press. The
        // other states only update the hint, post a refresh or report an event.
        textLockView.setLockViewStateChangeListener { it ->
            if (it == LockViewState.FINISH_DRAW_LINE_FOR_SECOND) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        contentId = wallPaperBean?.id.toString()
                    )
                )
                tvHintInfo.text = StringCipher.decrypt("")
                secondLineDrawn = true
                textLockView.setMode(LockViewMode.CLOSE)
                enableSetButton()
                runAfterDrawLineFinish()
            } else if (it == LockViewState.FINISH_DRAW_LINE_FOR_FIRST) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        contentId = wallPaperBean?.id.toString()
                    )
                )
                tvHintInfo.text = StringCipher.decrypt("")

            } else if (it == LockViewState.ERROR_DRAW_LINE_FOR_SECOND) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""),
                    EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        contentId = wallPaperBean?.id.toString()
                    )
                )
                tvHintInfo.text = StringCipher.decrypt("")
            } else if (it == LockViewState.CELL_TEXT_CHANGE) {
                val event = RefreshEvent()
                EventBus.getDefault().post(event)
            } else if (it == LockViewState.CLICK_TEXT_CELL) {
                EventTracker.reportEvent(
                    StringCipher.decrypt(""), EventTracker.buildEvent(
                        StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        contentId = wallPaperBean?.id.toString(),
                        contentLabel = TextLockManager.pageLabelOf(inputText)
                    )
                )
            }


        }

        tvAddApp.setOnClickListener {
            EventTracker.reportEvent(
                StringCipher.decrypt(""), EventTracker.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contentId = wallPaperBean?.id.toString(),
                    contentLabel = TextLockManager.pageLabelOf(inputText)
                )
            )
            popSelectDialog()
        }

        // The checkbox is the only writer of the guide flag here, and updateViews reads that flag
        // back into isChecked.
        cbTextLockVoice.setOnCheckedChangeListener { _, isChecked ->
            EventTracker.reportEvent(
                StringCipher.decrypt(""), EventTracker.buildEvent(
                    StringCipher.decrypt(""), StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    contentId = wallPaperBean?.id.toString(),
                    contentLabel = TextLockManager.pageLabelOf(inputText)
                )
            )
            if (isChecked) {
                TextLockManager.setGuideShown()
            } else {
                TextLockManager.resetGuideShown()
            }
        }

        cbTextLockHome.setOnCheckedChangeListener { _, _ -> }
    }

    /**
     * Lazy, so refreshAppList can fill it during the first resetState, before initAppList attaches
     * it to rcvListApp.
     */
    private val appIconAdapter by lazy {
        AppIconAdapter()
    }

    private fun initAppList() {
        rcvListApp.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rcvListApp.adapter = appIconAdapter
    }

    /**
     * A null list leaves the adapter and tv1 unchanged. With more than three apps, only the first
     * three are shown and tv1 is made visible; for example, five apps show indices 0 to 2.
     * Otherwise the whole list is shown and tv1 is INVISIBLE, so it keeps its layout space.
     */
    private fun refreshAppList() {
        val list = TextLockManager.getAppInfoList()
        if (list != null) {
            if (list.size > 3) {
                appIconAdapter.setList(ArrayList(list.slice(0 until 3)))
                tv1.visibility = VISIBLE
            } else {
                appIconAdapter.setList(list)
                tv1.visibility = INVISIBLE
            }
        }
    }
}
