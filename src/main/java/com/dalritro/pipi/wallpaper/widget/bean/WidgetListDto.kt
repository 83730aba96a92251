/*
 * Holds one widget list's categories and widget entries, both nullable and empty by default;
 * toString joins them with StringCipher.decrypt results.
 */
package com.dalritro.pipi.wallpaper.widget.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
data class WidgetListDto(
        val widgetCategoryList: List<WidgetCategoryDto>? = emptyList(),
        val widgetInfoList: List<WidgetInfoDto>? = emptyList(),
) {
    override fun toString(): String {
        return "${StringCipher.decrypt("")}$widgetCategoryList${StringCipher.decrypt("")}$widgetInfoList)"
    }
}
