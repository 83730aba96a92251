/*
 * Holds one A/B config record, which PiPiABManager fills by Gson parsing and caches under code.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import androidx.annotation.Keep
import org.json.JSONObject
import unnamed.StringCipher

@Keep
class PiPiABBean {
    var configData: String = ""
    var code: String = ""
    var desc: String = ""
    var id: Int = 0
    var prdId: String = ""
    var prdSeries: Int = 0
    var status: Int = 0
    /**
     * Parsed anew on each read; a missing field yields an empty string.
     */
    val abValue: String
        get() {
            val jsonObj = JSONObject(configData)
            return jsonObj.optString(StringCipher.decrypt(""), "")
        }
}
