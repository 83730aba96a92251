/*
 * Forwards an API result to an optional CommonCallBack. On success it also posts a
 * WallPaperStatusEvent for the wallpaper id.
 */
package com.dalritro.pipi.wallpaper.detail

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.ApiCallbacks
import unnamed.CommonCallBack
import unnamed.WallPaperStatusEvent

internal class WallPaperStatusJsonCallback(
    private val callBack: CommonCallBack?,
    private val action: Int,
    private val wallPaperId: Int
) : ApiCallbacks.JsonCallback {

    override fun onSuccess(json: JSONObject?) {
        // The callback is told before the event is posted, and it gets null instead of the
        // response JSON.
        callBack?.onSuccess(null)
        // Action 0 sets only the first flag and action 1 only the second; any other action posts
        // no event.
        val event = when (action) {
            0 -> WallPaperStatusEvent(wallPaperId, true, false, false, false)
            1 -> WallPaperStatusEvent(wallPaperId, false, true, false, false)
            else -> null
        }
        if (event != null) EventBus.getDefault().post(event)
    }

    override fun onError(json: JSONObject?) {
        callBack?.onFailed()
    }
}
