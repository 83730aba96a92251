package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** A failed request or download and its cause. */
class NetworkError(val cause: Throwable?) {
    val message: String?
        get() = cause?.message
}
