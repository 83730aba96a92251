package com.dalritro.pipi.wallpaper.base

/** How the app earns: IAA (ads) or IAP (in-app purchase). */
enum class AppMode {
    IAA,
    IAP
}
