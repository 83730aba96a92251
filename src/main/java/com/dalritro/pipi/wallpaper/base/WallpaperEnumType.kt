package com.dalritro.pipi.wallpaper.base

/** Kinds of wallpaper whose set counts are kept apart. */
enum class WallpaperEnumType {
    AllWallpaper,
    VideoWallpaper,
    ChargeWallpaper,
    DecorateWallpaper,
    ThemeWallpaper
}
