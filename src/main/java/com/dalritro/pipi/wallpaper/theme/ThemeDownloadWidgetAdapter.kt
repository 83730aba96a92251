/*
 * Binds each desktop widget item by loading its image as a bitmap. Once the bitmap arrives, the
 * ImageView is sized to a fixed width, and its height is scaled to keep the bitmap's aspect ratio.
 * The itemView tag holds the item being bound, so the callback can tell whether the row still
 * shows the same item.
 */
package com.dalritro.pipi.wallpaper.theme

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dalritro.pipi.wallpaper.R

import unnamed.BitmapTarget
import unnamed.ImageLoader2 as ImageLoader
import unnamed.ImageTransition
import unnamed.WidgetBean

/**
 * 主题下载详情 桌面组件
 */
class ThemeDownloadWidgetAdapter :
    BaseQuickAdapter<WidgetBean, BaseViewHolder>(R.layout.item_theme_download_widget_list) {

    /**
     * Screen width minus 20 px. It is computed once, on first use, and shared by all rows.
     */
    val imgWidget by lazy {
        ScreenUtils.getScreenWidth() - 20
    }

    override fun convert(helper: BaseViewHolder, item: WidgetBean) {
        // the row's current item: a load that ends after the row is rebound to another item is dropped
        helper.itemView.tag = item
        ImageLoader.from(context).asBitmap().load(item.imageUrl).into(object : BitmapTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                // Checks identity (!==) rather than equality, so a different item with equal
                // fields is still treated as stale.
                if (helper.itemView.tag !== item) return
                val imageView = helper.itemView.findViewById<ImageView>(R.id.widgetImageView)

                val sourceWidth = resource.width
                val sourceHeight = resource.height
                // Multiplies before the integer division. For example, with width 1060 and a
                // 500x250 bitmap: 1060*250/500 = 530.
                val finalHeight = imgWidget * sourceHeight / sourceWidth
                val lp = imageView.layoutParams
                lp.height = finalHeight
                lp.width = imgWidget
                imageView.layoutParams = lp
                imageView.setImageBitmap(resource)
            }

            override fun onLoadCleared(drawable: Drawable?) {

            }

        })
    }
}
