package com.dalritro.pipi.wallpaper.widget_new.custom_enum

/** The two colour themes a widget offers in ThemeStyleView (first and second style). */
enum class WidgetTheme {
    THEME1,
    THEME2,
}
