/*
 * Adds an avatar choice to the shared panel settings. The constructor passes its text colour,
 * background and alpha straight to XPanelConfig, so only avatar is stored here. By default, the
 * avatar carries an item type of -1 and the background is the platform's transparent colour
 * resource.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig

import unnamed.StringCipher

@Keep
class XPanelAppleWatchConfig(
    var avatar: EditConfig.CustomAvatar = EditConfig.CustomAvatar(
        StringCipher.decode(""),
        CustomAvatarBean(
            itemType = -1
        )

    ),
    textColor: ColorBean = ColorBean.createFontColor(-1),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithResId(android.R.color.transparent),
    alpha: Int = 100
) : XPanelConfig(textColor = textColor,
        backgroundColor = backgroundColor,
        alpha = alpha)
