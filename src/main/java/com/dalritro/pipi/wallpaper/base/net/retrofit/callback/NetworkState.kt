package com.dalritro.pipi.wallpaper.base.net.retrofit.callback

/** The state of a request. */
enum class NetworkState {
    LOADING,
    SUCCESS,
    ERROR
}
