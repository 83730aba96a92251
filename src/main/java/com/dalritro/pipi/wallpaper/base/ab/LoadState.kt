package com.dalritro.pipi.wallpaper.base.ab

/** Where a config request is: not asked yet, in flight, answered. */
enum class LoadState {
    DEFAULT,
    LOADING,
    LOADED
}
