/*
 * A single shared no-argument function whose invocation has no effect.
 */
package com.dalritro.pipi.wallpaper.vip.dialog

object NewOpenVipDialogRetainAction : () -> Unit {

    override fun invoke() {
        // do nothing
    }
}
