/*
 * Holds the settings of a smart panel widget: an avatar, an editable text built with maximum = 15,
 * and its own text colour, background and alpha. It does not extend XPanelConfig, so it declares
 * those three fields itself, and code that takes an XPanelConfig cannot accept it. Both factory
 * methods return a new instance with every default.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import android.graphics.Color

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.CustomAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCipher

@Keep
class XPanelSmartConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringCipher.decode(""),
        CustomAvatarBean(
            resName = CustomAvatarEnum.Default.resName,
            itemType = 1,
        )
    ),
    var text: EditConfig.CustomText = EditConfig.CustomText(StringCipher.decode(""), text = StringCipher.decode(""), maximum = 15),
    var textColor: ColorBean = ColorBean.createFontColor(Color.parseColor(StringCipher.decode(""))),
    var backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithResId(android.R.color.transparent),
    var alpha: Int = 100
) {

    companion object {
        /**
         * defaultConfig forwards to createDefault, so the two return identically built new
         * objects.
         */
        fun defaultConfig(): XPanelSmartConfig = createDefault()
        fun createDefault(): XPanelSmartConfig {
            return XPanelSmartConfig()
        }
    }


}
