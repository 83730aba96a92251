/*
 * On a successful API response, posts a WallPaperStatusEvent for the wallpaper id, with flags
 * chosen by the action. Errors are dropped.
 */
package com.dalritro.pipi.wallpaper.detail

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import unnamed.ApiCallbacks
import unnamed.WallPaperStatusEvent

internal class StatusEventJsonCallback(
    private val action: Int,
    private val wallPaperId: Int
) : ApiCallbacks.JsonCallback {

    override fun onSuccess(json: JSONObject?) {
        // Action 0 sets only the fourth flag and action 1 only the fifth. Any other action, for
        // example 2, gives null and nothing is posted.
        val event = when (action) {
            0 -> WallPaperStatusEvent(wallPaperId, false, false, true, false)
            1 -> WallPaperStatusEvent(wallPaperId, false, false, false, true)
            else -> null
        }
        if (event != null) EventBus.getDefault().post(event)
    }

    override fun onError(json: JSONObject?) {}
}
