/*
 * Binds a list of age strings into a grid where one position at a time shows a check icon and a
 * highlighted background. convert draws each row from selectedPosition whenever it binds.
 * updateCheckedItem edits the on-screen views in place and then moves selectedPosition, so later
 * binds agree with what was drawn.
 */
package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {

    /**
     * Index of the single checked row. It starts at 0, so the first age appears checked before any
     * tap.
     */
    private var selectedPosition = 0
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun convert(helper: BaseViewHolder, item: String) {
        // Compares positions rather than item text, so duplicate age strings still give only one
        // checked row.
        val checked = helper.layoutPosition == selectedPosition
        helper.itemView.findViewById<TextView>(R.id.age).text = item
        helper.itemView.findViewById<View>(R.id.item_gender_checked_imag).visibility = if (checked) View.VISIBLE else View.GONE
        helper.itemView.findViewById<TextView>(R.id.age).background =
            context.getDrawable(if (checked) R.drawable.bg_1afae14d_c16 else R.drawable.bg_f8f9fa_c16)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateCheckedItem(position: Int) {
        // Uncheck the old item
        val oldCheckedView = getViewByPosition(selectedPosition, R.id.item_gender_checked_imag)
        if (oldCheckedView != null) {
            oldCheckedView.visibility = View.GONE
        } else {
            // Not on screen (it may sit in the view cache, which is not rebound): rebind it when it shows again
            notifyItemChanged(selectedPosition)
        }
        val oldNameView = getViewByPosition(selectedPosition, com.vellalia.bbmt.R.id.age)
        if (oldNameView != null) {
            oldNameView.background = context.getDrawable(R.drawable.bg_f8f9fa_c16)
        }

        // Check the newly selected item
        val newCheckedView = getViewByPosition(position, R.id.item_gender_checked_imag)
        if (newCheckedView != null) {
            newCheckedView.visibility = View.VISIBLE
        }
        val newNameView = getViewByPosition(position, com.vellalia.bbmt.R.id.age)
        if (newNameView != null) {
            newNameView.background = context.getDrawable(R.drawable.bg_1afae14d_c16)
        }

        // This is updated last because the lookups above must still find the previous position.
        // For example, with 0 checked and a tap on 3, row 0 is cleared, row 3 is marked, and then
        // selectedPosition becomes 3 for later binds.
        selectedPosition = position
    }
}
