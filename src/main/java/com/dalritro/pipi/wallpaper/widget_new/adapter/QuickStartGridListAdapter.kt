/*
 * Lays out a grid of quick-start app shortcuts for one widget, sizing each cell through
 * QuickStartWidgetHelper and drawing its icon inside a corner frame. The adapter holds the
 * rendering settings: layout size, padding, corner unit, selection mode and selected index. Their
 * setters only store values and never notify, so callers must refresh the list after changing
 * them. convert reads all of these settings on each bind, so a refreshed list shows the current
 * values.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.QuickStartAppBean
import com.dalritro.pipi.wallpaper.widget_new.custom_view.CornerLayout
import com.dalritro.pipi.wallpaper.widget_new.utils.QuickStartWidgetHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo

/**
 * 快捷方式小组件列表适配器
 */
class QuickStartGridListAdapter(private var widgetContext: Context, private var widget: WidgetInfo) :
    BaseQuickAdapter<QuickStartAppBean, BaseViewHolder>(R.layout.item_widget_quick_start_grid_list) {

    /**
     * While false, no cell shows the selected state, whatever selectedPosition holds.
     */
    private var selectionMode = false
    //上次选定的
    private var selectedPosition = 0

    /**
     * The corner radius is five times this unit; for example, unit 4 gives radius 20.
     */
    private var cornerUnit = 0

    /**
     * Computed once from the constructor's widget; setWidget leaves it unchanged, so a new layout
     * needs its own setSize call.
     */
    private var size = QuickStartWidgetHelper.getLayoutType(widget)

    /**
     * Applied to all four sides of each cell's root, in pixels, as View.setPadding takes them.
     */
    private var padding = 20

    override fun convert(holder: BaseViewHolder, item: QuickStartAppBean) {
        // The same value is used for both width and height, so every cell is square.
        val itemSize = QuickStartWidgetHelper.getItemSize(widgetContext, widget, size)
        val rlRootView = holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView)
        val layoutParams = rlRootView.layoutParams
        // The root's parent must give it RelativeLayout params, or this cast throws.
        val rl = layoutParams as RelativeLayout.LayoutParams
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).setPadding(padding, padding, padding, padding)
        rl.height = itemSize
        rl.width = itemSize
        holder.itemView.findViewById<RelativeLayout>(R.id.rlRootView).layoutParams = rl
        val imgIcon = holder.itemView.findViewById<ImageView>(R.id.imgIcon)
        loadIcon(imgIcon, item)
        if (selectionMode) {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected =
                holder.layoutPosition == selectedPosition
        } else {
            holder.itemView.findViewById<CornerLayout>(R.id.cornerView).isSelected = false
        }
        holder.itemView.findViewById<CornerLayout>(R.id.cornerView).setRadius(cornerUnit * 5)
    }

    fun setSelectedPosition(position: Int) {
        selectedPosition = position
    }

    fun setCornerUnit(unit: Int) {
        cornerUnit = unit
    }

    fun setSize(size: Int) {
        this.size = size
    }


    /**
     * 设置内边距
     * @param padding
     */
    fun setPadding(padding: Int) {
        this.padding = padding
    }

    fun getSize(): Int {
        return size
    }

    fun getPadding(): Int {
        return padding
    }


    fun setWidget(widget: WidgetInfo) {
        this.widget = widget
    }

    /**
     * Sources are tried in a fixed order: file URL, in-memory bitmap, resource id, then the
     * installed app icon; the first one available is used and the rest are skipped.
     */
    private fun loadIcon(imageView: ImageView, bean: QuickStartAppBean) {
        if (!TextUtils.isEmpty(bean.fileUrl)) {
            WidgetHelper.loadImageInto(bean.fileUrl, imageView)
            return
        }
        if (bean.bitmap != null) {
            imageView.setImageBitmap(bean.bitmap)
            return
        }
        if (bean.resId != 0) {
            imageView.setImageResource(bean.resId)
            return
        }
        //加载应用图标
        val bitmap = WidgetHelper.loadAppIcon(context, bean)
        // If no app icon is found, the view keeps whatever image it already had, which may come
        // from a recycled row.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap)
        }
    }


    fun getWidget() = widget

    fun setSelectionMode(selectionMode: Boolean) {
        this.selectionMode = selectionMode
    }

    fun isSelectionMode() = selectionMode

    fun getCornerUnit() = cornerUnit

    fun getSelectedPosition() = selectedPosition

    /**
     * Replaces the context used for sizing cells; app icons are still loaded through the adapter's
     * own context.
     */
    fun setContext(context: Context) {
        this.widgetContext = context
    }

    fun getAppContext() = widgetContext
}
