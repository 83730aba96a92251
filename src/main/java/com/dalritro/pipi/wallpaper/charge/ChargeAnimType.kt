package com.dalritro.pipi.wallpaper.charge

/** The two kinds of charging animation: a video wallpaper or a Lottie theme; [code] is what is stored. */
enum class ChargeAnimType(val code: Int) {
    VIDEO(1),
    LOTTIE(2)
}
