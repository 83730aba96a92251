package com.dalritro.pipi.wallpaper.timing.operation

/** The timed notices NotificationWidgetsBroadcast shows, by the id its intent carries. */
enum class OperationType(val id: Int) {
    brandNewWallpapers(1),
    dailyRecommendation(2),
    timeWidgets(3),
    iconTimeWidgets(4)
}
