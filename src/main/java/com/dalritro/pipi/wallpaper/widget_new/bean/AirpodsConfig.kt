package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep

/**
 * 蓝牙小部件
 */
@Keep
data class AirpodsConfig(
    val widgetCode: String = "",
    // 自定义的小部件名
    val customName: String = ""
)
