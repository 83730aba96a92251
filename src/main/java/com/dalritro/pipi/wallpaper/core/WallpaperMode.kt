package com.dalritro.pipi.wallpaper.core

/** What the video wallpaper plays: one video, or the rotation set. */
enum class WallpaperMode {
    SINGLE,
    MULTICLASS
}
