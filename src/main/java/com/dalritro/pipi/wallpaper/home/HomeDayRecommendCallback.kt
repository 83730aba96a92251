package com.dalritro.pipi.wallpaper.home

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeDayRecommendBean
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.Callback2
import unnamed.StringCipher

/** Parses the home daily pick and hands it to [callback]; nothing is handed on when the request fails. */
class HomeDayRecommendCallback(private val callback: Callback2<HomeDayRecommendBean>) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        val bean = json?.optString(StringCipher.decrypt(""))?.let {
            try {
                GsonUtils.fromJson(it, HomeDayRecommendBean::class.java)
            } catch (e: Exception) {
                null
            }
        } ?: return
        callback.call(bean)
    }
}
