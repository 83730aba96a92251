package com.dalritro.pipi.wallpaper.base

/** List helpers: the kind of ad a list item shows in place of content. */
object ListDataHelper {
    enum class ListAdType {
        NULL,
        BANNER_FIXED_AD,
        BANNER_N21_AD
    }
}
