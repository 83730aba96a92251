/*
 * Takes an integer result code and drops it, so invoking it does nothing.
 */
package com.dalritro.pipi.wallpaper.detail

internal object CallBySetSuccessfulCallback : (Int) -> Unit {
    override fun invoke(code: Int) {
    }
}
