/*
 * Builds the default settings for photo-album widgets: photo slot lists, each capped at a maximum
 * number of pictures, plus caption text, a frame, text colour, background and background opacity.
 * Callers pass a widget code to the companion factory, which matches two widget types and
 * otherwise falls back to the constructor defaults. textColor, backgroundColor and alpha are vars
 * and can be changed after creation, while photos, text and border stay fixed references.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color
import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCipher

@Keep
class PictureAlbumConfig(
    val photos: EditConfig.MultiPhotoSelect = EditConfig.MultiPhotoSelect(),
    //竖版相册的文字信息
    val text: EditConfig.CustomText = EditConfig.CustomText("", "", 20),
    //边框
    val border: EditConfig.PictureBorder = EditConfig.PictureBorder(PictureBorderBean.createDefault()),
    //文字颜色
    var textColor : ColorBean = ColorBean.fromColorInt(Color.BLACK),
    //背景颜色
    var backgroundColor : BackgroundColorChoose = BackgroundColorChoose.createWithColor(StringCipher.decrypt("")),
    //背景透明度
    var alpha :Int = 100

) {

    companion object {
        /**
         * A null code is turned into an empty string, so forWidgetCode never receives null.
         */
        fun createDefault(widgetCode: String?): PictureAlbumConfig = forWidgetCode(widgetCode ?: "")
        /**
         * Codes are compared by string equality. Arguments are passed by position and alpha is
         * never given, so every branch keeps alpha at 100.
         */
        fun forWidgetCode(widgetCode: String) = when (widgetCode) {
            WidgetType.Picture_Vertail_Album_44.code -> {
                PictureAlbumConfig(
                    EditConfig.MultiPhotoSelect(
                        arrayListOf<MultiPhotoListBean>().apply {
                            // A single slot list that holds at most 4 pictures.
                            add(MultiPhotoListBean(maxNum = 4))//竖版相册44
                        }
                    ),
                    EditConfig.CustomText(StringCipher.decrypt(""),StringCipher.decrypt(""),20),
                    EditConfig.PictureBorder(PictureBorderBean.createDefault()),
                    ColorBean.fromColorInt(Color.BLACK),
                    BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_vertical_photo_album_44_1)
                )
            }

            // Two slot lists of up to 10 pictures each, 20 in total; the background is built from
            // a colour here, not from an image resource as in the 44 album.
            WidgetType.Picture_Scroll_42.code -> {
                PictureAlbumConfig(
                    EditConfig.MultiPhotoSelect(
                        arrayListOf<MultiPhotoListBean>().apply {
                            add(MultiPhotoListBean(maxNum = 10))
                            add(MultiPhotoListBean(maxNum = 10))
                        }
                    ),
                    EditConfig.CustomText("", "", 20),
                    EditConfig.PictureBorder(PictureBorderBean.createDefault()),
                    ColorBean.fromColorInt(Color.BLACK),
                    BackgroundColorChoose.createWithColor(StringCipher.decrypt(""))
                )
            }
            else -> PictureAlbumConfig()
        }
    }
}
