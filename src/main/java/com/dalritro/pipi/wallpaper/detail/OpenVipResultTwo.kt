/*
 * Maps a result code to the pay callback. Codes 1 and 3 report onSuccess(0); any other code only
 * logs a message, so onFailed is never called.
 */
package com.dalritro.pipi.wallpaper.detail

import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.PayCallback
import unnamed.StringCipher

internal class OpenVipResultTwo(private val commonCallBack: PayCallback<Int, Int>) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code != 1 && code != 3) {
            Tag.TAG.log(StringCipher.decode(""))
        } else {
            commonCallBack.onSuccess(0)
        }
    }
}
