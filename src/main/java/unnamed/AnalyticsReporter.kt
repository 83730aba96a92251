package unnamed

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.gson.Gson
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * The app's client of its server. Every endpoint posts its JSON parameters to the base URL that
 * [AppBuildConfig2] was configured with (plus the endpoint's path), carrying the header from
 * [NetworkHeaderProvider]. The answer reaches the callback on the main thread: the response JSON through
 * onSuccess; an HTTP error or a body that is no JSON through onError; a request that could not be made or sent
 * through onFailure. Endpoint paths are hidden strings.
 */
class AnalyticsReporter {

    // ---- generic

    fun request(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun request(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    /** Posts [params] to the endpoint [path]. */
    fun post(params: JSONObject?, path: String, callback: ApiCallbacks.JsonCallback?) = send(path, params, callback)

    fun postData(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun sendRequest(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun sendReport(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    // ---- app, user and ads

    fun requestVersionInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun requestScreenInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun requestPlatformInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun requestAdConfig(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchUserInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun updateGender(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun updateAge(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun requestAuthorInfo(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchTags(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun requestNewUserGift(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun requestGiftUserInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchKyVipDays(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchKyOrder(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun loadLamps(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun postSuggestion(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    // ---- payment (the lambdas hear of success only, or get null / false when the request fails)

    fun notifyPaid(params: JSONObject?, onDone: () -> Unit) = sendForSuccess(StringDecoder.decode(""), params, onDone)

    fun requestPayStatus(params: JSONObject?, onDone: () -> Unit) =
        sendForSuccess(StringDecoder.decode(""), params, onDone)

    fun checkOrder(params: JSONObject?, onDone: () -> Unit) = sendForSuccess(StringDecoder.decode(""), params, onDone)

    fun reportPayStart(params: JSONObject?, onDone: () -> Unit) =
        sendForSuccess(StringDecoder.decode(""), params, onDone)

    fun reportPayEvent(params: JSONObject?, onDone: () -> Unit) =
        sendForSuccess(StringDecoder.decode(""), params, onDone)

    fun reportDiscount(params: JSONObject?, onDone: () -> Unit) =
        sendForSuccess(StringDecoder.decode(""), params, onDone)

    /** Whether the product is signed for auto renewal; false when the request fails. */
    fun checkAutoRenewal(params: JSONObject?, onResult: (Boolean) -> Unit) {
        send(StringDecoder.decode(""), params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                onResult(json?.optBoolean(StringDecoder.decode(""), false) ?: false)
            }

            override fun onError(json: JSONObject?) {
                onResult(false)
            }
        })
    }

    /** The product list (the response's data list), or null when the request fails. */
    inline fun <reified T> requestProductList(params: JSONObject?, crossinline onResult: (ArrayList<T>?) -> Unit) =
        send(StringDecoder.decode(""), params, listCallback(T::class.java) { onResult(it) })

    inline fun <reified T> requestProductList2(params: JSONObject?, crossinline onResult: (ArrayList<T>?) -> Unit) =
        send(StringDecoder.decode(""), params, listCallback(T::class.java) { onResult(it) })

    // ---- content

    fun requestCategories(type: Int, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), JSONObject().put(StringDecoder.decode(""), type), callback)

    fun requestHomeItems(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchCategories(type: Int, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), JSONObject().put(StringDecoder.decode(""), type), callback)

    fun fetchCategoriesByType(type: Int, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), JSONObject().put(StringDecoder.decode(""), type), callback)

    fun fetchGravities(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchFollowing(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPapersByCategory(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchTagGroups(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchTagGroupList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchDayRecommendInfo(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchHomeDayRecommend(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchDayRecommendList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPaperOp(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchLandingRecommend(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchLandingByPage(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchLandingList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchMagic(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchMagicSearch(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchMagicList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchPopularRecommend(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchTopicWallPaper(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPaperLatest(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPapersSorted(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchSearchWallPapers(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun searchWallPapers(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPapers(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPaperListDefault(callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), null, callback)

    fun fetchWallPaperPage(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPapersDebug(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPaperWithCategory(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchWallPapersByPage(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun requestWidgetList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun requestWidgetDetail(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun requestVoiceList(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun reportPet(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    fun fetchPetList(callback: ApiCallbacks.JsonCallback?) = send(StringDecoder.decode(""), null, callback)

    fun fetchPetPage(params: JSONObject?, callback: ApiCallbacks.JsonCallback?) =
        send(StringDecoder.decode(""), params, callback)

    // ---- transport

    /** A callback that parses the response's data list into [type] items, or hands over null on failure. */
    fun <T> listCallback(type: Class<T>, onResult: (ArrayList<T>?) -> Unit): ApiCallbacks.JsonCallback =
        object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                val list: ArrayList<T>? = try {
                    val data = json?.optString(StringDecoder.decode(""))
                    if (data.isNullOrEmpty()) null
                    else Gson().fromJson<ArrayList<T>>(data, com.google.gson.reflect.TypeToken.getParameterized(
                        ArrayList::class.java, type).type)
                } catch (e: Exception) {
                    Log.w(TAG, "unreadable list", e)
                    null
                }
                onResult(list)
            }

            override fun onError(json: JSONObject?) {
                onResult(null)
            }
        }

    private fun sendForSuccess(path: String, params: JSONObject?, onDone: () -> Unit) {
        send(path, params, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(json: JSONObject?) {
                onDone()
            }
        })
    }

    /** Posts [params] (an empty object when null) to [path] under the configured base URL. */
    fun send(path: String, params: JSONObject?, callback: ApiCallbacks.JsonCallback?) {
        Companion.send(path, params, callback)
    }

    companion object {
        private const val TAG = "AnalyticsReporter"
        private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
        private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build()
        }

        private fun error(code: Int, message: String?): JSONObject =
            JSONObject().put("code", code).put("msg", message ?: "")

        private fun deliver(action: () -> Unit) {
            if (Looper.myLooper() == Looper.getMainLooper()) action() else mainHandler.post { action() }
        }

        /** The shared transport of [AnalyticsReporter] and [NetworkRequester]. */
        fun send(path: String, params: JSONObject?, callback: ApiCallbacks.JsonCallback?) {
            val base = AppBuildConfig2.getBaseUrl()
            val url = (base.trimEnd('/') + "/" + path.trimStart('/')).toHttpUrlOrNull()
            if (url == null) {
                Log.w(TAG, "no valid server URL configured, request not sent")
                deliver { callback?.onFailure(error(-1, "invalid url")) }
                return
            }
            val builder = Request.Builder()
                .url(url)
                .post((params ?: JSONObject()).toString().toRequestBody(JSON_TYPE))
            try {
                val headers = NetworkHeaderProvider.getHeaders()
                headers?.keys()?.forEach { key ->
                    if (key.isNotBlank()) builder.header(key, headers.optString(key))
                }
            } catch (e: Exception) {
                Log.w(TAG, "header not added", e)
            }
            val request = try {
                builder.build()
            } catch (e: Exception) {
                deliver { callback?.onFailure(error(-1, e.message)) }
                return
            }
            client.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Log.w(TAG, "request failed: ${e.message}")
                    deliver { callback?.onFailure(error(-1, e.message)) }
                }

                override fun onResponse(call: Call, response: Response) {
                    response.use {
                        val code = it.code
                        val body = try {
                            it.body?.string()
                        } catch (e: IOException) {
                            null
                        }
                        val json = try {
                            if (body.isNullOrEmpty()) null else JSONObject(body)
                        } catch (e: Exception) {
                            null
                        }
                        if (it.isSuccessful && json != null) {
                            deliver { callback?.onSuccess(json) }
                        } else {
                            deliver { callback?.onError(json ?: error(code, it.message)) }
                        }
                    }
                }
            })
        }
    }
}
