package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/** The built-in avatars of the desktop audio widget (DesktopAudioAvatarBean.resName names one). */
enum class DesktopAudioAvatarEnum(val resName: String, @DrawableRes val resId: Int) {
    Default("desktop_audio_avatar_default", R.mipmap.img_custom_avatar_default),
}
