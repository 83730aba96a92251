package com.dalritro.pipi.wallpaper.base

/** Who publishes the app (company or person): some switches follow it. */
enum class MainBodyType {
    COMPANY,
    PERSONAL
}
