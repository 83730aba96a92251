package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep

/** One category (tab) of the widget catalog. */
@Keep
data class WidgetCategoryDto(
    val categoryCode: String? = "",
    val categoryName: String? = "",
)
