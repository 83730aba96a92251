/*
 * Requests a weather forecast for a LocationBean from a remote API and delivers a LocationWeather
 * that pairs the location with the parsed WeatherQueryDto, or a failure. The request sends the day
 * count, region names and coordinates. A destroyed flag, set when a FragmentActivity context is
 * destroyed, suppresses every callback. Unlike LocationFetcher, the callback is invoked directly
 * from the API callback with no posting to the UI thread.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.content.Context
import androidx.annotation.IntRange
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.GsonUtils
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDto
import org.json.JSONObject
import unnamed.ApiCallbacks

/**
 * 天气获取
 */
class WeatherFetcher(private val context: Context) {

    private var destroyed = false

    init {
        if (context is FragmentActivity) {
            context.lifecycle.addObserver(object : LifecycleObserver {
                @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
                fun onDestroy(owner: LifecycleOwner) {
                    destroyed = true
                }
            })
        }
    }

    /**
     * The 1 to 15 range on dayNum is a lint annotation and is not checked at runtime. Callers that
     * omit it must pass the callback by name or as a trailing lambda.
     */
    fun fetchWeather(
        locationBean: LocationBean,
        @IntRange(
            from = 1,
            to = 15
        ) dayNum: Int = 1,
        callback: Consumer<Result<LocationWeather>>
    ) {
        // Coordinates are sent as strings; region fields are sent as they are and may be empty
        // after a failed address lookup.
        val param = JSONObject()
        param.put(unnamed.StringCipher.decrypt(""), dayNum)
        param.put(unnamed.StringCipher.decrypt(""), locationBean.province)
        param.put(unnamed.StringCipher.decrypt(""), locationBean.city)
        param.put(unnamed.StringCipher.decrypt(""), locationBean.district)
        param.put(unnamed.StringCipher.decrypt(""), locationBean.latitude.toString())
        param.put(unnamed.StringCipher.decrypt(""), locationBean.longitude.toString())
        unnamed.AnalyticsReporter().request(param, object : ApiCallbacks.JsonCallback {
            override fun onSuccess(response: JSONObject?) {
                if (destroyed) {
                    return
                }
                // A null response, or a response field that Gson parses to null, falls through to
                // the failure branch below.
                val weatherQueryDto =
                    response?.let { GsonUtils.fromJson(it.optString(unnamed.StringCipher.decrypt("")), WeatherQueryDto::class.java) }
                weatherQueryDto?.let {
                    val result = LocationWeather(locationBean, it)
                    callback.accept(Result.success(result))
                } ?: callback.accept(Result.failure(IllegalStateException(unnamed.StringCipher.decrypt(""))))
            }

            // The content of the failure response is ignored; the callback gets only a generic
            // failure.
            override fun onFailure(response: JSONObject?) {
                if (destroyed) {
                    return
                }
                callback.accept(Result.failure(IllegalStateException(unnamed.StringCipher.decrypt(""))))
            }
        })
    }

    /**
     * Keeps the queried location with its forecast so callers can tell which location a result
     * belongs to.
     */
    data class LocationWeather(
        val location: LocationBean,
        val weatherQuery: WeatherQueryDto
    )

}
