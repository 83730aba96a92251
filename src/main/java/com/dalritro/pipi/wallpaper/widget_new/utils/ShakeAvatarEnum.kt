package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/** The built-in avatars of the shake-avatar picture widget (ShakeAvatarConfig's default). */
enum class ShakeAvatarEnum(val resName: String, @DrawableRes val resId: Int) {
    Type1("shake_avatar_type1", R.mipmap.img_shake_avatar_type1),
}
