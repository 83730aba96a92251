/*
 * Each method finds a child view of an inflated vertical picture-album widget and applies one part
 * of a PictureAlbumConfig or a user choice to it: the title, background, border, text colour or
 * photo slots. The background and text-colour methods look the config up again by widget code, so
 * their fallback lambdas use that widget's own defaults. loadPhotos fills the numbered photo slots
 * from one chosen group, then puts bundled placeholders into the slots that group leaves empty, up
 * to four.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.bean.PictureAlbumConfig
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean

import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.BorderHelper
import unnamed.StringDecoder
import unnamed.TextColorHelper
import unnamed.WidgetInfo as WidgetConfig2
import unnamed.WidgetHelper as WidgetViewUtils

/**
 * 图片册（竖款）WidgetViewLogic
 */
class PictureVerticalAlbumViewLogic {

    fun updateTitle(view: View, config: PictureAlbumConfig) {
        view.findViewById<TextView>(com.vellalia.bbmt.R.id.tvTitle).text = config.text.text
    }

    fun updateBackgroundColor(view: View, bz: WidgetConfig2, choose: BackgroundColorChoose) {
        // The config is fetched again here only to supply the default background resource for the
        // fallback lambda below.
        val config = PictureAlbumConfig.forWidgetCode(bz.code)
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        // The lambda sets the config's default background image; BackgroundColorHelper decides
        // whether it runs for this choice.
        BackgroundColorHelper.setBackgroundColor(view.context, ivBg, choose) {
            ivBg.setImageResource(config.backgroundColor.resId)
        }
    }

    fun setBackgroundResource(view: View, resId: Int) {
        val ivBg = view.findViewById<ImageView>(com.vellalia.bbmt.R.id.bg)
        AlphaHelper.setImageResource(ivBg, resId)
    }

    fun updateBorder(view: View, bz: WidgetConfig2, config: PictureAlbumConfig) {
        val ivBorder = view.findViewById<ImageView>(R.id.ivBorder)
        BorderHelper.setBorder(ivBorder, bz, config.border.borderBean.borderName)
    }

    fun updateTextColor(view: View, bz: WidgetConfig2, bean: ColorBean) {
        // The config's text colour is the per-widget fallback passed to each TextView below.
        val config = PictureAlbumConfig.forWidgetCode(bz.code)
        val textViews = mutableListOf<TextView>()
        // Every TextView under the root is gathered, so the colour applies to all labels, not just
        // tvTitle.
        WidgetViewUtils.collectTextViews(view, textViews)
        textViews.forEach { textView ->
            TextColorHelper.setColorOrInvoke(textView, bean) {
                textView.setTextColor(config.textColor.color)
            }
        }
    }

    /**
     * 加载多图片内容
     */
    fun loadPhotos(view: View, config: PictureAlbumConfig, position: Int) {
        // An out-of-range position, such as -1 or the list size, leaves every slot unchanged.
        if(position >= 0 && position < config.photos.photos.size) {
            val itemBean = config.photos.photos[position]
            val itemList = itemBean.photos
            // 更新多图片内容
            itemList.forEachIndexed { index, bean ->
                val id = view.context.resources.getIdentifier(StringDecoder.decode("") + (index + 1), StringDecoder.decode(""), view.context.packageName)
                val imageView = view.findViewById<ImageView>(id)
                // 图片加载
                WidgetViewUtils.loadImageInto(bean.fileUrl, imageView)
            }
            // 如果未满四张图片，默认赋值
            // 表示需要补满图片的位置
            val startIndex = 0
            val endIndex = 3
            // The range is inclusive, 0..3. With 2 photos the loop runs i = 4, then 3, and fills
            // those slots with placeholders. With 0 photos it fills all four. With 4 or more
            // photos no placeholder is set.
            if (itemList.size in startIndex..endIndex) {
                for (i in 4 downTo itemList.size + 1) {
                    val id = view.context.resources.getIdentifier(StringDecoder.decode("") + i, StringDecoder.decode(""), view.context.packageName)
                    view.findViewById<ImageView>(id)
                        .setImageResource(when(i){
                            1 -> {R.mipmap.img_widget_vertical_photo_album_44_1}
                            2 -> {R.mipmap.img_widget_vertical_photo_album_44_2}
                            3 -> {R.mipmap.img_widget_vertical_photo_album_44_3}
                            else -> R.mipmap.img_widget_vertical_photo_album_44_4
                        })
                }

            }
        }
    }
}
