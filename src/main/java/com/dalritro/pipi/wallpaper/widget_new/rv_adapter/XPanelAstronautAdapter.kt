/*
 * Drives a home-screen widget in three layouts picked by widget code (the 44 and 42 codes, and a
 * default). onUpdate inflates an ordinary view tree, colours its text and background from the
 * parsed XPanelConfig or the default one, and fills it with device status from
 * NewAppWidgetManager.deviceStatus. updateWidget then turns that tree into a bitmap, places it in
 * a RemoteViews layout and pushes it through AppWidgetManager. Status change events rewrite only
 * the listed status groups in the cached tree, then rebuild and push the whole RemoteViews.
 * Nothing shows until onUpdate has run, because it sets both context and rootView.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.DeviceUtils
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.CacheConfig
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

/**
 * Adapter for the XPanel astronaut widgets: it keeps the inflated view tree between calls so later
 * events can change parts of it and push it again.
 */
class XPanelAstronautAdapter(
    type: Int,
    info: WidgetInfo
) : BaseWidgetAdapter(type, info) {

    // 定义config变量用于存储配置信息
    private val config = XPanelConfig.getDefaultConfig(info.getWidgetCode())
    /**
     * The inflated layer1 tree from the latest onUpdate; while it is null every update method does
     * nothing, and updateWidget returns early.
     */
    private var rootView: View? = null
    /**
     * Set only in onUpdate, just before rootView, so a non-null rootView means this property is
     * initialised.
     */
    private lateinit var context: Context

    /**
     * 更新移动数据状态
     * @param status 设备状态
     */
    private fun updateCellular(status: CacheConfig) {
        // Each status method follows the same pattern: find the icon and label in the cached tree,
        // then choose one of two image and text pairs from a single flag.
        rootView?.let { rootView ->
            val ivCellular = rootView.findViewById<ImageView>(R.id.ivCellular)
            val tvCellular = rootView.findViewById<TextView>(R.id.tvCellular)
            if (status.isCellularEnabled()) {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_1)
                tvCellular?.text = StringCipher.decrypt("")
            } else {
                ivCellular?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_5)
                tvCellular?.text = StringCipher.decrypt("")
            }
        }
    }

    /**
     * 更新蓝牙状态
     * @param status 设备状态
     */
    private fun updateBluetooth(status: CacheConfig) {
        rootView?.let { rootView ->
            val ivBluetooth = rootView.findViewById<ImageView>(R.id.ivBluetooth)
            val tvBluetooth = rootView.findViewById<TextView>(R.id.tvBluetooth)
            if (status.isBluetoothEnabled()) {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_2)
                tvBluetooth?.text = StringCipher.decrypt("")
            } else {
                ivBluetooth?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_6)
                tvBluetooth?.text = StringCipher.decrypt("")
            }
        }
    }

    /**
     * 更新Wi-Fi状态
     * @param status 设备状态
     */
    private fun updateWifi(status: CacheConfig) {
        rootView?.let { rootView ->
            val ivWifi = rootView.findViewById<ImageView>(R.id.ivWifi)
            val tvWifi = rootView.findViewById<TextView>(R.id.tvWifi)
            if (status.isWifiEnabled()) {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_3)
                tvWifi?.text = StringCipher.decrypt("")
            } else {
                ivWifi?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_7)
                tvWifi?.text = StringCipher.decrypt("")
            }
        }
    }

    /**
     * 更新亮度状态
     * @param status 设备状态
     */
    private fun updateBrightness(status: CacheConfig) {
        rootView?.let { rootView ->
            val ivBrightness = rootView.findViewById<ImageView>(R.id.ivBrightness)
            val tvBrightness = rootView.findViewById<TextView>(R.id.tvBrightness)
            // Any brightness above 0 counts as on, so 0 or a negative value shows the _8 icon.
            if (status.getBrightness() > 0) {
                ivBrightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_4)
                tvBrightness?.text = StringCipher.decrypt("")
            } else {
                ivBrightness?.setImageResource(R.mipmap.bg_widget_xpanel_astronaut_8)
                tvBrightness?.text = StringCipher.decrypt("")
            }
        }
    }

    /**
     * 更新电池和存储信息
     */
    private fun updateBatteryAndStorage(status: CacheConfig) {
        rootView?.let { rootView ->
            val pbBattery = rootView.findViewById<ProgressBar>(com.vellalia.bbmt.R.id.pbBattery)
            // Battery level is used as is for both the bar and the label, e.g. 57 gives progress
            // 57 and the text "57%".
            pbBattery?.progress = status.getBatteryLevel()
            val tvBattery = rootView.findViewById<TextView>(com.vellalia.bbmt.R.id.tvBattery)
            tvBattery?.text = "${status.getBatteryLevel()}%"

            val pbStorage = rootView.findViewById<CircularProgressBar>(R.id.pbStorage)
            // Percentage of storage that is available, e.g. 32 GiB available of 128 GiB gives 32 *
            // 100f / 128 = 25f; the 100f makes this float division.
            pbStorage?.progress =
                status.getSdCardUsage().getAvailableSize() * 100f / status.getSdCardUsage().getTotalSize()
            val tvLastStorage = rootView.findViewById<TextView>(R.id.tvLastStorage)
            // Both storage labels are a fixed prefix followed by the size formatted by
            // WidgetHelper.formatFileSize.
            tvLastStorage?.text = StringCipher.decrypt("") +
                    WidgetHelper.formatFileSize(status.getSdCardUsage().getAvailableSize())

            val tvTotalStorage = rootView.findViewById<TextView>(R.id.tvTotalStorage)
            tvTotalStorage?.text = StringCipher.decrypt("") +
                    WidgetHelper.formatFileSize(status.getSdCardUsage().getTotalSize())
        }
    }

    /**
     * 更新所有状态
     */
    private fun updateAllStatus() {
        // The status is read once, so every group is drawn from the same snapshot.
        val status = NewAppWidgetManager.deviceStatus
        updateWifi(status)
        updateCellular(status)
        updateBatteryAndStorage(status)
        updateBrightness(status)
        updateBluetooth(status)
        // The five calls above already do nothing without a view; this guard is for the system and
        // device lines below.
        rootView ?: return
        // Only the 42 and 44 layouts get the ROM version and device model lines.
        if (widgetInfo.getWidgetCode() == WidgetType.XPanel_Astronaut_42.getCode() || widgetInfo.getWidgetCode() == WidgetType.XPanel_Astronaut_44.getCode()) {
            rootView?.findViewById<TextView>(R.id.tvSystemType)?.text = WidgetHelper.getRomVersion()
            rootView?.findViewById<TextView>(R.id.tvDeviceType)?.text = DeviceUtils.getModel()
        }
    }

    private fun updateWidget() {
        // Returning here also keeps the lateinit context from being read before onUpdate has set
        // it.
        val view = rootView ?: return
        // The config is parsed again on each push, so a changed widget config takes effect without
        // a new adapter.
        val config = widgetInfo.parseConfig(XPanelConfig::class.java) ?: this.config
        // Each widget code pairs a layer2 RemoteViews layout with the pixel size (from dimension
        // resources) at which the cached tree is turned into the bg bitmap; the 44 and 42 branches
        // share a width and differ in height, and the default branch uses the same dimension for
        // both sides.
        val rv = when (widgetInfo.getWidgetCode()) {
            WidgetType.XPanel_Astronaut_44.getCode() -> {
                createRemoteViews(context, R.layout.view_xpanel_astronaut_44_1_layer2).also {
                    val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
                    val height = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_320)
                    it.setImageViewBitmap(
                        com.vellalia.bbmt.R.id.bg,
                        WidgetHelper.createViewBitmap(view, width, height)
                    )
                    it.setTextColor(R.id.tvDate2, config.textColor.color)
                }
            }

            WidgetType.XPanel_Astronaut_42.getCode() -> {
                createRemoteViews(context, R.layout.view_xpanel_astronaut_42_1_layer2).also {
                    val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_305)
                    val height = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_145)
                    it.setImageViewBitmap(
                        com.vellalia.bbmt.R.id.bg,
                        WidgetHelper.createViewBitmap(view, width, height)
                    )
                }
            }

            else -> {
                createRemoteViews(context, R.layout.view_xpanel_astronaut_22_1_layer2).also {
                    val width = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
                    val height = context.resources.getDimensionPixelSize(R.dimen.pipi_dp_140)
                    it.setImageViewBitmap(
                        com.vellalia.bbmt.R.id.bg,
                        WidgetHelper.createViewBitmap(view, width, height)
                    )
                }
            }
        }
        // The clock and date views sit in the RemoteViews itself and not in the bitmap, so they
        // are coloured here rather than in onUpdate.
        rv.setTextColor(com.vellalia.bbmt.R.id.tvTime, config.textColor.color)
        rv.setTextColor(R.id.tvWeek, config.textColor.color)
        rv.setTextColor(com.vellalia.bbmt.R.id.tvDate, config.textColor.color)
        rv.setTextColor(R.id.tvDate2, config.textColor.color)
        rv.setTextColor(R.id.tvAP, config.textColor.color)
        // Tapping the cellular area and the Wi-Fi area each opens an activity through
        // WidgetHelper's task intents.
        rv.setOnClickPendingIntent(
            R.id.clickCellular, PendingIntent.getActivity(
                context, 100, WidgetHelper.getTaskIntent(), PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        rv.setOnClickPendingIntent(
            R.id.clickWifi, PendingIntent.getActivity(
                context, 100, WidgetHelper.getNewTaskIntent(), PendingIntent.FLAG_UPDATE_CURRENT
            )
        )
        // A tap anywhere else on the root uses the base class's pending intent for this widgetId.
        rv.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        // Replaces the whole widget content, which is why every event ends in a full rebuild.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, rv)
    }

    /**
     * EventBus delivers on the main thread, where the cached views can be changed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {
        Tag.log(
            StringCipher.decrypt("") + event.changeList.joinToString(StringCipher.decrypt("")),
            StringCipher.decrypt("")
        )
        val status = NewAppWidgetManager.deviceStatus
        // 遍历变化的状态项，刷新对应的显示
        event.changeList.forEach {
            // Each entry is matched against five labels; an entry matching none is ignored, and a
            // repeated one runs its update again.
            when (it) {
                StringCipher.decrypt("") -> updateWifi(status)
                StringCipher.decrypt("") -> updateBatteryAndStorage(status)
                StringCipher.decrypt("") -> updateBluetooth(status)
                StringCipher.decrypt("") -> updateBrightness(status)
                StringCipher.decrypt("") -> updateCellular(status)
            }
        }
        // Runs once per event, even when changeList is empty or nothing matched.
        updateWidget()
    }

    /**
     * 加载小部件布局、应用配置颜色并刷新小部件
     * @param context 上下文环境，用于访问应用资源和服务
     * @param widgetManager 小部件管理器
     * @param cellLayout 更新参数
     * @param info 小部件信息
     */
    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        cellLayout: WidgetUpdateParams,
        info: WidgetInfo
    ) {
        // 根据小部件类型加载布局视图
        val rv = when (info.getWidgetCode()) {
            WidgetType.XPanel_Astronaut_44.getCode() -> View.inflate(
                context, R.layout.view_xpanel_astronaut_44_1_layer1, null
            )

            WidgetType.XPanel_Astronaut_42.getCode() -> View.inflate(
                context, R.layout.view_xpanel_astronaut_42_1_layer1, null
            )

            else -> View.inflate(
                context, R.layout.view_xpanel_astronaut_22_1_layer1, null
            )
        }
        // A parsed config wins; the default built in the constructor is the fallback.
        val config = widgetInfo.parseConfig(XPanelConfig::class.java) ?: this.config

        // Must be set before rootView is assigned below, because updateWidget reads context once
        // rootView is non-null.
        this.context = context

        // Collects every TextView in the tree, however deeply nested, so the config colour reaches
        // all of them.
        val textViews = arrayListOf<TextView>()
        collectTextViews(rv, textViews)
        textViews.forEach {
            // When the configured colour is not applied, the fallback sets the default config's
            // text colour.
            TextColorHelper.setColorOrInvoke(it, config.textColor) {
                it.setTextColor(this.config.textColor.color)
            }
        }
        val imgBgView = rv.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)
        BackgroundColorHelper.bind(
            context,
            imgBgView,
            config.backgroundColor
        ) {
            // Fallback uses the default background colour; Color.parseColor throws
            // IllegalArgumentException on an unparsable string.
            imgBgView.setBackgroundColor(Color.parseColor(this.config.backgroundColor.color))
        }
        // The tree is cached before the status fill, because every update method reads rootView.
        rootView = rv
        updateAllStatus()
        // Status goes into the views first, so the bitmap drawn in updateWidget shows current
        // values.
        updateWidget()
    }

    /**
     * Walks the tree depth first, adding TextViews to list and returning the count of
     * non-ViewGroup views found. A group holding a TextView, an ImageView and a child group with
     * two TextViews returns 4 and adds 3 TextViews; an empty group returns 0, and a null view
     * returns 0.
     */
    private fun collectTextViews(view: View?, list: ArrayList<TextView>): Int {
        // 检查视图是否为空
        if (view == null) {
            return 0
        }
        // 非ViewGroup视图直接计数
        if (view !is ViewGroup) {
            if (view is TextView) {
                list.add(view)
            }
            // A single non-group view counts as 1 whether or not it is a TextView.
            return 1
        } else {
            var textViewInt = 0
            for (i in 0 until view.childCount) {
                val childAt = view.getChildAt(i)
                if (childAt is ViewGroup) {
                    // Nested groups add their own leaf count; the group itself is not counted.
                    val collectTextViewId = collectTextViews(view.getChildAt(i), list)
                    textViewInt += collectTextViewId
                } else {
                    if (childAt is TextView) {
                        list.add(childAt)
                    }
                    textViewInt++
                }
            }
            return textViewInt
        }
    }

}
