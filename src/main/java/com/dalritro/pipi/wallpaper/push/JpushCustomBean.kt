/*
 * Holds the push payload fields shared by subclasses, which Gson fills from message JSON; toString
 * joins decrypted labels with each field value and ends with a closing parenthesis.
 */
package com.dalritro.pipi.wallpaper.push

import androidx.annotation.Keep
import unnamed.StringCipher
import java.io.Serializable

@Keep
open class JpushCustomBean: Serializable {
    /**
     * Numeric page code, turned into a PageTag by the subclass.
     */
    var targetPage: Int = 0
    var messageId: String = ""
    var backgroundImage: String = ""
    var backgroundColor: String = ""
    var copywritingId: String = ""
    var imageArrList: ArrayList<String> = arrayListOf()

    override fun toString() = StringCipher.decrypt("") + messageId +
            StringCipher.decrypt("") + backgroundImage +
            StringCipher.decrypt("") + backgroundColor +
            StringCipher.decrypt("") + copywritingId +
            StringCipher.decrypt("") + imageArrList +
            StringCipher.decrypt("") + targetPage + ")"
}
