package com.dalritro.pipi.wallpaper.widget

/** Request codes of the PendingIntents the classic widgets' taps send. */
enum class WidgetPendingEnum(val code: Int) {
    ICON_WIDGET_ACTIVITY_DAY_RECOMMEND(5001),
}
