/*
 * Caches grouping configs by code, fetched in one network request, and answers callers with a
 * config's ab value. requestConfig works as a three-state machine: in DEFAULT it queues the
 * callback and starts a load, in LOADING it only queues, and in LOADED it answers at once from the
 * cache. Both the success and failure handlers mark the state LOADED and flush the queue, so each
 * queued callback is answered once when a load completes.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.ab.LoadState
import com.dalritro.pipi.wallpaper.base.ab.bean.ListGroupingConfigInfo
import org.json.JSONObject

object ListGroupingConfigManager {

    private var loadState = LoadState.DEFAULT
    /**
     * Entries are added or overwritten by code on each successful load and never removed.
     */
    private val configMap = HashMap<Int, ListGroupingConfigInfo>()
    private val pendingRequests = ArrayList<PendingRequest>()
    val TAG: String = ListGroupingConfigManager::class.java.simpleName

    fun setLoadState(loadState: LoadState) {
        ListGroupingConfigManager.loadState = loadState
    }

    private fun dispatchPending() {
        for (entry in pendingRequests) {
            entry.getCallback().onResult(entry.getCode(), getAbValue(entry.getCode()))
        }
        pendingRequests.clear()
    }

    fun getConfigMap(): MutableMap<Int, ListGroupingConfigInfo> {
        return configMap
    }

    fun getAbValue(configId: Int): String? {
        val info = configMap[configId]
        // An unknown code yields an empty string; a known one yields its abValue, which may be
        // null.
        return if (info == null) "" else info.abValue
    }

    /**
     * Resetting to DEFAULT starts a new request even while one is in flight; queued callbacks are
     * answered by whichever response arrives first.
     */
    fun reload() {
        loadState = LoadState.DEFAULT
        requestConfig(0, null)
    }

    fun reloadWithCallback(callback: ResultCallback4?) {
        loadState = LoadState.DEFAULT
        requestConfig(0, callback)
    }

    /**
     * configId only selects which value the callback receives; the load always fetches every
     * config.
     */
    fun requestConfig(configId: Int, callback: ResultCallback4?) {
        if (loadState == LoadState.LOADING) {
            if (callback != null) {
                pendingRequests.add(PendingRequest(configId, callback))
            }
        } else if (loadState == LoadState.DEFAULT) {
            if (callback != null) {
                pendingRequests.add(PendingRequest(configId, callback))
            }
            ObliterateClient().loadListGroupingConfig(object : ApiCallbacks.JsonCallback {
                override fun onSuccess(jsonObject: JSONObject?) {
                    loadState = LoadState.LOADED

                    // A null body leaves the cache unchanged, so callbacks get earlier values or
                    // empty strings.
                    val list: ArrayList<ListGroupingConfigInfo>? = if (jsonObject == null) {
                        null
                    } else {
                        val parsed: ArrayList<ListGroupingConfigInfo> = GsonUtils.fromJson(
                            jsonObject.optString(StringCipher.decrypt("")),
                            GsonUtils.getListType(ListGroupingConfigInfo::class.java)
                        )
                        parsed
                    }
                    list?.forEach {
                        configMap[it.code] = it
                    }
                    dispatchPending()
                }

                // Failure still counts as loaded, so later requests are answered from the existing
                // cache without another fetch until a reload.
                override fun onFailure(jsonObject: JSONObject?) {
                    loadState = LoadState.LOADED
                    dispatchPending()
                }
            })
            loadState = LoadState.LOADING
        } else if (loadState == LoadState.LOADED && callback != null) {
            callback.onResult(configId, getAbValue(configId))
        }

    }

    class PendingRequest(private var code: Int, private var callback: ResultCallback4) {

        fun getCode(): Int {
            return code
        }

        fun setCode(code: Int) {
            this.code = code
        }

        fun getCallback(): ResultCallback4 {
            return callback
        }

        fun setCallback(callback: ResultCallback4) {
            this.callback = callback
        }
    }

    /** Loads the configs afresh and answers [callback] (same as [reloadWithCallback]). */
    fun load(callback: ResultCallback4?) = reloadWithCallback(callback)
}
