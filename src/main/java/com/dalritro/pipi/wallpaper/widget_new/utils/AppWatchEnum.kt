package com.dalritro.pipi.wallpaper.widget_new.utils

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/** The built-in faces of the Apple-watch-style panel (XPanelIOSStyleEditProvider lists all but Default). */
enum class AppWatchEnum(val resName: String, @DrawableRes val resId: Int) {
    Default("app_watch_default", R.mipmap.img_app_watch_default),
}
