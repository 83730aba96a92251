/*
 * Fetches experiment grouping data and caches the entry for one experiment. requestCode posts a
 * JSON body whose array holds codeKey. It parses a string field of the response as a CodeBean list
 * and keeps the first item whose experimentId matches. The callback gets 200 after any success
 * response, 400 on failure, and 500 if building or posting throws. isMarkedOne and isUnmarked read
 * only the cache, so both stay false until a matching entry is stored.
 */
package unnamed

import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.base.CodeBean
import org.json.JSONArray
import org.json.JSONObject

// 请求并缓存实验分组数据
object CodeCache {
    private var cachedCode: CodeBean? = null

    private val codeKey = StringCipher.decrypt("")
    private val experimentId = StringCipher.decrypt("")

    // 向服务端请求实验分组数据
    fun requestCode(callback: Callback2<Int>? = null) {
        try {
            val array = JSONArray()
            array.put(codeKey)
            val root = JSONObject()
            root.put(StringCipher.decrypt(""), array)
            val poster = JsonPoster()
            poster.post(root, object : ApiCallbacks.JsonCallback {
                override fun onSuccess(response: JSONObject?) {
                    Logger2.log(StringCipher.decrypt("") + response, StringCipher.decrypt(""))
                    // A null response yields a null list, so the cache is cleared to null while
                    // 200 is still reported.
                    val list: ArrayList<CodeBean>? = response?.let {
                        val parsed: ArrayList<CodeBean> = GsonUtils.fromJson(
                            it.optString(StringCipher.decrypt("")),
                            GsonUtils.getListType(CodeBean::class.java)
                        )
                        parsed
                    }
                    var found: CodeBean? = null
                    if (list != null) {
                        for (item in list) {
                            if (item.experimentId == StringCipher.decrypt("")) {
                                found = item
                                break
                            }
                        }
                    }
                    // 写入缓存
                    cachedCode = found
                    // The 200 signals only that the server answered, not that an entry was found.
                    callback?.call(200)
                }

                override fun onFailure(response: JSONObject?) {
                    Logger2.log(StringCipher.decrypt("") + response, StringCipher.decrypt(""))
                    callback?.call(400)
                }
            })
        } catch (_: Exception) {
            // Only exceptions thrown while building or sending the request land here, not ones
            // raised later inside the callbacks.
            callback?.call(500)
        }
    }

    /**
     * A markNum other than 0 or 1, or an empty cache, makes both checks false.
     */
    fun isMarkedOne(): Boolean = cachedCode?.markNum == 1

    fun isUnmarked(): Boolean = cachedCode?.markNum == 0
}
