/*
 * On success, reads one string field from the JSON and has Gson decode it as a WallPaperBean list
 * for the callback.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.StringCipher

class WallpaperListCallbackTwo(private val callback: (ArrayList<WallPaperBean>) -> Unit) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        val type = GsonUtils.getListType(WallPaperBean::class.java)
        // A null response skips the callback entirely.
        json?.let {
            val result: ArrayList<WallPaperBean> = GsonUtils.fromJson(
                it.optString(StringCipher.decrypt("")),
                type
            )
            callback(result)
        }
    }

    /**
     * Failure responses do nothing and never reach the callback.
     */
    override fun onFailure(json: JSONObject?) {
    }
}
