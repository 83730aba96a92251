package com.dalritro.pipi.wallpaper.base.appconfig

import androidx.annotation.Keep

/** One server config (AppConfigMgr): its field name, number value, JSON value and off switch (1 = off). */
@Keep
class AppConfigBean {
    var fieldName: String? = null
    var fieldValue: Int? = null
    var configJson: String? = null
    var disable: Int = 0
}
