package com.dalritro.pipi.wallpaper.main.give.dialog

/** Where the new-user gift dialog was opened from; [sourceName] goes into its events. */
enum class TriggerSource(val sourceName: String) {
    FloatView("float_view"),
    NewUserHome("new_user_home"),
    FirstSetUpWallpaper("first_set_up_wallpaper")
}
