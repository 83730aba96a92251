/*
 * Describes one day's forecast: a date string, a weather code with its description, and that day's
 * high and low.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class WeatherQueryDailyWeather(
        // 时间
        val date: String? = "",
        // 天气代码
        val skycon: String? = "",
        // 天气描述
        val skyconDes: String? = "",
        // 最高温度
        val temperatureMax: Int? = 0,
        // 最低温度
        val temperatureMin: Int? = 0
)
