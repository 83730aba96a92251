package com.dalritro.pipi.wallpaper.vip.helper

/** How a VIP page's back press ends after the retain offer: closed, paid, or payment failed. */
enum class Detain4ClickBackScene {
    CLOSE,
    PAY_SUCCESSFUL,
    PAY_FAIL
}
