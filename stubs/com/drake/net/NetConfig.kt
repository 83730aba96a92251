// Stand-in for Drake Net's com.drake.net.NetConfig (Drake Net is not served by any registry): the client's
// settings. The host defaults to the app's server address (unnamed.AppBuildConfig2.getBaseUrl()).
package com.drake.net

import android.app.Application
import com.blankj.utilcode.util.Utils
import okhttp3.OkHttpClient

object NetConfig {
    val app: Application
        get() = Utils.getApp()

    var host: String = ""
        get() = field.ifEmpty { unnamed.AppBuildConfig2.getBaseUrl() }

    var okHttpClient: OkHttpClient = OkHttpClient()
}
