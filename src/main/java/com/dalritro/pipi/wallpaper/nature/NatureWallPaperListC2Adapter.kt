/*
 * Binds each WallPaperBean to a grid cell that can also show the wallpaper's name and a lock
 * decoration. convert fills the cell with a background colour picked by position, the image loaded
 * through ImageLoader2 and a VIP tag. It writes the name text only when privacy is confirmed and
 * the build channel matches a decrypted constant. The optional isTextLock flag is fixed at
 * construction and turns on the lock decoration for every cell this adapter binds.
 */
package com.dalritro.pipi.wallpaper.nature

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.LifecycleObserver

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean

import kotlinx.android.synthetic.main.nature_item_home_tab_list_c2.view.*

import unnamed.AppBuildConfig
import unnamed.ImageLoader2
import unnamed.LoadMoreAdapter
import unnamed.StringCipher

/**
 * 带文字版本 数据适配器
 */
internal class NatureWallPaperListC2Adapter(
    var activity: Activity,
    data: ArrayList<WallPaperBean>,
    private val isTextLock: Boolean = false
) : BaseQuickAdapter<WallPaperBean, BaseViewHolder>(R.layout.nature_item_home_tab_list_c2, data), LoadMoreAdapter,
    LifecycleObserver {

    override fun convert(holder: BaseViewHolder, bean: WallPaperBean) {
        holder.itemView.apply {
            imgHomeTabListItem.setBackgroundColor(pickColorByPosition(holder.layoutPosition))
            // The resized image comes first. When it is empty, the first of imgUrls is used, or an
            // empty string when that list is null or empty.
            var loadImg:String = bean.reSizeImg
            if(loadImg.isEmpty()){
                loadImg = bean.imgUrls?.firstOrNull() ?: ""
            }
            ImageLoader2.with(this@NatureWallPaperListC2Adapter.context).load(loadImg).into(imgHomeTabListItem)
            val typeView = holder.itemView.findViewById<ImageView>(R.id.imgWallpaperType)
            if (bean.vipFeatures == 1) {
                typeView.visibility = View.VISIBLE
                typeView.setImageResource(R.mipmap.ic_home_list_item_vip_tag)
            } else {
                typeView.visibility = View.GONE
            }

            //满足条件时显示壁纸名称
            if (AppManager.isPrivacyConfirmed()){
                // Both checks must pass; otherwise this method does not set the name text at all.
                if (AppBuildConfig.getChannel()==StringCipher.decrypt("")){
                    findViewById<TextView>(R.id.tv_wp_name).text = bean.wallpaperName
                }
            }

            if (isTextLock) {
                holder.itemView.findViewById<ImageView>(R.id.iv_lock_decor)?.visibility = View.VISIBLE
            }
        }

    }

    /**
     * The colours cycle through four decrypted values by position. A layoutPosition of -1 gives -1
     * % 4 = -1 in Kotlin, which falls to the else colour.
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
