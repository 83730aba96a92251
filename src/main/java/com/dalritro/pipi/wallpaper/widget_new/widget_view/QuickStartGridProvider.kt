/*
 * Drives an editable grid widget of quick-launch apps: it merges saved and default app entries,
 * shows as many of them as the widget code and column count allow in a RecyclerView grid, and lets
 * the user pick one cell to replace its app or icon. The config object is the shared state: edit
 * callbacks for columns, corners, background and alpha write into it and refresh views, and
 * getConfigJson serializes it together with the adapter's current apps. Until initWidgetView has
 * run setupGrid, adapter stays null, and the adapter-based methods either do nothing or return
 * empty or null values. Clicking a cell records its position as the selection and reports that app
 * to listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetProviderScene
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.IconColumnNumBean
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.AlphaHelper
import unnamed.AppSelectListener
import unnamed.BackgroundColorHelper
import unnamed.BaseEditProvider
import unnamed.EventTracker
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * 快捷应用图标类小组件 Provider 实现类
 */
class QuickStartGridProvider(widgetInfo: WidgetInfo) : BaseEditProvider(widgetInfo) {
    /**
     * Null until setupGrid builds it; every use goes through ?. or let, so calls made earlier are
     * silent no-ops.
     */
    private var adapter: QuickStartGridListAdapter? = null
    var listener: AppSelectListener? = null
    /**
     * Loaded from the widget's stored config, or from the defaults for its widget code; edit
     * callbacks change it in place, and getConfigJson serializes it.
     */
    private var config: QuickStartGridConfig

    // app列表缓存
    private var appList: ArrayList<QuickStartAppBean>

    init {
        config = widgetInfo.getConfig(QuickStartGridConfig::class.java)
            ?: QuickStartGridConfig.defaultConfig(widgetInfo.widgetCode)
        appList = buildAppList()
    }

    /**
     * Gives null when there is no adapter or the selected position is negative; -1 is used here
     * for no selection.
     */
    private fun getSelectedApp(): QuickStartAppBean? {
        val c = adapter?.data
        val pos = adapter?.getSelectedPosition() ?: -1
        return if (pos >= 0) c?.get(pos) else null
    }

    // 1. 构建全量appList：数据库保存的app在前，默认app补齐
    private fun buildAppList(): ArrayList<QuickStartAppBean> {
        // Reads the stored config directly instead of the config field, so when nothing is saved
        // dbConfig is null and the list comes from defaults alone.
        val savedConfig = widgetInfo.getConfig(QuickStartGridConfig::class.java)
        val dbConfig = savedConfig?.appList
        val result = ArrayList<QuickStartAppBean>()
        // Package names already taken by saved apps, so a default with the same package is not
        // added twice; saved [A, C] with defaults [A, B, C, D] gives [A, C, B, D].
        val dbPackNames = HashSet<String>()
        val defaultConfig = QuickStartGridConfig.defaultConfig(widgetInfo.widgetCode)
        val defaultList = defaultConfig.appList
        // 先添加数据库中保存的app数据（转为Bean）
        if (dbConfig != null) {
            for (dbApp in dbConfig) {
                result.add(dbApp.toBean())
                dbPackNames.add(dbApp.appPackName)
            }
        }
        // 再用默认数据补齐不存在的app
        for (defaultApp in defaultList) {
            if (!dbPackNames.contains(defaultApp.appPackName)) {
                result.add(defaultApp.toBean())
            }
        }
        return result
    }

    // 2. 获取当前显示的app列表（根据最大数量截取）
    private fun getVisibleApps(): ArrayList<QuickStartAppBean> {
        val maxCount = getMaxAppCount()
        // Copies the first maxCount entries into a new list, so later adapter edits do not reshape
        // appList.
        return ArrayList(appList.subList(0, maxCount))
    }

    // 3. RecyclerView初始化
    private fun setupGrid(context: Context) {
        val rcvList = rootView.findViewById<RecyclerView>(R.id.rcvList)
        // The configured column count sets both the grid span and the adapter's cell size.
        val layoutManager = GridLayoutManager(context, config.iconColumnNum.curNum)
        rcvList.layoutManager = layoutManager
        adapter = QuickStartGridListAdapter(context,widgetInfo).apply {
            // 详情页小组件显示选中状态
            if (scene == WidgetProviderScene.WIDGET_DETAIL) {
                setSelectionMode(true)
            }
            setSize(config.iconColumnNum.curNum)
            setCornerUnit(config.iconCorner.corner)
        }
        rcvList.adapter = adapter
        adapter?.setList(getVisibleApps())
        // Records the position, then redraws every cell so the old highlight clears, and only then
        // notifies the listener.
        adapter?.setOnItemClickListener { clickedAdapter, _, position ->
            val selectedApp = clickedAdapter.data[position] as QuickStartAppBean
            // 点击时选中
            adapter?.setSelectedPosition(position)
            adapter?.notifyDataSetChanged()
            listener?.onAppSelected(selectedApp)
        }
    }

    // 4. 动态调整列数时，重新裁剪appList
    override fun onIconColumnNumChanged(bean: IconColumnNumBean) {
        // Stored first so getMaxAppCount below and the saved JSON both use the new column count.
        config.iconColumnNum = bean
        rootView.findViewById<RecyclerView>(R.id.rcvList).apply {
            // A new GridLayoutManager is built because the span count changes with the column
            // setting.
            layoutManager =
                GridLayoutManager(this@QuickStartGridProvider.rootView.context, bean.curNum)
        }
        adapter?.setSize(bean.curNum)
        // 重新裁剪显示app
        val maxCount = getMaxAppCount()
        // 用当前adapter的数据优先，补齐不够的从appList补
        val oldList = adapter?.data ?: ArrayList()
        val mergedList = ArrayList<QuickStartAppBean>()
        // 先加adapter里原有的（用户可能替换过）
        val usedPackNames = HashSet<String>()
        for (app in oldList) {
            mergedList.add(app)
            usedPackNames.add(app.appPackName)
        }
        // 再补齐不足的，按包名唯一性
        for (app in appList) {
            if (!usedPackNames.contains(app.appPackName)) {
                mergedList.add(app)
            }
        }
        // 裁剪到最大数量，更新adapter列表
        val showList = ArrayList(mergedList.subList(0, maxCount))
        adapter?.setList(showList)
        adapter?.notifyDataSetChanged()
    }

    /**
     * Stored in config so getEditConfigs and the saved JSON reflect it; the full redraw reapplies
     * the corner to every cell.
     */
    override fun onIconCornerChanged(corner: EditConfig.IconCorner) {
        config.iconCorner = corner
        adapter?.setCornerUnit(corner.corner)
        adapter?.notifyDataSetChanged()
    }

    // 5. 获取最大展示app数量
    private fun getMaxAppCount(): Int {
        // Maps widget code and column count to a cell count; a 42 widget with 6 columns shows 18,
        // and any unlisted column count or unknown code falls back to 4.
        val colNum = config.iconColumnNum.curNum
        // 判断小组件型号，采用 code 比较
        return when {
            widgetInfo.widgetCode == WidgetType.Quick_Start_Grid_22.code -> {
                when (colNum) {
                    4 -> 16  // 4x4
                    3 -> 9   // 3x3
                    2 -> 4   // 2x2
                    else -> 4
                }
            }

            widgetInfo.widgetCode == WidgetType.Quick_Start_Grid_42.code -> {
                when (colNum) {
                    5 -> 10  // 5x2
                    4 -> 4
                    6 -> 18  // 6x3
                    else -> 4
                }
            }

            widgetInfo.widgetCode == WidgetType.Quick_Start_Grid_44.code -> {
                when (colNum) {
                    5 -> 25  // 5x5
                    else -> 4
                }
            }

            else -> 4
        }
    }

    override fun initWidgetView(context: Context) {
        setupGrid(context)
        updateBackgroundColor(config.backgroundColor)
        setAlpha(config.alpha)
    }

    override fun getLayoutRes(widgetCode: String): Int {
        // Any code other than the 42 and 44 variants gets the 22 layout.
        val layoutRes = if (widgetCode == WidgetType.Quick_Start_Grid_42.code) {
            R.layout.view_widget_quick_start_grid_42_layer1
        } else if (widgetCode == WidgetType.Quick_Start_Grid_44.code) {
            R.layout.view_widget_quick_start_grid_44_layer1
        } else {
            R.layout.view_widget_quick_start_grid_22_layer1
        }
        return layoutRes
    }

    override fun getDefaultApps(): ArrayList<QuickStartAppBean> {
        return QuickStartWidgetHelper.getDefaultAppList()
    }

    override fun updateBackgroundColor(choose: BackgroundColorChoose) {
        config.backgroundColor = choose
        // Passes a fallback lambda that paints the background view white.
        val imgBgView = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)
        BackgroundColorHelper.applyBackgroundColor(
            rootView.context,
            imgBgView,
            choose
        ) { imgBgView.setBackgroundColor(Color.WHITE) }
    }

    override fun setAlpha(alphaValue: Int) {
        // The base class runs first; the value is then kept in config, and the alpha step is
        // skipped if the layout has no imgBg view.
        super.setAlpha(alphaValue)
        config.alpha = alphaValue
        val imgBg = rootView.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)
            ?: return
        AlphaHelper.applyAlpha(imgBg, alphaValue)
    }

    override fun getEditConfigs(): List<EditConfig> {
        // The 44 variant leaves out the IconColumnNum entry, so that widget offers no column
        // setting here; both lists end with the currently selected app, which may be null.
        val configs =
            if (widgetInfo.widgetCode == WidgetType.Quick_Start_Grid_44.code) {
                listOf(
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.PhotoSelect(getSelectedApp()?.fileUrl ?: ""),
                    EditConfig.Alpha(config.alpha),
                    config.iconCorner,
                    EditConfig.AppSelect(getSelectedApp())
                )
            } else {
                listOf(
                    EditConfig.BackgroundColor(config.backgroundColor),
                    EditConfig.PhotoSelect(getSelectedApp()?.fileUrl?:""),
                    EditConfig.Alpha(config.alpha),
                    EditConfig.IconColumnNum(config.iconColumnNum),
                    config.iconCorner,
                    EditConfig.AppSelect(getSelectedApp())
                )
            }
        return configs
    }

    fun saveIconOnSaveMyWidget() {
        // Saves the icon of every app the grid currently shows before the event is reported.
        adapter?.data?.forEach {
            WidgetHelper.saveAppIcon(rootView.context, it)
        }
        // The event carries the default app names, the shown app names, and the names of shown
        // apps that have a custom icon URL, plus the corner, column count and widget code.
        val actionName = QuickStartWidgetHelper.getDefaultAppList()
            .joinToString(StringCipher.decrypt("")) { it.appName }
        val appNames = adapter?.data?.map { it.appName }
            ?.joinToString(StringCipher.decrypt("")) ?: ""
        val customIconAppNames = adapter?.data?.filter { it.fileUrl.isNotEmpty() }
            ?.map { it.appName }
            ?.joinToString(StringCipher.decrypt("")) ?: ""
        val eventName = StringCipher.decrypt("")
        val widgetCode = widgetInfo.widgetCode
        val cornerText = config.iconCorner.corner.toString()
        val columnText = config.iconColumnNum.curNum.toString()
        EventTracker.track(
            eventName,
            EventTracker.buildParams(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                actionName,
                appNames,
                customIconAppNames,
                iconCorner = cornerText,
                iconColumnNum = columnText,
                widgetCode = widgetCode
            )
        )
    }

    // 替换选中app
    override fun replaceSelectedApp(bean: QuickStartAppBean) {
        // When there is no selection the position is -1 and indexing throws; the catch logs it and
        // leaves the list unchanged.
        adapter?.let {
            try {
                val pos = it.getSelectedPosition()
                it.data[pos] = bean
                it.notifyItemChanged(pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // 替换图标
    override fun setSelectedFileUrl(newUrl: String) {
        // 只传新url，直接替换当前选中model字段
        adapter?.let {
            try {
                val pos = it.getSelectedPosition()
                // 查找当前选中位置的app
                val listPos = pos
                val app = it.data[listPos]
                // Changes the bean already in the adapter instead of inserting a copy, then
                // redraws only that cell.
                app.fileUrl = newUrl
                it.notifyItemChanged(pos)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun setCallback(callback: AppSelectListener) {
        listener = callback
    }

    /**
     * Rebuilds config.appList from the grid's shown apps in their order, so only visible apps are
     * saved and buildAppList later places them first; without an adapter the saved list is empty.
     */
    override fun getConfigJson(): String {
        val appBeanList = ArrayList<QuickStartApp4DbBean>()
        adapter?.data?.forEach {
            appBeanList.add(it.toDbBean())
        }
        config.appList = appBeanList
        return GsonUtils.toJson(config)
    }
}
