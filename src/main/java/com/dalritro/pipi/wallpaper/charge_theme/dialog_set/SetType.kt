package com.dalritro.pipi.wallpaper.charge_theme.dialog_set

/** What the user picked in the charge theme's set dialog. */
enum class SetType {
    cancel,
    watchAd,
    vipUnlock
}
