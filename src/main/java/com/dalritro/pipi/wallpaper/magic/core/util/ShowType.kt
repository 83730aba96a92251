package com.dalritro.pipi.wallpaper.magic.core.util

/** Where a magic wallpaper is drawn: the preview (files just made) or the set wallpaper (files kept by name). */
@Suppress("EnumEntryName")
enum class ShowType {
    preview,
    wallpaper
}
