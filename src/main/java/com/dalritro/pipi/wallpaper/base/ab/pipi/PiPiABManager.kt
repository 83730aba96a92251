/*
 * Fetches A/B configs through AnalyticsReporter, keeps each returned record in an in-memory map
 * keyed by its code, and checks values against the cached ones. fetchAb is the only writer of the
 * cache. verificationAB fetches on a miss, while matchAb reads the cache alone, so it sees only
 * configs fetched beforehand, for example by postAB.
 */
package com.dalritro.pipi.wallpaper.base.ab.pipi

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONObject
import unnamed.AnalyticsReporter
import unnamed.ApiCallbacks
import unnamed.StringCipher

object PiPiABManager {

    /**
     * The map is never cleared, and a later fetch overwrites entries with the same code.
     */
    private val beanCache: MutableMap<String, PiPiABBean> = mutableMapOf()

    fun postAB(ppabe: PiPiABEnum) {
        fetchAb(ppabe) { }
    }

    fun verificationAB(enum: PiPiABEnum, abValue: String, listeners: (Boolean) -> Unit) {
        if (beanCache[enum.code] != null) {
            if (abValue == beanCache[enum.code]!!.abValue) {
                listeners.invoke(true)
            } else {
                listeners.invoke(false)
            }
        } else {
            fetchAb(enum) { res ->
                if (res) {
                    // After a successful fetch, this call re-enters to compare against the filled
                    // cache.
                    verificationAB(enum, abValue, listeners)
                } else {
                    listeners.invoke(false)
                }
            }
        }
    }

    fun fetchAb(ppabe: PiPiABEnum, function: (Boolean) -> Unit) {
        val abReporter = AnalyticsReporter()
        val jo = JSONObject()
            .put(StringCipher.decrypt(""), ppabe.code)
        abReporter.sendRequest(jo, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                val abDataList: ArrayList<PiPiABBean>? = response?.let {
                    GsonUtils.fromJson<ArrayList<PiPiABBean>>(
                        it.optString(StringCipher.decrypt("")),
                        GsonUtils.getListType(PiPiABBean::class.java)
                    )
                }
                if (abDataList != null) {
                    for (bean in abDataList) {
                        // Each returned bean is cached under its own code, which may differ from
                        // the requested one.
                        beanCache[bean.code] = bean
                    }
                }
                // An empty list counts as failure: zero beans gives false, and two beans give
                // true.
                if (abDataList != null && abDataList.isNotEmpty()) {
                    function.invoke(true)
                } else {
                    function.invoke(false)
                }
            }

            override fun onError(response: JSONObject?) {
                function.invoke(false)
            }
        })
    }

    fun matchAb(ppabe: PiPiABEnum, checkValue: String): Boolean {
        // With nothing cached the value is empty, so a checkValue of "" returns true.
        val abValue = beanCache[ppabe.code]?.abValue ?: ""
        Tag.log(
            StringCipher.decrypt("") + ppabe.code +
                    StringCipher.decrypt("") + abValue +
                    StringCipher.decrypt("") + checkValue
        )
        return checkValue == abValue
    }

    /** Same as [postAB] (the launch asks for every config). */
    fun postAb(ppabe: PiPiABEnum) = postAB(ppabe)
}
