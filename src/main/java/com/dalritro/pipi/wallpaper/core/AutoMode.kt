package com.dalritro.pipi.wallpaper.core

/** When the rotation set moves to its next wallpaper. */
enum class AutoMode {
    DOUBLE_CLICK,
    ONE_HOUR,
    SIX_HOUR,
    TEN_HOUR
}
