/*
 * Bottom popup for picking a location, either by tapping a hot area in a three-column grid or by
 * typing a query that filters the full location list read from assets. During onCreate both lists
 * are parsed from asset JSON. Every text change then goes through filterLocations, which calls
 * setSearchMode to swap the hot and search groups and refills searchAdapter. A tap converts the
 * LocationSelectBean into a LocationBean tagged with source 2 (hot) or 3 (search), passes it to
 * the listener and dismisses the popup. selectedLocation is set from outside through
 * updateCurrentLocation and drives the current-area row shown in browse mode.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ResourceUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseBottomPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationSelectBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CustomEditText
import kotlinx.android.synthetic.main.dialog_widget_area_select.view.*
import unnamed.EventTracker
import unnamed.StringCipher

@SuppressLint("ViewConstructor")
class CustomAreaSelectDialog(
    context: Context,
    private val listener: OnLocationSelectListener
) : BaseBottomPopupView(context) {

    // ── 追踪辅助 ───────────────────────────────────────
    private fun trackEvent(action: String, page: String = StringCipher.decrypt(""), source: String = "") {
        // Any null piece of WidgetDetailAct's widget state falls back to an empty string, so a
        // report is still sent when no widget state exists.
        EventTracker.report(
            StringCipher.decrypt(""),
            EventTracker.buildEvent(
                category = StringCipher.decrypt(""),
                screen = StringCipher.decrypt(""),
                action = action,
                page = page,
                source = source,
                unlockWay = WidgetDetailAct.getWidgetState()?.unlockWay ?: "",
                actSource = WidgetDetailAct.getWidgetState()?.actRef?.get()?.resolveSource() ?: "",
                widgetCode = WidgetDetailAct.getWidgetState()?.widgetCode ?: "",
            )
        )
    }

    // ── Adapter：热门地区（TextView Item）────────

    class HotAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_hot) {
        /**
         * The item root must be a TextView; otherwise the as? cast gives null and the row text is
         * left unset.
         */
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            (holder.itemView as? TextView)?.text = item.districtCn
        }
    }

    // ── Adapter：搜索结果（TextView Item）──────

    class SearchAreaAdapter : BaseQuickAdapter<LocationSelectBean, BaseViewHolder>(R.layout.item_widget_area_select_search) {
        /**
         * Rows show searchCn, the same field filterLocations matches on, so each listed row
         * visibly contains the typed query.
         */
        override fun convert(holder: BaseViewHolder, item: LocationSelectBean) {
            (holder.itemView as? TextView)?.text = item.searchCn
        }
    }

    // ── 回调接口 ───────────────────────────────────────

    interface OnLocationSelectListener {
        fun onLocationSelected(locationBean: LocationBean)
    }

    // ── 数据 ───────────────────────────────────────

    private val allLocations = mutableListOf<LocationSelectBean>()
    /**
     * Null until updateCurrentLocation is called; while null, browse mode hides the current-area
     * row cl1.
     */
    private var selectedLocation: LocationBean? = null

    // ── Adapters ───────────────────────────────────────

    private val hotAdapter = HotAreaAdapter()
    private val searchAdapter = SearchAreaAdapter()

    // ── 生命周期 ───────────────────────────────────────

    override fun getImplLayoutId(): Int = R.layout.dialog_widget_area_select

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate() {
        super.onCreate()

        // 热门地区 RecyclerView：3列
        rvHot.layoutManager = GridLayoutManager(context, 3)
        rvHot.adapter = hotAdapter

        // 搜索结果 RecyclerView：单列
        rvSearch.layoutManager = LinearLayoutManager(context)
        rvSearch.adapter = searchAdapter

        // 取消
        tvCancel.setOnClickListener { dismiss() }

        // 搜索输入监听
        etSearch.setOnTextChangeListener(object : CustomEditText.OnTextChangeListener {
            override fun onTextChanged(text: String) {
                // Every change re-filters, including a change to empty text, which returns the
                // popup to browse mode.
                filterLocations(text)
            }
        })
        etSearch.setOnTouchListener{_: View, event: MotionEvent ->
            if(event.action == MotionEvent.ACTION_DOWN){
                trackEvent(StringCipher.decrypt(""))
            }
            // Returning false leaves the touch unconsumed, so the field keeps its normal focus
            // handling after the ACTION_DOWN report.
            false
        }

        // 列表点击回调
        hotAdapter.setOnItemClickListener { _, _, position ->
            val location = hotAdapter.data[position]
            // The listener receives the pick before dismiss() is requested.
            notifySelected(location, 2)
            dismiss()
            // This event is sent after dismiss() and carries the tapped districtCn as its source.
            trackEvent(StringCipher.decrypt(""), source = location.districtCn)
        }
        searchAdapter.setOnItemClickListener { _, _, position ->
            val location = searchAdapter.data[position]
            notifySelected(location, 3)
            dismiss()
        }

        // 加载数据
        loadHotAreas()
        // Filtering always runs over allLocations, while the grid only shows what loadHotAreas put
        // into hotAdapter.
        loadAllLocations()

        // 默认显示热门地区
        setSearchMode(false)

    }

    override fun onShow() {
        super.onShow()
        // Sent on every show, with an explicit page value in place of the default.
        trackEvent(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    override fun onDismiss() {
        super.onDismiss()
        // Resetting the query hides the search group and empties its results, so the next show
        // starts from the hot grid.
        filterLocations("")
        etSearch.setText("")
    }

    // ── 数据加载 ───────────────────────────────────────

    private fun loadHotAreas() {
        val json = ResourceUtils.readAssets2String(StringCipher.decrypt(""))
        val type = object : TypeToken<List<LocationSelectBean>>() {}.type
        val hotLocations = GsonUtils.fromJson<List<LocationSelectBean>>(json, type)
        // toMutableList copies the parsed list because setNewData takes a MutableList.
        hotAdapter.setNewData(hotLocations.toMutableList())
    }

    private fun loadAllLocations() {
        val json = ResourceUtils.readAssets2String(StringCipher.decrypt(""))
        val type = object : TypeToken<List<LocationSelectBean>>() {}.type
        val locations = GsonUtils.fromJson<List<LocationSelectBean>>(json, type)
        // Clearing first keeps the list from doubling if loading runs again.
        allLocations.clear()
        allLocations.addAll(locations)
    }

    // ── 搜索过滤 ───────────────────────────────────────

    /**
     * 搜索过滤
     * 空搜索 → 热门地区（热门块可见，搜索块隐藏，清空搜索结果）
     * 有搜索 → 搜索结果（搜索块可见，热门块隐藏，显示 searchCn 包含关键字的地区）
     */
    private fun filterLocations(query: String) {
        // An empty query clears searchAdapter instead of filtering, so old results do not linger
        // behind the hidden search group.
        if (query.isEmpty()) {
            setSearchMode(false)
            searchAdapter.setNewData(mutableListOf())
        } else {
            setSearchMode(true)
            // A case-sensitive substring test: the query "an" keeps any entry whose searchCn
            // contains "an" anywhere. With no matches, the search group stays visible but has no
            // rows.
            val results = allLocations.filter { it.searchCn.contains(query) }
            searchAdapter.setNewData(results.toMutableList())
        }
    }

    // ── 结果回调 ───────────────────────────────────────

    private fun notifySelected(bean: LocationSelectBean, source: Int) {
        // The source code (2 for the grid, 3 for search) travels inside the LocationBean to the
        // listener.
        val dto = bean.toLocationBean(source)
        listener.onLocationSelected(dto)
    }

    // ── UI 状态切换 ───────────────────────────────────────

    /**
     * UI 状态切换（纯显隐，不修改数据，不调用接口）
     * @param isSearchMode true = 搜索模式（搜索结果可见，热门区域隐藏）
     *                     false = 浏览模式（热门可见，搜索隐藏，当前区域按选中状态显示）
     */
    private fun setSearchMode(isSearchMode: Boolean) {
        if (isSearchMode) {
            gpHot.visibility = View.GONE
            gpSearch.visibility = View.VISIBLE
        } else {
            gpHot.visibility = View.VISIBLE
            gpSearch.visibility = View.GONE
            // cl1 changes only in browse mode. It is shown only once selectedLocation has been
            // set.
            cl1.visibility = if (selectedLocation != null) View.VISIBLE else View.GONE
            selectedLocation?.let {
                // When selectedLocation is null, the old label text stays but cl1 is hidden.
                tvCurrent.text = StringCipher.decrypt("") + it.cityAndDistrict()
            }
        }
    }

    // ── 外部更新当前位置 ─────────────────

    fun updateCurrentLocation(location: LocationBean) {
        // A call made before onCreate is only stored, and onCreate's own setSearchMode(false)
        // shows it later. Once the popup is created, the row is refreshed at once, which also
        // switches it back to browse mode.
        selectedLocation = location
        // 视图已创建时刷新当前区域
        if (isCreated) {
            setSearchMode(false)
        }
    }

}
