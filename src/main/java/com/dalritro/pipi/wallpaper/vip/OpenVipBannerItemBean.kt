/*
 * Holds one banner entry's user name and avatar URL, both nullable and empty by default; toString
 * joins them with deciphered separators.
 */
package com.dalritro.pipi.wallpaper.vip

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
class OpenVipBannerItemBean {
    var userHeadUrl: String? = ""
    var userName: String? = ""

    override fun toString(): String {
        return StringCipher.decrypt("") +
            "$userName" +
            StringCipher.decrypt("") +
            "${userHeadUrl})"
    }
}
