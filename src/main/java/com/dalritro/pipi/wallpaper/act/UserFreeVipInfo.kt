/*
 * Per-user free-VIP progress: the number of sets needed, the number already done and a countdown
 * value, with a toString that labels each field.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
class UserFreeVipInfo {

    var title: String = ""
    var needSetCount: Int = 0
    var alreadySetCount: Int = 0
    var countdownTime: Long = 0

    override fun toString(): String {
        return (StringCipher.decrypt("") + title
                + StringCipher.decrypt("") + needSetCount
                + StringCipher.decrypt("") + alreadySetCount
                + StringCipher.decrypt("") + countdownTime + ")")
    }
}
