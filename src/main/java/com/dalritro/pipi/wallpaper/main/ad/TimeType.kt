package com.dalritro.pipi.wallpaper.main.ad

/** The times the main screen's ad keeps: today's active time and when the ad was last shown. */
enum class TimeType(val typeName: String) {
    todayTime("main_ad_today_time"),
    adStartTime("main_ad_start_time")
}
