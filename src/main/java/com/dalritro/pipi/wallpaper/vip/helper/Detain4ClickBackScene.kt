package com.dalritro.pipi.wallpaper.vip.helper

/** How a VIP page's back key ends once [unnamed.DetainHelper] has had its say. */
enum class Detain4ClickBackScene {
    /** The user leaves without paying. */
    CLOSE,

    /** The user took the offer (its reward unlocks as a purchase would). */
    PAY_SUCCESSFUL,

    /** The offer failed. */
    PAY_FAIL
}
