package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.IntRange
import androidx.annotation.Keep

/**
 * 空调数据
 */
@Keep
data class AirConditionerWidgetState(
    // 空调状态：关/开
    val state: Boolean = true,
    val mode: Int = 1,
    // 风速
    val windSpeed: Int = 3,
    // 温度：16-30度
    @IntRange(from = 16, to = 30)
    val temperature: Int = 26,
    // 摇头风向
    val windDirection: Int = 1
)
