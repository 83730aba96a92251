/*
 * Shows every WoodenFishSound as a horizontal list with one highlighted item. The items follow the
 * enum's declared order. Tapping an item moves the highlight, writes the sound name into the
 * config that was last passed to update, and tells the listener. update moves the highlight to the
 * config's sound and keeps that config, so later taps change it directly.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.WoodenFishSound
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

/**
 * 木鱼声音列表视图
 */
class WoodenFishSoundListView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    val viewCache = mutableMapOf<Int, View?>()
    interface OnSoundSelectedListener {
        fun onSoundSelected(soundName: String)
    }

    private var soundConfig: EditConfig.WoodenFishSound? = null
    private val recyclerView: RecyclerView
    private val adapter = SoundItemAdapter()
    var listener: OnSoundSelectedListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_woodenfish_sound_list, this)
        // Recyclerview lookup goes through the cache, and the inflated layout must contain this
        // id.
        recyclerView = findCachedView(R.id.recyclerView) as RecyclerView
        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.setLayoutManager(layoutManager)
        recyclerView.setAdapter(adapter)

        // The list positions match the enum indices, which is what update relies on when it uses
        // indexOfFirst.
        val dataList = WoodenFishSound.values().map { it.soundName }
        adapter.setList(ArrayList<String>().apply {
            addAll(dataList)
        })
        adapter.setOnItemClickListener { adapter: BaseQuickAdapter<*, *>, view: View, position: Int ->
            this@WoodenFishSoundListView.adapter.setSelectedPosition(position)
            // The name is taken from the adapter's data, so it matches the row that was tapped.
            val soundName = this@WoodenFishSoundListView.adapter.data[position]

            // Changes the caller's config object itself; before the first update there is none, so
            // only the listener is told.
            soundConfig?.soundName = soundName
            if (listener != null) {
                listener!!.onSoundSelected(soundName)
            }
        }
    }

    fun update(soundConfig: EditConfig.WoodenFishSound) {
        val index = WoodenFishSound.values().indexOfFirst { it.soundName == soundConfig.soundName }
        // A name that matches no sound leaves the current highlight where it is.
        if (index >= 0) {
            adapter.setSelectedPosition(index)
        }
        this.soundConfig = soundConfig
    }

    fun findCachedView(id: Int): View? {
        val view = viewCache[id] ?: findViewById<View>(id)
        if (view != null) viewCache[id] = view
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    inner class SoundItemAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_widget_detail_woodenfish_sound) {
        /**
         * Starts at 0, so the first sound is highlighted until update or a tap changes it.
         */
        private var selectedPosition = 0

        fun setSelectedPosition(position: Int) {
            val old = selectedPosition
            selectedPosition = position
            // Both the old row and the new row are redrawn, so only one stays highlighted;
            // choosing the same row redraws it twice.
            notifyItemChanged(old)
            notifyItemChanged(position)
        }

        override fun convert(holder: BaseViewHolder, item: String) {
            val ivIcon = holder.getView<ImageView>(com.vellalia.bbmt.R.id.ivIcon)
            val tvName = holder.getView<TextView>(com.vellalia.bbmt.R.id.tvName)
            // The selected row gets white icon tint and text and is marked selected; every other
            // row gets black.
            if (holder.bindingAdapterPosition == selectedPosition) {
                holder.itemView.setSelected(true)
                ivIcon.setColorFilter(Color.WHITE)
                tvName.setTextColor(Color.WHITE)
            } else {
                holder.itemView.setSelected(false)
                ivIcon.setColorFilter(Color.BLACK)
                tvName.setTextColor(Color.BLACK)
            }
            tvName.text = item
        }
    }
}
