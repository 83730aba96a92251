/*
 * Holds a weather place as coordinates plus country, province, city and district names and a
 * source code. Equality and hashing look only at latitude and longitude, so two beans with equal
 * coordinates but different names count as one place.
 */
package com.dalritro.pipi.wallpaper.widget_new.bean

import androidx.annotation.Keep
import unnamed.StringCipher

@Keep
data class LocationBean(
    val latitude: Double,
    val longitude: Double,
    val country: String = StringCipher.decode(""),
    val province: String,
    val city: String,
    val district: String,
    val source: Int = 0
) {
    companion object {
        /** The weather place that follows the device's own location (source 0: not picked from the list). */
        fun createAddLocation(): LocationBean = LocationBean(0.0, 0.0, province = "", city = "", district = "", source = 0)
        fun defaultLocation(): LocationBean {
            // Names come from StringCipher.decode; country and source keep their defaults.
            return LocationBean(30.572269, 104.066541, province = StringCipher.decode(""), city = StringCipher.decode(""), district = StringCipher.decode(""))
        }
    }

    // 仅获取城市展示即可，同城市、同区时，只展示一个
    fun cityAndDistrict(): String {
        // Exact match only: city "X" with district "X" gives "X", with district "Y" gives "X Y".
        return if (city == district) {
            city
        } else {
            "$city $district"
        }
    }

    override fun equals(other: Any?): Boolean {
        // Null or any other type returns false.
        val location = other as? LocationBean ?: return false
        return location.latitude == this.latitude && location.longitude == this.longitude
    }

    // Only the coordinates take part, as in equals
    override fun hashCode(): Int {
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        return result
    }

    override fun toString(): String {
        // Every field follows its own StringCipher.decode piece, and a closing parenthesis ends
        // the text.
        return "${StringCipher.decode("")}$latitude${StringCipher.decode("")}$longitude${StringCipher.decode("")}$country${StringCipher.decode("")}$province${StringCipher.decode("")}$city${StringCipher.decode("")}$district${StringCipher.decode("")}$source)"
    }
}
