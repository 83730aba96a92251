package com.dalritro.pipi.wallpaper.base

/** The app's look: the "nature" one or the normal one (MainTabBean.naturalStatus). */
enum class AppStyle {
    NATURAL_MODE,
    NO_NATURAL_MODE
}
