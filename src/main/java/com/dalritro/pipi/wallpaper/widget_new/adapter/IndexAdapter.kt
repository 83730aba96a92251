/*
 * Drives a row of indicator dots whose data is just the indices 0 until size, drawing the selected
 * index black and every other index gray. Instances come only from create, which installs a
 * horizontal LinearLayoutManager, attaches the adapter to the given RecyclerView and then fills
 * the list. Callers move the highlight with setSelectedPosition, or with setSelectedPositionQuiet
 * when they redraw the dots themselves later.
 */
package com.dalritro.pipi.wallpaper.widget_new.adapter

import android.content.Context
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

/**
 * 索引适配器
 */
class IndexAdapter private constructor() : BaseQuickAdapter<Int, BaseViewHolder>(R.layout.item_widget_detail_index_adapter) {

    private var selectedPosition = 0

    fun setSelectedPosition(position:Int){
        selectedPosition = position
        notifyDataSetChanged()
    }

    /**
     * The item value is ignored; only the holder's layout position is compared with the selection.
     */
    override fun convert(holder: BaseViewHolder, position: Int) {
        val imgIndex = holder.itemView.findViewById<ImageView>(R.id.imgIndex)

        imgIndex.setImageResource(if (selectedPosition == holder.layoutPosition) R.drawable.bg_circle_black else R.drawable.bg_circle_gray)
    }

    fun getSelectedPosition(): Int{
        return selectedPosition
    }

    companion object {

        /**
         * For size 3 the list is [0, 1, 2]; size 0 gives an empty row.
         */
        fun create(context: Context, view: RecyclerView, size: Int): IndexAdapter {
            val list = ArrayList<Int>()
            for (index in 0 until size){
                list.add(index)
            }
            view.layoutManager = LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
            val indexAdapter = IndexAdapter()
            view.adapter = indexAdapter
            indexAdapter.setList(list)
            return indexAdapter
        }
    }

    /**
     * Changes the selection without notifying, so the dots keep their old colors until the next
     * rebind.
     */
    fun setSelectedPositionQuiet(position: Int) {
        selectedPosition = position
    }

}
