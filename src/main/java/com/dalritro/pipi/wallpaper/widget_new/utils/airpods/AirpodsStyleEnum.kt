package com.dalritro.pipi.wallpaper.widget_new.utils.airpods

import androidx.annotation.DrawableRes
import com.dalritro.pipi.wallpaper.R

/**
 * The AirPods pop-up styles drawn locally (AirpodsView, AirpodsPopView): the catalog code that names the style (the constant's own name, as WidgetType's codes),
 * the name of its animation asset, its cover in the style list and its name in reports.
 */
enum class AirpodsStyleEnum(
    val widgetCode: String,
    val resName: String,
    @DrawableRes val resId: Int,
    val recordName: String,
) {
    Xiao("Xiao", "xiao", R.mipmap.ic_airpods_style_xiao_case, "Xiao"),
    Taikongren("Taikongren", "taikongren", R.mipmap.ic_airpods_style_taikongren_case, "Taikongren"),
}
