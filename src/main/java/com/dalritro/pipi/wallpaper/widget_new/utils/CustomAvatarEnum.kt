package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/** The built-in avatars of the smart panel and desktop audio widgets (CustomAvatarBean.resName names one). */
enum class CustomAvatarEnum(val resName: String, @DrawableRes val resId: Int) {
    Default("custom_avatar_default", R.mipmap.img_custom_avatar_default),
}
