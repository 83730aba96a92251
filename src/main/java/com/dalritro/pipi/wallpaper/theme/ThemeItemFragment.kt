/*
 * Shows one theme category as a paged two-column grid: the tab's code goes to the presenter, whose
 * onThemeListLoaded callback either replaces the list (page 1) or appends to it, with
 * ListDataHelper mixing ad items into each batch. page is shared state: pull-to-refresh resets it
 * to 1 before reloading, and each full batch advances it, so the load-more listener asks for the
 * next page. Item taps open the detail screen, and a hint dialog may appear once data has arrived.
 */
package com.dalritro.pipi.wallpaper.theme

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.base.ListDataHelper
import com.dalritro.pipi.wallpaper.theme.bean.ThemeTabBean
import com.dalritro.pipi.wallpaper.theme.guide.ThemeListHintDialog
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.ImageCache
import unnamed.SettingsFlags
import unnamed.StringCipher
import unnamed.ThemeListView
import unnamed.WidgetPresenter

class ThemeItemFragment : BaseFragment(), ThemeListView {

    private val presenter: WidgetPresenter by lazy { WidgetPresenter().attachView(this) }

    /**
     * Next page to request; starts at 1, is reset by refreshList and grows only after a batch of
     * at least pageSize items.
     */
    var page = 1
    /**
     * Threshold for deciding whether another page exists; a shorter batch ends load-more.
     */
    var pageSize = 10
    var tabBean: ThemeTabBean? = null   // 分类
    val listDataHelper = ListDataHelper()

    private var adapter = ThemeListAdapter()

    /**
     * Page 1 stops the refresh animation and replaces everything, while later pages append. With
     * pageSize 10, a batch of 10 marks load-more complete and moves page from 2 to 3; a batch of 7
     * calls loadMoreEnd, so no further page is requested.
     */
    override fun onThemeListLoaded(list: ArrayList<ThemeBean>) {
        if (page == 1) {
            finishRefresh()
            listDataHelper.clear()
            val realItems =
                listDataHelper.buildList(list) { listDataHelper.createAdItem(it) }
            adapter.setList(realItems)

            // 无数据时显示空布局
            if (realItems.size == 0 && context != null) {
                // Runs only while attached, because context is null once the fragment detaches.
                val emptyView = LayoutInflater.from(context).inflate(
                    R.layout.layout_empty_for_wallpaper_list, null
                )
                adapter.setEmptyView(emptyView)
            }
        } else {
            val realItems =
                listDataHelper.buildList(list) { listDataHelper.createAdItem(it) }
            adapter.addData(realItems)
        }
        // 是否有更多页数据
        if (list.size >= pageSize) {
            adapter.loadMoreModule.loadMoreComplete()
            page++
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    /**
     * requireView throws when the view is gone, so a result arriving after the view is destroyed
     * is ignored here instead of crashing.
     */
    fun finishRefresh() {
        try {
            requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).finishRefresh()
        } catch (e: Exception) {
        }
    }

    /**
     * Rebinds every row after the base call runs.
     */
    override fun logClassName() {
        super.logClassName()
        adapter.notifyDataSetChanged()
    }


    /**
     * Shared by the first load, refresh and load-more; when tabBean or its code is null, no
     * request is sent and the list stays as it is.
     */
    override fun initOnce() {
        super.initOnce()
        tabBean?.let {
            it.code?.let {
                presenter.loadThemeList(page, 20, it)
            }
        }
    }

    /**
     * Every lookup uses requireView, so this must run after the layout is inflated.
     */
    override fun initView() {
        super.initView()
        if (AppManager.isPrivacyConfirmed()) {
            requireView().findViewById<ConstraintLayout>(R.id.csl_root).background = null
        }
        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme)
            .setRefreshHeader(ClassicsHeader(requireContext()))
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).layoutManager =
            GridLayoutManager(requireContext(), 2)
        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).adapter = adapter
    }

    override fun initListeners() {
        super.initListeners()
        requireView().findViewById<SmartRefreshLayout>(R.id.srlTheme).setOnRefreshListener {
            refreshList()
        }
        val rvList = requireView().findViewById<RecyclerView>(R.id.rcvThemeList)
        ImageCache.attachRecyclerView(rvList)

        requireView().findViewById<RecyclerView>(R.id.rcvThemeList).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // The event is reported once each time scrolling comes to rest, not on every
                    // frame.
                    RecyclerView.SCROLL_STATE_IDLE -> {

                        EventTracker.track(
                            StringCipher.decrypt(""),
                            EventTracker.buildParams(
                                StringCipher.decrypt(""),
                                StringCipher.decrypt(""),
                                pagename = StringCipher.decrypt(""),
                            ),
                        )

                    }
                }
            }
        })


    }

    /**
     * Setting page to 1 before reloading makes the next result take the replace branch of
     * onThemeListLoaded.
     */
    private fun refreshList() {
        // 加载数据
        page = 1
        initOnce()
    }

    override fun loadFirstData() {
        super.loadFirstData()
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.data[position] as ThemeBean
            EventTracker.track(
                StringCipher.decrypt(""), EventTracker.buildParams(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    param1 = item.id.toString(),
                )
            )
            // Only items of type 0 open ThemeDetailAct with their id as a string; taps on other
            // types are only reported.
            if (item.itemType == 0) {
                val intent = Intent(requireContext(), ThemeDetailAct::class.java)
                intent.putExtra(ThemeDetailAct.sourceExtraKey, item.id.toString())
                startActivity(intent)
            }
        }

        // Load-more reuses initOnce and relies on page having been advanced by the previous full
        // batch.
        adapter.loadMoreModule.setOnLoadMoreListener {
            initOnce()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_theme_item
    }

    override fun onStatusChanged(status: Int) {
        // A page has loaded: the list hint shows once, over the tab on screen (SettingsFlags).
        if (status == 0 && isResumed) showHintDialog()
    }


    /**
     * 展示提示框
     */
    fun showHintDialog() {
        // Requires at least one item, since the dialog is built around the first row.
        if (adapter.data.size > 0 && SettingsFlags.isHintEnabled()) {
            DialogFactory.DialogBuilder(requireActivity()).dismissOnTouchOutside(false)
                .asCustom(
                    ThemeListHintDialog(
                        requireContext(),
                        adapter.data[0]
                    )
                )
                .show()
        }
    }


}
