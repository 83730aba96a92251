/*
 * Holds a picked location's Chinese names and string coordinates, which it converts to a
 * LocationBean.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.CoordinateParser

@Keep
data class LocationSelectBean(
    val code: String = "",
    val nameCn: String = "",
    val districtCn: String = "",
    val provCn: String = "",
    val lng: String = "",
    val lat: String = "",
    val searchCn: String = ""
) {

    /**
     * Parses lat and lng, using 0.0 where parsing returns null, and maps provCn, districtCn and
     * nameCn to province, city and district.
     */
    fun toLocationBean(source: Int): LocationBean {
        // 第三个参数取 LocationBean 的默认值
        return LocationBean(
            CoordinateParser.parseNumber(lat) ?: 0.0,
            CoordinateParser.parseNumber(lng) ?: 0.0,
            province = provCn,
            city = districtCn,
            district = nameCn,
            source = source
        )
    }
}
