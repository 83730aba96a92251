/*
 * Shows the city and district of a custom-area weather setting and lets the user choose another
 * area. update() stores the config. It then reuses a cached device location or requests one
 * through WidgetDetailLocationHelper. refreshLocation decides whether the device location or the
 * config's stored location is shown. A pick in the dialog is written into the config and reported
 * to listener with isFromSelectDialog set to true. Setting the view to GONE drops the config, so
 * later picks no longer write into it.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.utils.WidgetDetailLocationHelper
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.bean.LocationBean
import com.dalritro.pipi.wallpaper.widget_new.dialog.CustomAreaSelectDialog
import com.dalritro.pipi.wallpaper.widget_new.widget_view.EditConfig
import kotlinx.android.synthetic.main.widget_detail_custom_area.view.*
import unnamed.DialogFactory
import unnamed.EventTracker
import unnamed.FeatureFlags
import unnamed.StringCipher

class CustomAreaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * The config being edited; updateLocation writes each shown location into it. Dialog picks and
     * location results share it.
     */
    private var weather: EditConfig.CustomAreaWeather? = null
    private val widgetDetailLocationHelper by lazy { WidgetDetailLocationHelper(context) }
    /**
     * Created once and reused on every open, so it keeps the device location that refreshLocation
     * passes to it.
     */
    private val selectDialog by lazy {
        CustomAreaSelectDialog(context, object : CustomAreaSelectDialog.OnLocationSelectListener {
            override fun onLocationSelected(location: LocationBean) {
                updateLocation(location, true)
            }
        })
    }
    /**
     * Set after the first successful request, so later update calls reuse it instead of requesting
     * again.
     */
    private var location: LocationBean? = null

    var listener: OnLocationChangeListener? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.widget_detail_custom_area, this)

        // A tap logs an event with source, title and extra from WidgetDetailAct.detailInfo, each
        // an empty string when missing. It then opens the dialog, and only when the context is an
        // Activity.
        setOnClickListener {
            (context as? Activity)?.run {
                EventTracker.track(
                    StringCipher.decrypt(""),
                    EventTracker.buildParams(
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        StringCipher.decrypt(""),
                        source = WidgetDetailAct.detailInfo?.trackSource ?: "",
                        title = WidgetDetailAct.detailInfo?.actRef?.get()?.getTrackTitle() ?: "",
                        extra = WidgetDetailAct.detailInfo?.trackExtra ?: ""
                    )
                )
                openSelectDialog(this)
            }
        }
    }

    private fun openSelectDialog(activity: Activity) {
        DialogFactory.DialogBuilder(activity).setCancelable(false).setCanceledOnTouchOutside(false)
            .setDimBehind(false)
            .setTouchable(false)
            .setFullWidth(false)
            .setDialog(selectDialog)
            .show()
    }

    /**
     * Only the dialog callback passes true, so the listener can tell a user choice from an
     * automatic refresh.
     */
    private fun updateLocation(location: LocationBean, isFromSelectDialog: Boolean = false) {
        weather?.locationBean = location
        tvName.text = location.cityAndDistrict().toString()
        listener?.onLocationChanged(location, isFromSelectDialog)
    }

    private fun requestLocation() {
        // With the flag set, refreshLocation never runs, so the stored location is not shown until
        // the user picks one.
        if (FeatureFlags.isLocationDisabled()) return
        // On error, refreshLocation(null) falls back to the config's stored location.
        widgetDetailLocationHelper.requestLocation(successCallback = {
            location = it
            refreshLocation(it)
        }, errorCallback = {
            refreshLocation(null)
        })
    }

    interface OnLocationChangeListener {
        fun onLocationChanged(location: LocationBean, isFromSelectDialog: Boolean)
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Only GONE clears the config; INVISIBLE keeps it.
        if (visibility == View.GONE) {
            weather = null
        }
    }

    fun update(customAreaWeather: EditConfig.CustomAreaWeather) {
        this.weather = customAreaWeather
        this.location?.run { refreshLocation(this) } ?: run { requestLocation() }
    }

    private fun refreshLocation(location: LocationBean?) {
        location?.run {
            selectDialog.updateCurrentLocation(location)
            if (weather?.locationBean?.source == 0) {
                updateLocation(location)
            } else {
                // return@run leaves only the lambda. run then yields Unit, which is non-null, so
                // the fallback on the next line is skipped and nothing is shown.
                updateLocation(weather?.locationBean ?: return@run)
            }
        } ?: run { updateLocation(weather?.locationBean ?: return) }
    }

}
