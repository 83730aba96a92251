/*
 * Maps a result code to the pay callback. Codes 1 and 3 call onSuccess(0) and every other code
 * calls onFailed(0).
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.PayCallback

internal class OpenVipResultThree(private val commonCallBack: PayCallback<Int, Int>) : (Int) -> Unit {
    override fun invoke(code: Int) {
        if (code != 1 && code != 3) {
            commonCallBack.onFailed(0)
        } else {
            commonCallBack.onSuccess(0)
        }
    }
}
