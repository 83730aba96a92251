/*
 * Binds each WallPaperBean to a plain grid cell with no name text. Each cell gets a background
 * colour picked from its position, the resized image loaded with ImageLoader2, and a VIP tag shown
 * only when vipFeatures equals 1. Unlike the C2 cells, it loads reSizeImg without falling back to
 * imgUrls.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView

import androidx.lifecycle.LifecycleObserver

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.nature_item_home_tab_list_c3.view.*

import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.StringCipher

/**
 * 数据适配器
 */
class NatureWallPaperListC3Adapter(
    var activity: Activity,
    data: ArrayList<WallPaperBean>
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.nature_item_home_tab_list_c3, data), LoadMoreAdapter,
    LifecycleObserver {

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {

        holder.itemView.apply {
            imgHomeTabListItem.setBackgroundColor(pickColorByPosition(holder.layoutPosition))
            ImageLoader2.with(this@NatureWallPaperListC3Adapter.context).load(bean.reSizeImg).into(imgHomeTabListItem)
            val typeView = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
            // Any other value hides the tag with GONE, so a recycled cell does not keep the tag
            // from an earlier VIP item.
            if (bean.vipFeatures == 1) {
                typeView.visibility = View.VISIBLE
                typeView.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
            } else {
                typeView.visibility = View.GONE
            }

        }



    }

    /**
     * Position 5 gives 5 % 4 = 1, so neighbouring cells rotate through four colours. Negative
     * positions fall to the else branch.
     */
    private fun pickColorByPosition(position: Int): Int {
        return when (position % 4) {
            0-> Color.parseColor(StringCipher.decrypt(""))
            1-> Color.parseColor(StringCipher.decrypt(""))
            2-> Color.parseColor(StringCipher.decrypt(""))
            3-> Color.parseColor(StringCipher.decrypt(""))
            else -> Color.parseColor(StringCipher.decrypt(""))
        }
    }

}
