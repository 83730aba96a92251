package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** What a WidgetController lets the user change on a widget, one entry per setter of that interface. */
enum class WidgetConfig {
    WALLPAPER,
    SKIN,
    THEME,
    ALPHA,
}
