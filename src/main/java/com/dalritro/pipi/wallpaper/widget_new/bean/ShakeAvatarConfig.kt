/*
 * Describes a shake-avatar creativity widget: an avatar, plus a background and alpha that are
 * passed up to CreativityConfig. By default the avatar is built from ShakeAvatarEnum.Type1's
 * resource name with itemType 1. createDefault ignores its skinId and returns this all-defaults
 * instance.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.utils.ShakeAvatarEnum
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import unnamed.StringCipher

@Keep
class ShakeAvatarConfig(
    var avatar: EditConfig.CustomAvatar =
        EditConfig.CustomAvatar(
            StringCipher.decode(""),
            CustomAvatarBean(
                resName = ShakeAvatarEnum.Type1.resName,
                itemType = 1
            )
        ),
    backgroundColor: BackgroundColorChoose = BackgroundColorChoose.createWithResId(R.mipmap.bg_widget_crativity_shake_avatar_1),
    alpha: Int = 100,
) : CreativityConfig(
    backgroundColor = backgroundColor,
    alpha = alpha
) {
    companion object{
        fun createDefault(skinId: String): ShakeAvatarConfig {
            return ShakeAvatarConfig()
        }
    }
}
