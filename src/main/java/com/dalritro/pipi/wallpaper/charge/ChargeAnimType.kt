package com.dalritro.pipi.wallpaper.charge

/** The charging animation's style: the set video wallpaper or a Lottie animation; [code] is what is stored. */
enum class ChargeAnimType(val code: Int) {
    VIDEO(1),
    LOTTIE(2)
}
