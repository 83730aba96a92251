package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** The server's widget detail answer (WidgetDataLoader.loadWidgetDetail): the catalog styles of one widget family. */
@Keep
data class WidgetDetailInfoDto(
    val widgetInfoList: List<WidgetInfoBean>? = emptyList(),
)
