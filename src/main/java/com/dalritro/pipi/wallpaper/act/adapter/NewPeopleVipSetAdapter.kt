/*
 * Draws a row of numbered step markers. Each row's layout position, not its item value, decides
 * whether it is shown as completed, compared against completedCount, which the caller sets.
 */
package com.dalritro.pipi.wallpaper.act.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.StringCipher

class NewPeopleVipSetAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.item_layout_new_people_vip_set_list) {

    /**
     * Rows read this only while binding, so changing it does not redraw rows already shown.
     */
    private var completedCount = 0

    override fun convert(helper: BaseViewHolder, item: Any) {
        // Each item must be a Number, or the cast throws ClassCastException.
        executeConvert(helper, (item as Number).toInt())
    }

    fun getCompletedCount(): Int {
        return completedCount
    }

    fun setCompletedCount(completedCount: Int) {
        this.completedCount = completedCount
    }

    fun executeConvert(holder: BaseViewHolder, item: Int) {

        var position = holder.layoutPosition

        val tvProgress = holder.itemView.findViewById<TextView>(R.id.tvProgress)

        val vLine = holder.itemView.findViewById<View>(R.id.vLine)

        // The first row hides its connector line.
        vLine.visibility = if (position == 0) View.GONE else View.VISIBLE
        // Turns the position into a 1-based step number. With completedCount 2, rows 0 and 1
        // (steps 1 and 2) show the completed circle with no text, and row 2 shows "3" on the
        // uncompleted circle.
        position++
        if (position > completedCount) {

            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_uncompleted)
            tvProgress.text = position.toString()
            vLine.setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))
        } else {
            tvProgress.setBackgroundResource(R.mipmap.new_status_circle_completed)
            tvProgress.text = ""
            vLine.setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))
        }
    }
}
