/*
 * Renders a home-screen quick-start grid widget in two layers. An ordinary view hierarchy, holding
 * the background and a RecyclerView of app icons, is inflated off-screen and captured to a bitmap,
 * and that bitmap becomes the background image of a RemoteViews layout. onUpdate must run first:
 * it sets context, reparses the config and inflates the first layer. refreshAppGrid then fills the
 * grid, and pushWidgetUpdate builds the second layer, attaches one launch intent per app slot and
 * sends it to AppWidgetManager. The config field is shared by every step.
 */
package com.dalritro.pipi.wallpaper.widget_new.rv_adapter

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.adapter.QuickStartGridListAdapter
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartApp4DbBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartGridConfig
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelConfig
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.BackgroundColorHelper
import unnamed.BaseWidgetAdapter
import unnamed.StatusChangeEvent
import unnamed.StringCipher
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import unnamed.WidgetUpdateParams

/**
 * 快速启动序列，存放应用桌面快捷入口（宫格）
 */
class QuickStartGridAdapter(
    widgetId: Int,
    widgetInfo: WidgetInfo
) : BaseWidgetAdapter(widgetId, widgetInfo) {
    /**
     * Set only in onUpdate; both private steps return on a null widgetView before reaching it, so
     * they do nothing if onUpdate has not run.
     */
    private lateinit var context: Context
    /**
     * First-layer view inflated in onUpdate; while it is null, refreshAppGrid and pushWidgetUpdate
     * return without doing anything.
     */
    private var widgetView: View? = null
    /**
     * Parsed here at construction and again on every onUpdate; null makes refreshAppGrid skip and
     * sends each column switch in buildRemoteViews to its default layout.
     */
    private var config: QuickStartGridConfig? = widgetInfo.parseConfig(QuickStartGridConfig::class.java)
    private val panelConfig = XPanelConfig.forWidgetCode(widgetInfo.code)

    // 应用序列所用到的组件id
    private final val tvIndexIds = listOf(
        R.id.tvIndex1, R.id.tvIndex2, R.id.tvIndex3, R.id.tvIndex4, R.id.tvIndex5,
        R.id.tvIndex6, R.id.tvIndex7, R.id.tvIndex8, R.id.tvIndex9, R.id.tvIndex10,
        R.id.tvIndex11, R.id.tvIndex12, R.id.tvIndex13, R.id.tvIndex14, R.id.tvIndex15,
        R.id.tvIndex16, R.id.tvIndex17, R.id.tvIndex18, R.id.tvIndex19, R.id.tvIndex20,
        R.id.tvIndex21, R.id.tvIndex22, R.id.tvIndex23, R.id.tvIndex24, R.id.tvIndex25,
    )

    override fun onUpdate(context: Context, manager: AppWidgetManager, params: WidgetUpdateParams, widgetInfo: WidgetInfo) {
        this.context = context
        //获取配置信息
        config = widgetInfo.parseConfig(QuickStartGridConfig::class.java)
        // The Quick_Start_Grid_22 and Quick_Start_Grid_42 codes each get their own first-layer
        // layout; every other code, the 4x4 one included, uses the 44 layout.
        val viewItem = when (widgetInfo.code) {
            WidgetType.Quick_Start_Grid_22.code -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_22_layer1, null)
            }
            WidgetType.Quick_Start_Grid_42.code -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_42_layer1, null)
            }
            else -> {
                View.inflate(context, R.layout.view_widget_quick_start_grid_44_layer1, null)
            }
        }
        // 第一层 背景颜色
        val backgroundColor = config?.backgroundColor
        // With no configured colour the layout's own background stays; the trailing lambda paints
        // imgBg white whenever the helper invokes it.
        if (backgroundColor != null) {
            val imgBgView = viewItem.findViewById<ImageView>(com.vellalia.bbmt.R.id.imgBg)
            BackgroundColorHelper.applyBackgroundColor(context, imgBgView, backgroundColor) {
                imgBgView.setBackgroundColor(Color.WHITE)
            }
        }
        // widgetView must be stored before refreshAppGrid, which looks up the RecyclerView inside
        // it, and the grid must be filled before pushWidgetUpdate captures the view as a bitmap.
        widgetView = viewItem
        refreshAppGrid() // 刷新应用列表
        pushWidgetUpdate() // 更新widget布局
    }

    /**
     * 刷新应用宫格列表
     */
    private fun refreshAppGrid() {
        val config = config ?: return
        // Stored entries are converted in config order, so list position matches the slot index
        // that bindAppClickIntents uses for clicks.
        val list = mutableListOf<QuickStartAppBean>()
        config.appList.forEach { item ->
            list.add(item.toBean())
        }
        val recyclerView: RecyclerView = widgetView?.findViewById(com.vellalia.bbmt.R.id.rcvList) ?: return
        Tag.log(Tag.WIDGET, StringCipher.decode("") + config)

        // 列数与图标圆角
        val number = config.iconColumnNum.curNum
        val corner = config.iconCorner.corner

        // 根据列数显示
        recyclerView.setLayoutManager(GridLayoutManager(context, number))
        // A new adapter replaces the previous one on every refresh; it gets the same column count
        // as the layout manager, e.g. curNum 4 gives four columns.
        val adapter = QuickStartGridListAdapter(context, widgetInfo)
        recyclerView.setAdapter(adapter)
        adapter.setSize(number)
        adapter.setCornerUnit(corner)
        adapter.setList(list)
    }

    // 按组件类型与列数选择第二层布局
    private fun buildRemoteViews(): RemoteViews {
        // The layout is chosen by widget code, then by column count; a null or unlisted count
        // falls back to the widest layout for that size. For example, a 4x2 widget with curNum 3
        // gets column6, and a 4x4 widget always gets column5.
        val remoteView = when (widgetInfo.code) {
            WidgetType.Quick_Start_Grid_44.code -> {
                when (config?.iconColumnNum?.curNum) {
                    5 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_44_layer2_column5)
                }
            }
            WidgetType.Quick_Start_Grid_42.code -> {
                when (config?.iconColumnNum?.curNum) {
                    4 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column4)
                    5 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column5)
                    6 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_42_layer2_column6)
                }
            }
            else -> {
                when (config?.iconColumnNum?.curNum) {
                    2 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column2)
                    3 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column3)
                    4 -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                    else -> createRemoteViews(context, R.layout.view_widget_quick_start_grid_22_layer2_column4)
                }
            }
        }
        return remoteView
    }

    /**
     * A null appList leaves every slot without its own click handler; an app whose package yields
     * no shortcut intent is skipped and the loop moves on.
     */
    private fun bindAppClickIntents(remoteView: RemoteViews, appList: List<QuickStartApp4DbBean>?) {
        if (appList == null) return
        appList.forEachIndexed { index, item ->
            WidgetHelper.getShortcutIntent(item.appPackName)?.let { intent ->
                val pi = PendingIntent.getActivity(context, widgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT)
                // Slot mapping follows list position: the app at index 2 is bound to
                // R.id.tvIndex3.
                remoteView.setOnClickPendingIntent(tvIndexIds[index], pi)
            }
        }
    }

    private fun pushWidgetUpdate() {
        // Returns when onUpdate has not yet inflated the first layer.
        val widgetView = widgetView ?: return
        val remoteView = buildRemoteViews()

        // 设置背景截图
        widgetView.let { view ->
            val size = WidgetHelper.getWidgetSize(context, widgetInfo)
            // The first layer, already holding the filled grid, is rendered at the size the helper
            // reports for this widget, so the icons reach the home screen only as part of this
            // picture.
            val bitmap = WidgetHelper.captureViewBitmap(view, size[0], size[1])
            remoteView.setImageViewBitmap(com.vellalia.bbmt.R.id.bg, bitmap)
        }

        // Taps on icons are caught by the transparent slot views laid over the picture, not by the
        // picture itself.
        bindAppClickIntents(remoteView, config?.appList)
        remoteView.setOnClickPendingIntent(com.vellalia.bbmt.R.id.rootView, createPendingIntent(context, widgetId))
        // Sends the finished views for this widgetId only.
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, remoteView)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDeviceStatusChangeMsg(event: StatusChangeEvent) {

    }

    fun getConfig(): QuickStartGridConfig? {
        return config
    }

    /**
     * A value set here is used by later refreshes but is overwritten by the fresh parse at the
     * start of the next onUpdate.
     */
    fun setConfig(config: QuickStartGridConfig?) {
        this.config = config
    }
}
