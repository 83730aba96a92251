/*
 * Holds a current-weather snapshot plus today's high and low. Every field is nullable and has a
 * default, so an instance can be built from any subset of arguments, or none.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
data class WeatherQueryCurWeather(
        // 当前温度
        val temperature: Int? = 0,
        // 体感温度
        val apparentTemperature: Int? = 0,
        // 当前天气状况代码
        val skycon: String? = "",
        // 当前天气状况描述
        val skyconDes: String? = "",
        // 今日最高温度
        val temperatureMax: Int? = 0,
        // 今日最低温度
        val temperatureMin: Int? = 0,
        // 当前舒适度代码
        val comfortLevel: String? = StringCipher.decrypt(""),
        // 当前舒适度描述
        val comfortDes: String? = ""
)
