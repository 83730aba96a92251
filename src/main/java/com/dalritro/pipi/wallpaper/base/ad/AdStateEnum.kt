package com.dalritro.pipi.wallpaper.base.ad

/** The state an AdController's ad is in. */
enum class AdStateEnum {
    INITIAL,
    LOADED,
    LOAD_FAILED,
    SHOWED,
    SHOW_FAILED,
    CLOSE,
    FINISH
}
