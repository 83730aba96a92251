package com.dalritro.pipi.wallpaper.textlock.widget

/** How the cells are painted: NORMAL while in use, RESET once a drawing was wrong. */
enum class TextLockStyle(val code: Int) {
    NORMAL(0),
    RESET(1)
}
