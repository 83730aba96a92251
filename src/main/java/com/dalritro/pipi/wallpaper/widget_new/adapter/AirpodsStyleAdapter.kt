/*
 * Binds a list of AirpodsStyleBean items, drawing each cover image and marking one row as selected
 * by its position. A separate widget code decides which row shows the used label, so the selection
 * and the label can sit on different rows. setSelectedPosition and setWidgetCode each redraw every
 * row, and getSelectedItem reads the bean at the stored index.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.SelectedImageView
import unnamed.AirpodsStyleBean

/**
 * AirPods 样式列表适配器
 */
class AirpodsStyleAdapter : BaseQuickAdapter<AirpodsStyleBean, BaseViewHolder>(R.layout.item_airpods_style) {

    /**
     * Starts at 0, so the first item counts as selected until it is changed; getSelectedItem
     * indexes data with it directly, so it must stay below the list size.
     */
    private var selectedPosition = 0
    /**
     * Code of the widget currently in use; while it is empty, no row shows the used label.
     */
    private var selectedCode = ""

    fun setWidgetCode(code: String){
        selectedCode = code
        notifyDataSetChanged()
    }

    /**
     * Returns null only for an empty list, otherwise the bean at selectedPosition.
     */
    fun getSelectedItem() : AirpodsStyleBean?{
        if (data.isEmpty()){
            return null
        }
        return data[selectedPosition]
    }

    override fun convert(holder: BaseViewHolder, item: AirpodsStyleBean) {
        val style = item.style
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).setImageResource(style.resId)
        holder.itemView.findViewById<SelectedImageView>(R.id.ivCover).setSelected(selectedPosition == holder.layoutPosition)
        // The used label shows only when a code is set and it equals this item's widget code.
        holder.itemView.findViewById<TextView>(R.id.tvUsed).visibility = if (selectedCode.isNullOrEmpty() || selectedCode != item.widgetInfo.widgetCode) View.GONE else View.VISIBLE
    }

    fun setSelectedPosition(position:Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

}
