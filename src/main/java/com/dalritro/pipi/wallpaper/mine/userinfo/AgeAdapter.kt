package com.dalritro.pipi.wallpaper.mine.userinfo

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

class AgeAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_gender_list) {

    private var selectedPosition = 0
    override fun convert(helper: BaseViewHolder, item: String) {
        helper.itemView.findViewById<TextView>(R.id.age).text = item
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    fun updateCheckedItem(position: Int) {
        // Uncheck the old item
        val oldCheckedView = getViewByPosition(selectedPosition, R.id.item_gender_checked_imag)
        if (oldCheckedView != null) {
            oldCheckedView.visibility = View.GONE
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

        selectedPosition = position
    }
}
