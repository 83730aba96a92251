package com.dalritro.pipi.wallpaper.base.ab.pipi

/** The A/B configs PiPiABManager asks the server for; [code] is the config's code ("" asks for all of them). */
enum class PiPiABEnum(val code: String) {
    All("")
}
