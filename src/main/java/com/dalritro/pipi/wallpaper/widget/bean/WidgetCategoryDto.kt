package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** One tab of the widget catalog (WidgetListDto.widgetCategoryList): its code and name. */
@Keep
data class WidgetCategoryDto(
    val categoryCode: String? = "",
    val categoryName: String? = "",
)
