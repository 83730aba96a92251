/*
 * Shows a horizontal, single-choice picker of special effects. The constructor inflates the
 * layout, builds a styled title and fills a RecyclerView with the effects from
 * DesktopAudioHelper.getDefaultEffects. Tapping an item highlights it, writes its name into the
 * config last passed to update, has DesktopAudioHelper show that effect, and then notifies
 * listener. Until update has been called, taps still highlight and show effects, but nothing is
 * stored.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.DesktopAudioHelper
import unnamed.StringCipher

class SpecialEffectsSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val adapter = SpecialEffectsAdapter()
    /**
     * Holds the caller's config object, which tap handling changes in place rather than replacing.
     */
    private var selectedEffect: EditConfig.SpecialEffects? = null
    var listener: SpecialEffectsListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_special_effects, this)
        // The title is built from four segments: a bold black 14sp lead followed by three 12sp
        // segments, each with its own parsed colour.
        SpanUtils.with(findViewById<TextView>(R.id.tvTitle))
            .append(StringCipher.decrypt("")).setForegroundColor(Color.BLACK).setBold()
            .setFontSize(14, true)
            .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt(""))).setFontSize(12, true)
            .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt(""))).setFontSize(12, true)
            .append(StringCipher.decrypt("")).setForegroundColor(Color.parseColor(StringCipher.decrypt(""))).setFontSize(12, true)
            .create()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@SpecialEffectsSelectView.adapter
        }
        adapter.setList(ArrayList<EditConfig.SpecialEffects>().apply {
            addAll(DesktopAudioHelper.getDefaultEffects()
                .map { EditConfig.SpecialEffects(it.effectName, it.resId) })
        })
        adapter.setOnItemClickListener { baseAdapter, view, position ->
            adapter.setSelectedPosition(position)
            // This only has an effect after update; before that selectedEffect is null and the
            // choice is not stored.
            selectedEffect?.effectName = adapter.data[position].effectName
            DesktopAudioHelper.showEffectWithPermission(
                context,
                adapter.data[position].effectName
            )
            // The listener runs after the config has been changed, so it can read the new effect
            // name from the config it passed in.
            listener?.onSelectionChanged()
        }
    }

    fun update(config: EditConfig.SpecialEffects) {
        this.selectedEffect = config
        // If no effect has that name, indexOfFirst returns -1, which clears the highlight instead
        // of keeping an old one.
        val index = adapter.data.indexOfFirst { it.effectName == config.effectName }
        adapter.setSelectedPosition(index)
    }

    interface SpecialEffectsListener {
        fun onSelectionChanged()
    }

    inner class SpecialEffectsAdapter :
        BaseQuickAdapter<EditConfig.SpecialEffects, BaseViewHolder>(R.layout.item_widget_config_for_special_effects) {
        /**
         * -1 means no item is highlighted.
         */
        private var selectedPosition = -1

        // Negative positions clear the highlight
        fun setSelectedPosition(position: Int) {
            val old = selectedPosition
            selectedPosition = if (position >= 0) position else -1
            // Redraws the previous item so that it loses its highlight before the new one is
            // drawn.
            notifyItemChanged(old)
            if (position >= 0) {
                notifyItemChanged(selectedPosition)
            }
        }

        override fun convert(holder: BaseViewHolder, item: EditConfig.SpecialEffects) {
            holder.getView<ImageView>(com.vellalia.bbmt.R.id.ivCover)
                .also { image ->
                    image.setImageResource(item.resId)
                    // The selected state drives the image's selector, and it is worked out at bind
                    // time so recycled holders show the right highlight.
                    image.isSelected = selectedPosition == holder.bindingAdapterPosition
                }
        }
    }
}
