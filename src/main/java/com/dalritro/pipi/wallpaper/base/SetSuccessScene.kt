package com.dalritro.pipi.wallpaper.base

/** What was just set successfully (the scene of the "set success" dialogs and reports). */
enum class SetSuccessScene(val code: Int) {
    STATIC_WALLPAPER(1),
    DYNAMIC_WALLPAPER(2),
    CHARGE_ANIM(3),
    TEXT_LOCK(4),
    DECORATE_WALLPAPER(5),
    MULTICLASS_WALLPAPER(6),
    WALLPAPER_3D(7),
    GRAVITY_WALLPAPER(8),
    MAGIC_WALLPAPER(9),
    TOUCH_WALLPAPER(10),
    TRANSPARENT_WALLPAPER(11),
    COUPING_WALLPAPER(12),
    DESKTOP_THEME(13);

    val info: String
        get() = name.lowercase()
}
