/*
 * Top-level free-VIP state: numeric pop and status values, the completion text the grant dialog
 * shows, and the nested offer and user-progress objects. toString chains the nested objects' own
 * toString output.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
class NewPeopleVipBean {

    var pop: Int = 0
    var freeVipStatus: Int = 0
    var freeVipCompleteDoc: String = ""
    var freeVipContent: FreeVipContent? = null
    var userFreeVipInfo: UserFreeVipInfo? = null

    override fun toString(): String {
        return (StringCipher.decrypt("") + pop
                + StringCipher.decrypt("") + freeVipStatus
                + StringCipher.decrypt("") + freeVipCompleteDoc
                + StringCipher.decrypt("") + freeVipContent
                + StringCipher.decrypt("") + userFreeVipInfo + ")")
    }
}
