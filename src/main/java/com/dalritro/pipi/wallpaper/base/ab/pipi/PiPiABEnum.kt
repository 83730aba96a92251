package com.dalritro.pipi.wallpaper.base.ab.pipi

/** The A/B configs PiPiABManager fetches; [code] names one on the server. */
enum class PiPiABEnum(val code: String) {
    All("all")
}
