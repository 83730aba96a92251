/*
 * Shows a horizontal row of theme swatches and reports which theme was tapped. Each item is a
 * color string that is parsed when its row is bound. The constructor only posts setupView, which
 * inflates the layout, wires clicks and loads the two theme items, in that order. The view keeps
 * no selection state: a tap is turned into a WidgetTheme by its position and sent to the listener.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_enum.WidgetTheme

import unnamed.StringCipher

class ThemeStyleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    private var listener: ThemeSelectListener? = null
    private val adapter = ThemeStyleAdapter()

    inner class ThemeStyleAdapter : BaseQuickAdapter<String, BaseViewHolder>(
        R.layout.widget_detail_customization_theme_style_item, null
    ) {
        override fun convert(holder: BaseViewHolder, item: String) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each entry added in refreshThemes must be a valid color string.
            holder.itemView.findViewById<ImageView>(R.id.themeStyleImageView).setBackgroundColor(Color.parseColor(item))
        }
    }

    init {
        // Setup runs later on the main thread, so the RecyclerView does not exist until this
        // posted task has run.
        post { setupView(this) }
    }

    /**
     * Read from resources on every access, in whole pixels.
     */
    val layoutHeight: Int; get() = context.resources.getDimensionPixelOffset(R.dimen.pipi_dp_56)

    fun setListeners(themeListener: ThemeSelectListener) {
        this.listener = themeListener
    }

    /**
     * Builds a new two-item list on each call; onThemeItemClick maps position 0 to THEME1 and
     * position 1 to THEME2.
     */
    fun refreshThemes() {
        val themes = ArrayList<String>()
        themes.add(StringCipher.decode(""))
        themes.add(StringCipher.decode(""))
        adapter.setList(themes)
    }

    /**
     * Inflation must come first so the RecyclerView can be found; the data is loaded last.
     */
    private fun setupView(view: ThemeStyleView) {
        view.initRecyclerView()
        view.bindAdapterClicks()
        view.refreshThemes()
    }

    private fun initRecyclerView() {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_customization_theme_style, this)
        val layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        this.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        this.findViewById<RecyclerView>(R.id.recyclerView).adapter = this.adapter
    }

    private fun bindAdapterClicks() {
        adapter.setOnItemClickListener { adapter, view, position ->
            onThemeItemClick(this, adapter, view, position)
        }
    }

    interface ThemeSelectListener {
        fun onThemeSelected(theme: WidgetTheme)
    }

    companion object {
        // The first item selects THEME1, any other item THEME2.
        private fun onThemeItemClick(
            thiz: ThemeStyleView,
            baseAdapter: BaseQuickAdapter<*, *>,
            view: View,
            i: Int,
        ) {
            val theme = if (i == 0) WidgetTheme.THEME1 else WidgetTheme.THEME2
            // Nothing happens if no listener has been set.
            thiz.listener?.onThemeSelected(theme)
        }
    }

}
