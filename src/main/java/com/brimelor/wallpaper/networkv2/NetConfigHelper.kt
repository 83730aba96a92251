package com.brimelor.wallpaper.networkv2

import android.app.Application
import com.drake.net.NetConfig
import unnamed.AppBuildConfig2

/** Sets up the network library the list screens request through: the app's server and the JSON converter. */
object NetConfigHelper {
    fun init(app: Application) {
        NetConfig.initialize(AppBuildConfig2.getBaseUrl(), app) {
            setConverter(SerializationConverter())
        }
    }
}
