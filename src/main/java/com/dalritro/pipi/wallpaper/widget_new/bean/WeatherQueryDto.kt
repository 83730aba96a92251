/*
 * Pairs current weather with daily forecasts; the list defaults to empty and the current entry to
 * null.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

@Keep
data class WeatherQueryDto(
        val curWeather: WeatherQueryCurWeather? = null,
        val dailyWeather: List<WeatherQueryDailyWeather>? = emptyList()
)
