/*
 * Shows a horizontal row of color swatches for picking a widget text color, and keeps one swatch
 * marked as selected. The color list is built in the constructor. Inflation, RecyclerView setup,
 * click binding and the first data load run later in a posted task, in that order. The adapter's
 * selectedPosition is the shared state: selectTextColor sets it from an existing config, a click
 * sets it from the tapped position, and convert reads it to draw the check ring. A click also
 * sends a tracking event and then passes the tapped ColorBean to the registered listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import de.hdodenhof.circleimageview.CircleImageView

import unnamed.EventTracker
import unnamed.StringCipher

class TextColorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {


    /**
     * Fixed palette in display order; its indices are the adapter positions that selectTextColor
     * and clicks use.
     */
    private val colors = ArrayList<ColorBean>()
    private var colorListener: ColorSelectListener? = null
    private val adapter = ColorAdapter()

    inner class ColorAdapter : BaseQuickAdapter<ColorBean, BaseViewHolder>(
        R.layout.widget_detail_customization_text_color_item, null
    ) {
        // Starts at a value no layout position can equal, so no swatch shows the ring until
        // selectTextColor or a click sets it.
        var selectedPosition = -1000

        override fun convert(holder: BaseViewHolder, item: ColorBean) {
            // The ring appears only when this row is the selected one and its color is not
            // disabled, so selecting the disabled first entry draws no ring.
            if (selectedPosition == holder.layoutPosition && !item.disable) {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = VISIBLE
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.colorSelectAble).visibility = GONE
            }
            // A disabled entry shows the disable image instead of a solid color.
            if (item.disable){
                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundResource(R.mipmap.img_widget_config_disable)
            }else{
                holder.itemView.findViewById<ImageView>(R.id.colorImageView).setBackgroundColor(item.color)
            }
        }
    }

    init {
        // Only this first entry is created with disable set to true.
        colors.add(ColorBean(Color.parseColor(StringCipher.decode("")), true))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))

        colors.add(ColorBean(Color.parseColor(StringCipher.decode(""))))
        // Posting defers the inflation and adapter wiring in setupView to a later pass of the main
        // thread instead of running them inside the constructor.
        post { setupView(this) }
    }

    /**
     * Read from resources on every access and converted to whole pixels.
     */
    val layoutHeight: Int; get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_102)

    fun setListeners(listener: ColorSelectListener) {
        this.colorListener = listener
    }

    /**
     * Gives the fixed palette to the adapter; setupView calls this once, after the adapter is
     * attached.
     */
    fun refreshColors() {
        adapter.setList(colors)
    }

    /**
     * Marks the first palette entry whose color equals the config's color. For example, if it
     * matches the color at index 3 and is not disabled, selectedPosition becomes 3. A color that
     * is not in the palette, or a disabled config color, clears the mark with -1. Duplicate colors
     * resolve to the lowest index.
     */
    fun selectTextColor(config: EditConfig.TextColor) {
        var selectedIndex = -1
        for (i in colors.indices) {
            val itemColor = colors[i]
            if (itemColor.color == config.textColor.color) {
                selectedIndex = i
                break
            }
        }
        if (selectedIndex < 0 || config.textColor.disable) {
            adapter.selectedPosition = -1
            adapter.notifyDataSetChanged()
        } else {
            adapter.selectedPosition = selectedIndex
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The order matters: the layout must be inflated before the RecyclerView can be found, and the
     * adapter gets its data only after it is attached and clickable.
     */
    private fun setupView(view: TextColorView) {
        view.initRecyclerView()
        view.bindAdapterClicks()
        view.refreshColors()
    }

    private fun initRecyclerView() {
        // Inflates into this view itself, so the RecyclerView becomes a child of this layout.
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_text_color, this)
        val layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.recyclerView).adapter = this.adapter
    }

    private fun bindAdapterClicks() {
        adapter.setOnItemClickListener { adapter, view, position ->
            onColorItemClick(this, adapter, view, position)
        }
    }

    interface ColorSelectListener {
        fun onColorSelected(colorBean: ColorBean)
    }

    companion object {
        // Marks the clicked color, reports the click to tracking, then notifies the listener.
        private fun onColorItemClick(
            thiz: TextColorView,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int,
        ) {
            // Selection is updated and redrawn before tracking and the listener run, so the ring
            // already reflects the tap when the listener is called.
            thiz.adapter.selectedPosition = i
            thiz.adapter.notifyDataSetChanged()
            val servingCellName = StringCipher.decode("")
            val location = StringCipher.decode("")
            val opt_act = StringCipher.decode("")
            val opt_dp = StringCipher.decode("")
            val icon_name = StringCipher.decode("")
            // Falls back to an empty remark when there is no current state or its activity
            // reference has been cleared; scene_type falls back the same way for the widget code.
            val remarks = WidgetDetailAct.currentState?.actRef?.get()?.let { it.getTrackRemark() }
                ?: ""
            val scene_type = WidgetDetailAct.currentState?.widgetCode ?: ""
            EventTracker.track(
                servingCellName,
                EventTracker.buildParams(location, opt_act, opt_dp, icon_name, null, null, 0, remarks, null, null, scene_type, 0, null)
            )
            // Passes the bean at the tapped adapter position; nothing happens here if no listener
            // has been set.
            thiz.colorListener?.onColorSelected(thiz.adapter.data[i])
        }
    }

}
