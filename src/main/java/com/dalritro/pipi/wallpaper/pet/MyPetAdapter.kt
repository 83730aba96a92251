/*
 * Binds each PetBean to a grid cell, showing its name and preview image, plus an in-use label and
 * a cancel button. Those two views appear only when a pet view with the same id is currently on
 * the desktop according to PetManager. Tapping cancel removes that pet and hides both views in
 * just that cell, without rebinding the list.
 */
package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker
import unnamed.ImageLoader2
import unnamed.PetManager
import unnamed.StringCipher

class MyPetAdapter : BaseQuickAdapter<PetBean, BaseViewHolder>(R.layout.item_my_pet_list) {
    override fun convert(holder: BaseViewHolder, fromRes: PetBean) {
        // A null name is shown as an empty label.
        holder.itemView.findViewById<TextView>(R.id.tvName).text = fromRes.wallpaperName ?: ""
        ImageLoader2.with(context).load(fromRes.previewImage).into(holder.itemView.findViewById<ImageView>(R.id.imgPreView))
        // isOwned rescans every on-screen pet view on each call, and it runs twice per bind.
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).isVisible = isOwned(fromRes)
        holder.itemView.findViewById<TextView>(R.id.tvUseIng).isVisible = isOwned(fromRes)
        holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).setOnClickListener { onCancelOpenClick(fromRes, holder, it) }
    }

    // 该宠物当前是否已在桌面上显示
    private fun isOwned(bean: PetBean): Boolean {
        val petList = PetManager.getPetViews()
        var result = false
        petList.forEach {
            // Pets are matched by id, so a different PetBean instance with the same id still
            // counts as on screen.
            if (it.mPetBean.id == bean.id) {
                result = true
            }
        }
        return result
    }

    companion object {
        private fun onCancelOpenClick(petBean: PetBean, holder: BaseViewHolder, it: View) {
            EventTracker.reportCustomEvent(StringCipher.decrypt(""), EventTracker.buildParams(StringCipher.decrypt(""), StringCipher.decrypt(""),
                StringCipher.decrypt(""), StringCipher.decrypt(""), petBean.wallpaperName.toString()))
            // Reports the pet's name in the event before PetManager drops the pet.
            PetManager.removePet(petBean)
            // Only this cell is updated, and the adapter is not notified, so its data stays
            // unchanged until the next rebind.
            holder.itemView.findViewById<TextView>(R.id.tvUseIng).isVisible = false
            holder.itemView.findViewById<TextView>(R.id.tvCancelOpenPet).isVisible = false
        }
    }
}
