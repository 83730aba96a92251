package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** One category of the server's widget catalog (WidgetListDto.widgetInfoList) with its widgets. */
@Keep
data class WidgetInfoDto(
    val categoryCode: String? = "",
    val categoryName: String? = "",
    val widgetList: List<WidgetInfoBean>? = emptyList(),
)
