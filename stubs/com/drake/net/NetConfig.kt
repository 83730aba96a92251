// Stand-in for Drake Net's com.drake.net.NetConfig (Drake Net is not served by any registry): the client's
// settings. The host defaults to the app's server address (unnamed.AppBuildConfig2.getBaseUrl()); initialize()
// sets the host and builds the OkHttp client, whose builder block may set the default converter.
package com.drake.net

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient
import unnamed.ResponseConverter

object NetConfig {
    val app: Application
        get() = Utils.getApp()

    var host: String = ""
        get() = field.ifEmpty { unnamed.AppBuildConfig2.getBaseUrl() }

    var okHttpClient: OkHttpClient = OkHttpClient()

    /** The converter of requests that set none (Drake's NetConverter; the app's unnamed.ResponseConverter). */
    var converter: ResponseConverter = ResponseConverter.DEFAULT

    fun initialize(host: String = "", context: Context? = null, config: OkHttpClient.Builder.() -> Unit = {}) {
        this.host = host
        okHttpClient = OkHttpClient.Builder().apply(config).build()
    }
}
