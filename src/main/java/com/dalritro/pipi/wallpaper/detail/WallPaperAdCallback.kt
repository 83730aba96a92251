/*
 * Turns ad outcomes into integer codes for one callback: success 1, error 2, cancel 3 and dismiss
 * 4.
 */
package com.dalritro.pipi.wallpaper.detail

import unnamed.AdCallback2

internal class WallPaperAdCallback(private val callback: (Int) -> Unit) : AdCallback2 {

    override fun onSuccess() {
        callback(1)
    }

    override fun onError() {
        callback(2)
    }

    override fun onCancel() {
        callback(3)
    }

    override fun onDismiss() {
        callback(4)
    }
}
