package com.dalritro.pipi.wallpaper.detail.view

/** What the detail pages offer: the common actions, text-lock setup, or skin (decorate) setup. */
enum class AdapterMode {
    COMMON,
    TEXT_LOCK,
    DECORATE
}
