/*
 * Gets the device's current position once and turns it into a LocationBean with address fields,
 * reporting the outcome as a Result through a callback. requestLocation checks permissions and
 * picks an enabled provider, then asks LocationManagerCompat for the current location on a
 * background executor. handleLocation reverse-geocodes on that same thread and posts the result to
 * the UI thread. A destroyed flag, set when a FragmentActivity context is destroyed, stops new
 * requests and drops pending results without calling the callback.
 */
package com.dalritro.pipi.wallpaper.widget_new.utils.weather

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.util.Consumer
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.blankj.utilcode.util.ThreadUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import java.util.concurrent.Executors

/**
 * 定位获取
 */
internal class LocationFetcher(private val context: Context) {

    /**
     * System service cast to LocationManager; used both for listing providers and for the
     * current-location request.
     */
    private val locationManager =
        context.getSystemService(unnamed.StringCipher.decrypt("")) as LocationManager
    /**
     * Set only by the lifecycle observer below; for any context that is not a FragmentActivity it
     * stays false.
     */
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

    @SuppressLint("MissingPermission")
    fun requestLocation(callback: Consumer<Result<LocationBean>>) {
        // After destruction the callback is never invoked, not even with a failure.
        if (destroyed) {
            return
        }
        // Fails only when both permissions are denied; granting either one lets the request
        // proceed.
        if (ContextCompat.checkSelfPermission(context, unnamed.StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED
            && ContextCompat.checkSelfPermission(context, unnamed.StringCipher.decrypt("")) != PackageManager.PERMISSION_GRANTED
        ) {
            val error = Result.failure<LocationBean>(IllegalStateException(unnamed.StringCipher.decrypt("")))
            // Errors are posted to the UI thread so callers receive failures on the same thread as
            // results from handleLocation.
            ThreadUtils.runOnUiThread {
                deliverPermissionError(callback, error)
            }
            return
        }

        val provider = getBestProvider()
        // An empty string is getBestProvider's marker for "no enabled candidate".
        if (provider.isEmpty()) {
            val error = Result.failure<LocationBean>(IllegalStateException(unnamed.StringCipher.decrypt("")))
            ThreadUtils.runOnUiThread {
                deliverNoProviderError(callback, error)
            }
            return
        }

        // The location callback runs on this single background thread, so the blocking geocoder
        // call in handleLocation stays off the UI thread.
        val executor = Executors.newSingleThreadExecutor()
        // The null cancellation signal means this request cannot be cancelled once started.
        LocationManagerCompat.getCurrentLocation(locationManager, provider, null, executor) {
            handleLocation(callback, it)
        }
    }

    private fun deliverPermissionError(callback: Consumer<Result<LocationBean>>, error: Result<LocationBean>) {
        callback.accept(error)
    }

    private fun deliverNoProviderError(callback: Consumer<Result<LocationBean>>, error: Result<LocationBean>) {
        callback.accept(error)
    }

    private fun deliverResult(callback: Consumer<Result<LocationBean>>, result: Result<LocationBean>) {
        callback.accept(result)
    }

    private fun handleLocation(callback: Consumer<Result<LocationBean>>, location: Location?) {
        // Checked again because the activity may be destroyed while the location request is
        // pending.
        if (destroyed) {
            return
        }
        // A null location and a failed reverse geocode both become failures, so success always
        // carries address fields.
        val result = if (location == null) {
            Result.failure(IllegalStateException(unnamed.StringCipher.decrypt("")))
        } else {
            Tag.log(Tag.TAG, unnamed.StringCipher.decrypt("") + location.latitude + unnamed.StringCipher.decrypt("") + location.longitude)
            reverseGeocode(location)?.let {
                Result.success(it)
            } ?: Result.failure(IllegalStateException(unnamed.StringCipher.decrypt("")))
        }
        ThreadUtils.runOnUiThread {
            deliverResult(callback, result)
        }
    }

    /**
     * Returns the first enabled provider of two candidates in priority order, or "" when neither
     * is enabled.
     */
    private fun getBestProvider(): String {
        val providers = locationManager.getProviders(true)
        return when {
            providers.contains(unnamed.StringCipher.decrypt("")) -> unnamed.StringCipher.decrypt("")
            providers.contains(unnamed.StringCipher.decrypt("")) -> unnamed.StringCipher.decrypt("")
            else -> ""
        }
    }

    /**
     * Asks the Geocoder for at most one address and copies its fields, with missing ones becoming
     * empty strings. Any exception is printed and turned into null, which the caller reports as a
     * failure.
     */
    private fun reverseGeocode(location: Location): LocationBean? {
        try {
            val addressList =
                Geocoder(context).getFromLocation(location.latitude, location.longitude, 1)
            if (addressList.isNullOrEmpty()) {
                return null
            }

            val address = addressList[0]
            val target = LocationBean(
                latitude = location.latitude,
                longitude = location.longitude,
                country = address.countryName ?: "",
                province = address.adminArea ?: "",
                city = address.locality ?: "",
                district = address.subLocality ?: "",
                source = 1
            )
            Tag.log(Tag.TAG, unnamed.StringCipher.decrypt("") + target)

            return target
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

}
