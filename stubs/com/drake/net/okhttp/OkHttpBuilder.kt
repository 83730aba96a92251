// Stand-in for Drake Net's com.drake.net.okhttp builder extensions (Drake Net is not served by any registry):
// setConverter makes [converter] the default converter of every request.
@file:JvmName("OkHttpBuilder")

package com.drake.net.okhttp

import com.drake.net.NetConfig
import okhttp3.OkHttpClient
import unnamed.ResponseConverter

fun OkHttpClient.Builder.setConverter(converter: ResponseConverter): OkHttpClient.Builder {
    NetConfig.converter = converter
    return this
}
