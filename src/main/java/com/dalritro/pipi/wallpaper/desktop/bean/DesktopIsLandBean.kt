/*
 * Holds one desktop island's position, size and scale as a mutable data class kept under @Keep.
 */
package com.dalritro.pipi.wallpaper.desktop.bean

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
data class DesktopIsLandBean(
    /** 小岛的X坐标 */
    var x: Float,
    /** 小岛的Y坐标 */
    var y: Float,
    /** 小岛宽度 */
    var width: Int,
    /** 小岛高度 */
    var height: Int,
    /** 小岛缩放比例 */
    var scale: Float
) {
    /**
     * Replaces the generated toString: each field follows a decoded label, and the text ends with
     * ")".
     */
    override fun toString(): String {
        return StringCipher.decode("") + x +
                StringCipher.decode("") + y +
                StringCipher.decode("") + width +
                StringCipher.decode("") + height +
                StringCipher.decode("") + scale + ")"
    }
}
