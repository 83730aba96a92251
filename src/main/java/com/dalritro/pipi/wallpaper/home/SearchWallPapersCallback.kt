package com.dalritro.pipi.wallpaper.home

import com.dalritro.pipi.wallpaper.base.bean.BaseBean
import org.json.JSONObject
import unnamed.ApiCallbacks

/** Parses a search answer into its items through [presenter]; a failed request or answer calls [onError]. */
class SearchWallPapersCallback(
    private val onSuccess: (beanList: ArrayList<BaseBean>) -> Unit,
    private val presenter: HomePresenter,
    private val onError: () -> Unit,
) : ApiCallbacks.JsonCallback {
    override fun onSuccess(json: JSONObject?) {
        val beans = try {
            presenter.parseBaseBeans(json)
        } catch (e: Exception) {
            onError()
            return
        }
        onSuccess(beans)
    }

    override fun onError(json: JSONObject?) {
        onError()
    }
}
