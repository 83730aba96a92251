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

    /** The converter requests use unless they set their own. */
    var converter: unnamed.ResponseConverter = unnamed.ResponseConverter.DEFAULT

    /** Sets the host and, through [config], the client settings (converter). */
    fun initialize(host: String = "", context: android.content.Context? = null, config: (Settings.() -> Unit)? = null) {
        this.host = host
        config?.invoke(Settings())
    }

    /** The settings [initialize] takes. */
    class Settings {
        fun setConverter(converter: unnamed.ResponseConverter) {
            NetConfig.converter = converter
        }
    }
}
