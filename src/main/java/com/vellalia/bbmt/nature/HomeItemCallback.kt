/*
 * Works like the category callback but parses HomeItemBean entries. Both outcomes resume the
 * continuation, so fetchHomeItems always completes with a list, which is empty on error.
 */
package com.vellalia.bbmt.nature

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.home.bean.HomeItemBean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.json.JSONObject
import unnamed.ApiCallbacks
import unnamed.StringCipher

class HomeItemCallback(
    private val cont: Continuation<ArrayList<HomeItemBean>>
) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        // A missing or unparsable payload falls back to an empty list
        val list = json?.let {
            val data = it.optString(StringCipher.decrypt(""))
            try {
                GsonUtils.fromJson<ArrayList<HomeItemBean>>(
                    data,
                    GsonUtils.getListType(HomeItemBean::class.java)
                )
            } catch (e: Exception) {
                null
            }
        } ?: ArrayList()
        // This resumes the coroutine suspended in CutePictureVM.fetchHomeItems. Resuming the same
        // continuation a second time would throw.
        cont.resume(list)
    }

    override fun onError(json: JSONObject?) {
        cont.resume(ArrayList())
    }
}
