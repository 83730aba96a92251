/*
 * Shows a paged list of widgets that a presenter loads, with pull-to-refresh, load-more and
 * exposure reporting as items scroll into view. initWidgets reads layoutType, styleType and
 * widgetId from the intent and attaches the presenter. initData asks the presenter for page
 * pageIndex, and the presenter answers through showWidgets. showWidgets replaces the list on page
 * 1 and appends on later pages, and it moves pageIndex forward only when a full page arrives.
 * Refresh and onNewIntent set pageIndex back to 1, and exposureListener reports each visible item
 * once until a refresh clears its record.
 */
package com.dalritro.pipi.wallpaper.widget

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.activity_my_widget.*
import unnamed.ActivityTracker
import unnamed.Callback2
import unnamed.EventTracker
import unnamed.LoadMoreFooter
import unnamed.StringCipher
import unnamed.WidgetListView
import unnamed.WidgetPresenter

class MyWidgetAct : BaseActivity(), WidgetListView {

    /**
     * Defaults to 2 and is replaced by an intent extra in parseIntent; initData sends it to the
     * presenter as a string.
     */
    var layoutType = 2

    var styleType = 2

    /**
     * Stays -1 when the intent has no such extra; parseIntent copies it into
     * adapter.selectedIndex.
     */
    var widgetId = -1

    /**
     * Counts from 1, and page 1 means showWidgets replaces the list rather than appending to it.
     */
    var pageIndex = 1
    var pageSize = 20

    val adapter by lazy {
        WidgetListAdapter()
    }

    /**
     * Attached in initWidgets; its results come back through showWidgets.
     */
    private var presenter = WidgetPresenter()

    override fun getLayoutId(): Int {
        return R.layout.activity_my_widget
    }

    override val isTitleEnabled: Boolean get() {
        return false
    }

    override fun initBackButton() {
        super.initBackButton()
        // The exposure record is cleared first so that items are reported again after the reload
        // from page 1.
        srlMyWidget.setOnRefreshListener {
            exposureListener.clearExposed()
            resetPage()
        }
        // Requests the current pageIndex, which showWidgets has already moved past the last full
        // page.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initData()
        }

        // Code 300 shows a toast and closes the screen; any other code is ignored.
        adapter.callback = object : Callback2<Int> {
            override fun call(code: Int) {
                when (code) {
                    300 -> {
                        ToastUtils.showShort(StringCipher.decrypt(""))
                        finish()
                    }
                }
            }
        }
        llBackTitle.setOnClickListener {
            onBackPressed()
        }

        rcvList.addOnScrollListener(exposureListener)
    }

    override fun initViews() {
        super.initViews()
        adapter.loadMoreModule.loadMoreView = LoadMoreFooter(this, defaultTitle())
        titleLine.visibility = View.GONE
        tvTitle.text = StringCipher.decrypt("")
        srlMyWidget.setRefreshHeader(ClassicsHeader(this))

        rcvList.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        rcvList.adapter = adapter
    }

    /**
     * Requests one page. For example, pageIndex 3 and pageSize 20 are sent as "3" and "20".
     */
    override fun initData() {
        super.initData()
        presenter.useWidgetList(
            layoutType.toString(),
            styleType.toString(),
            pageIndex.toString(),
            pageSize.toString()
        )
    }

    override fun initWidgets() {
        super.initWidgets()
        ActivityTracker.push(this)
        parseIntent(intent)
        presenter.attachView(this)
    }

    /**
     * With pageSize 20, a first call with 20 items sets the list, marks load-more complete and
     * sets pageIndex to 2. A next call with 7 items appends them, ends load-more and leaves
     * pageIndex at 2.
     */
    override fun showWidgets(data: ArrayList<WidgetBean>) {
        if (pageIndex == 1) {
            finishRefreshing()
            adapter.setList(data)
            // The empty view is set only when the first page is empty, and any exception from
            // inflating it is caught so page handling goes on.
            if (data.size == 0) {
                try {
                    val emptyView = LayoutInflater.from(this)
                        .inflate(R.layout.layout_empty_for_wallpaper_list, null).apply {
                            findViewById<TextView>(R.id.tvEmptyForWallpaperList).text =
                                StringCipher.decrypt("")
                        }
                    adapter.setEmptyView(emptyView)
                } catch (e: Exception) {
                }
            }
            // Schedules an exposure check so that items visible after the first page are reported
            // without a scroll.
            exposureListener.scheduleRefresh(rcvList)
        } else {
            adapter.addData(data)
        }
        // A full page means more may follow; a short page ends load-more.
        if (data.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            pageIndex++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    override fun onError(error: Int) {

    }

    private fun finishRefreshing() {
        srlMyWidget?.finishRefresh()
    }

    private fun parseIntent(intent: Intent?) {
        // Each value falls back to its default both when the intent is null and when the extra is
        // absent.
        widgetId = intent?.getIntExtra(StringCipher.decrypt(""), -1) ?: -1
        layoutType = intent?.getIntExtra(StringCipher.decrypt(""), 2) ?: 2
        styleType = intent?.getIntExtra(StringCipher.decrypt(""), 2) ?: 2
        Tag.log(
            StringCipher.decrypt("") + layoutType +
            StringCipher.decrypt("") + styleType +
            StringCipher.decrypt("") + widgetId
        )
        adapter.selectedIndex = widgetId
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt("")
            )
        )
        exposureListener.scheduleRefresh(rcvList)
    }

    private fun resetPage() {
        pageIndex = 1
        initData()
    }

    private fun defaultTitle() = StringCipher.decrypt("")

    /**
     * Clears the old items before reading the new extras and reloading page 1, so that results
     * from the previous layout and style are not left on screen.
     */
    public override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        adapter.setList(arrayListOf())
        parseIntent(intent)
        resetPage()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildParams(
                StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt("")
            )
        )
    }


    /**
     * Uses the adapter position as the item key; the limit follows the current data size.
     */
    private val exposureListener = object : ItemExposureOnScrollListener<Int>() {
        override fun getExposureLimit(): Int {
            return adapter.data.size
        }

        // Any position inside the data is accepted, and the position itself is the item value.
        override fun checkItem(position: Int): Pair<Boolean, Int?> {
            if (position >= 0 && position < adapter.data.size) {
                return Pair(true, position)
            }
            return Pair(false, null)
        }

        override fun onItemExposed(position: Int, item: Int) {
            exposeItem(position, item)
        }

        // Checks the bounds again because the data can change between the check and the callback.
        // The width is reported as "colNum*rowNum", such as "2*2", and a null code is sent as "".
        private fun exposeItem(position: Int, propertyId: Int) {
            if (position < 0 || position >= adapter.data.size) return
            val widget = adapter.data[position]
            EventTracker.report(
                StringCipher.decrypt(""),
                EventTracker.buildParams(
                    StringCipher.decrypt(""), StringCipher.decrypt(""),
                    StringCipher.decrypt(""), StringCipher.decrypt(""), width = "${widget.colNum}*${widget.rowNum}",
                    id = widget.code ?: ""
                )
            )
        }
    }
}
