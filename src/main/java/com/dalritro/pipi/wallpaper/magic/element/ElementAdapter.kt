/*
 * Binds element list rows, marking one selected row. Each row's icon comes from a file in the app
 * cache when one exists and from the remote image URL otherwise. selectPosition changes the
 * selected index and redraws every row, so exactly one row shows the confirm mark and dark border.
 */
package com.dalritro.pipi.wallpaper.magic.element

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import java.io.File
import unnamed.ImageLoader2
import unnamed.StringCipher

class ElementAdapter : BaseQuickAdapter<ElementBean, BaseViewHolder>(R.layout.item_element_list) {

    /**
     * Starts at 0, so the first row is highlighted before any selection is made.
     */
    var selectedPosition = 0
    private var materialDir = WallPaperModuleHelper.getAppCacheSubPath()

    override fun convert(holder: BaseViewHolder, bean: ElementBean) {
        // The local path is the cache directory, then materialNo, then the suffix from
        // StringCipher.decrypt.
        val sb: StringBuffer = StringBuffer(materialDir)
            .append(bean.materialNo)
            .append(StringCipher.decrypt(""))

        val imgFile = File(sb.toString())
        if (imgFile.exists()) {
            ImageLoader2
                .with(context)
                .load(imgFile)
                .into(holder.itemView.findViewById(R.id.elementIcon))
        } else {
            ImageLoader2
                .with(context)
                .load(bean.imgUrl)
                .into(holder.itemView.findViewById(R.id.elementIcon))
        }

        // layoutPosition is compared, so the highlight follows the row's current place in the
        // list.
        if (selectedPosition == holder.layoutPosition) {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.VISIBLE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background =
                context.getDrawable(R.drawable.bg_ff000000_c8_s1)
        } else {
            holder.itemView.findViewById<ImageView>(R.id.elementConfirm)?.visibility = View.GONE
            holder.itemView.findViewById<ImageView>(R.id.elementBackground)?.background =
                context.getDrawable(R.drawable.bg_b3ffffff_c8)
        }
    }

    public fun selectPosition(selectedPosition: Int) {
        this.selectedPosition = selectedPosition
        // Rebinds all rows rather than just two, so the old row loses its highlight in the same
        // pass.
        notifyDataSetChanged()
    }


}
