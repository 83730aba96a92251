/*
 * Shows one widget category as a six-column grid with pull-to-refresh, and reports an event when a
 * card is seen or tapped. A refresh or the first load goes through loadData, which asks the
 * presenter for the list of categoryCode. The presenter answers in showWidgetList, which picks
 * this category's widgets and filters them in updateWidgetList before they reach the adapter. The
 * exposure listener, the span lookup and the click handler all read the adapter's data by
 * position. categoryCode and the two enable flags must be set before initOnce runs, because they
 * decide whether the first load happens and which detail screen a tap opens.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import androidx.recyclerview.widget.GridLayoutManager
import com.scwang.smartrefresh.layout.header.ClassicsHeader
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseFragment
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandMainActivity
import com.dalritro.pipi.wallpaper.widget.bean.WidgetInfoBean
import com.dalritro.pipi.wallpaper.widget.bean.WidgetListDto
import com.dalritro.pipi.wallpaper.widget_new.act.AirpodsMainAct
import com.dalritro.pipi.wallpaper.widget_new.act.SuperWidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.WidgetCategoryListAdapter
import com.dalritro.pipi.wallpaper.widget_new.utils.ItemExposureOnScrollListener
import kotlinx.android.synthetic.main.fragment_widget_category.*
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetCategoryView
import unnamed.WidgetDataLoader

/**
 * Description: 小组件分类的Tab，加载各种小组件列表
 */
class WidgetCategoryFragment : BaseFragment(), WidgetCategoryView {

    /**
     * If both flags are true, superWidgetEnabled wins when a super-widget tap picks its launcher.
     */
    var superWidgetEnabled = false
    var desktopWidgetEnabled = false

    private val adapter by lazy { WidgetCategoryListAdapter() }
    /**
     * Built on first use in loadData, and registers this fragment as the callback so that the
     * loaded data arrives in showWidgetList.
     */
    private val presenter by lazy { WidgetDataLoader().apply { assignDtoCallback(this@WidgetCategoryFragment) } }

    /**
     * 曝光追踪
     */
    private val itemExposureOnScrollListener = object : ItemExposureOnScrollListener<String>() {
        // The range check skips positions left over from a layout drawn before setNewData
        // shortened the list. Tags come from vipStatus 1 or 2 and from two label matches, and any
        // other value adds no tag. A null widgetCode is reported as an empty string.
        override fun onItemExposed(position: Int, itemKey: String) {
            if (position in 0 until adapter.data.size) {
                val widgetInfoBean = adapter.data[position]
                val tags : MutableList<String> = mutableListOf()
                when (widgetInfoBean.vipStatus) {
                    1 -> tags.add(StringCipher.decrypt(""))
                    2 -> tags.add(StringCipher.decrypt(""))
                }
                when (widgetInfoBean.label) {
                    StringCipher.decrypt("") -> tags.add(StringCipher.decrypt(""))
                    StringCipher.decrypt("") -> tags.add(StringCipher.decrypt(""))
                }
                EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    tags.joinToString(StringCipher.decrypt("")),
                    widgetCode = widgetInfoBean.widgetCode ?: ""
                ))
            }
        }

        // Equal to the item count, so every item in the current list can be counted once.
        override fun getExposureLimit(): Int {
            return adapter.data.size
        }

        override fun checkItem(position: Int): Pair<Boolean, String?> {
            // 检查position是否在当前数据列表范围内
            if (position in adapter.data.indices) {
                val item = adapter.data[position]
                val itemId = item.widgetCode ?: ""
                // Items whose code equals the ciphered constant are never reported. The code is
                // still returned as the key.
                return Pair(itemId != StringCipher.decrypt(""), itemId)
            }
            return Pair(false, null)
        }
    }

    /**
     * Picks which group of the loaded dto is shown, and is the category sent to the loader.
     */
    var categoryCode: String = "" // 分类code

    /**
     * Passed as the source of the page event and as an extra to the detail screens.
     */
    var selectedCode: String = ""

    /**
     * Read only by startWithId, when superWidgetEnabled is true.
     */
    var selectedPosition: Int = -1

    override fun onUserVisible() {
        super.onUserVisible()
        // Reported each time the page becomes visible. The null checks that follow cover the case
        // where the page is visible before its view exists.
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                page = StringCipher.decrypt(""),
                source = selectedCode,
            )
        )
        view ?: return
        rvWidget ?: return
        itemExposureOnScrollListener.scheduleRefresh(rvWidget)
    }

    override fun showWidgetList(dto: WidgetListDto) {
        // Ends the refresh first, so the header stops even when no group matches.
        srlWidget.finishRefresh()
        // A null widgetInfoList, no matching categoryCode or a null widgetList all give an empty
        // list, and that clears the grid.
        val currentTabDto = dto.widgetInfoList?.firstOrNull { it.categoryCode == categoryCode }?.widgetList ?: emptyList()
        updateWidgetList(currentTabDto) // 更新小组件列表
        // Schedules an exposure check so cards that are already on screen are counted without a
        // scroll.
        itemExposureOnScrollListener.scheduleRefresh(rvWidget)
    }


    override fun initView() {
        super.initView()
        srlWidget.setRefreshHeader(ClassicsHeader(requireContext()))
        // Each row has six spans. For example, a 4x2 card takes 4 spans and leaves 2, so a 2x2
        // card fits beside it. Island and Airpods cards take 3 spans each, so two share a row. Any
        // other size fills the whole row.
        rvWidget.layoutManager = GridLayoutManager(requireContext(), 6).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    if (position >= adapter.data.size) {
                        return 0
                    }
                    val data = adapter.data[position]
                    return when {
                        data !is WidgetInfoBean -> 0

                        // 岛的或者耳机类型
                        data.isDesktopIsland || data.isAirpods -> 3

                        // 宽2，高2 占比2/6，
                        data.wide == 2 && data.height == 2 -> 2

                        // 宽1，高2 占比2/6
                        data.wide == 1 && data.height == 2 -> 2

                        // 宽2.高1 占比 2/6
                        data.wide == 2 && data.height == 1 -> 2

                        // 宽4.高2 占比 4/6
                        data.wide == 4 && data.height == 2 -> 4

                        // 宽4.高4 占比 3/6
                        data.wide == 4 && data.height == 4 -> 3

                        // 宽3.高6 占比 3/6
                        data.wide == 3 && data.height == 6 -> 3

                        else -> 6
                    }
                }
            }
        }
        rvWidget.adapter = adapter
    }

    /**
     * 更新小组件列表，兼容是否是vip用户
     */
    fun updateWidgetList(items: List<WidgetInfoBean>) {
        // VIP users never see the item whose code equals the ciphered constant. Other users get
        // the list unchanged. addAll copies the items into a new ArrayList, so the adapter does
        // not hold the caller's list.
        val newItems = if (AppManager.isAnyVip()) {
            items.filter { it.widgetCode != StringCipher.decrypt("") }
        } else {
            items
        }
        adapter.setNewData(ArrayList<WidgetInfoBean>().apply { addAll(newItems) })
    }


    override fun initListeners() {
        super.initListeners()
        srlWidget.setOnRefreshListener { loadData() }
        adapter.setOnItemClickListener { quickAdapter, _, position ->
            if (position < quickAdapter.data.size) {
                val data = quickAdapter.data[position]
                if (data is WidgetInfoBean) {
                    if (data.widgetCode == StringCipher.decrypt("")) {
                        return@setOnItemClickListener
                    }
                    val tags : MutableList<String> = mutableListOf()
                    when (data.vipStatus) {
                        1 -> tags.add(StringCipher.decrypt(""))
                        2 -> tags.add(StringCipher.decrypt(""))
                    }
                    when (data.label) {
                        StringCipher.decrypt("") -> tags.add(StringCipher.decrypt(""))
                        StringCipher.decrypt("") -> tags.add(StringCipher.decrypt(""))
                    }
                    // The click event is built with the same tag rules as the exposure event.
                    EventTracker.report(StringCipher.decrypt(""), EventTracker.buildEvent(StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        tags.joinToString(StringCipher.decrypt("")),
                        widgetCode = data.widgetCode ?: ""
                    ))
                    // Goes to SuperWidgetDetailAct when the item is a super widget or categoryCode
                    // equals the first constant. Otherwise an island item, or a category equal to
                    // the second constant, opens DesktopIslandMainActivity. An Airpods item, or
                    // the third constant, opens AirpodsMainAct. Anything else opens
                    // WidgetDetailAct.
                    if (categoryCode != StringCipher.decrypt("") && !data.isSuperWidget) {
                        if(categoryCode != StringCipher.decrypt("") && !data.isDesktopIsland) {
                            if(categoryCode != StringCipher.decrypt("") && !data.isAirpods) {
                                WidgetDetailAct.startFromBean(requireContext(), selectedCode, data)
                            } else {
                                AirpodsMainAct.startWithExtra(requireContext(), selectedCode, data.widgetCode ?: "")
                            }
                        } else {
                            DesktopIslandMainActivity.startWithTwoExtras(requireContext(), selectedCode, data.widgetCode ?: "")
                        }
                    } else {
                        // startWithId sends selectedPosition, startWithSource sends only the code,
                        // and the default launcher sends selectedCode with the code.
                        if (superWidgetEnabled) {
                            SuperWidgetDetailAct.IntentLauncher.startWithId(requireContext(), selectedPosition, data.widgetCode ?: "")
                        } else if(desktopWidgetEnabled) {
                            SuperWidgetDetailAct.IntentLauncher.startWithSource(requireContext(), data.widgetCode ?: "")
                        } else {
                            SuperWidgetDetailAct.IntentLauncher.startWithExtras(
                                requireContext(),
                                selectedCode, data.widgetCode ?: ""
                            )
                        }
                    }
                }
            }
        }
        // 曝光监听
        rvWidget.addOnScrollListener(itemExposureOnScrollListener)
    }

    override fun initOnce() {
        super.initOnce()
        // The first load happens only when one flag is set and categoryCode equals the constant.
        // In any other case the grid stays empty until the user pulls to refresh.
        if(desktopWidgetEnabled || superWidgetEnabled) {
            if (categoryCode == StringCipher.decrypt("")) {
                loadData()
            }
        }
    }

    private fun loadData() {
        // Clears the record of exposed items first, so cards in the refreshed list can be reported
        // again.
        itemExposureOnScrollListener.clearExposed()
        presenter.loadWidgetList(categoryCode)
    }

    /**
     * The layout gives the srlWidget and rvWidget views used above.
     */
    override fun getLayoutId(): Int = R.layout.fragment_widget_category

    fun onPageChanged(scrollPosition: Int) {
    }
}
