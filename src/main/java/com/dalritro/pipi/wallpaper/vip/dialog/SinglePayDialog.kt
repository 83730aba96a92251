package com.dalritro.pipi.wallpaper.vip.dialog

/** The single-purchase sheet's shared types: what it sells, and what happens after it closes. */
object SinglePayDialog {

    /** What the sheet sells: one wallpaper or one theme. */
    enum class Scene { WALLPAPER, THEME }

    /** Called when the sheet closes and the page goes on (e.g. the VIP check runs again). */
    interface CloseCallback {
        fun onContinue()
    }
}
