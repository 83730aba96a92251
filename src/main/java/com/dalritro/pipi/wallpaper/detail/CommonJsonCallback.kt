/*
 * Adapts a JSON API callback to a CommonCallBack. Success is forwarded without the response
 * payload and an error becomes onFailed; a null target makes both calls do nothing.
 */
package com.dalritro.pipi.wallpaper.detail

import org.json.JSONObject

import unnamed.ApiCallbacks
import unnamed.CommonCallBack

internal class CommonJsonCallback(private val callBack: CommonCallBack?) : ApiCallbacks.JsonCallback {

    override fun onSuccess(json: JSONObject?) {
        callBack?.onSuccess(null)
    }

    override fun onError(json: JSONObject?) {
        callBack?.onFailed()
    }
}
