/*
 * Holds the free-VIP offer text: a title, the gift text and an optional list of rule lines, with
 * toString joining them behind deciphered labels.
 */
package com.dalritro.pipi.wallpaper.act

import androidx.annotation.Keep

import unnamed.StringCipher

@Keep
class FreeVipContent {

    var title: String = ""
    var giftDoc: String = ""
    var rulesDoc: List<String?>? = null

    override fun toString(): String {
        return (StringCipher.decrypt("") + title
                + StringCipher.decrypt("") + giftDoc
                + StringCipher.decrypt("") + rulesDoc + ")")
    }
}
