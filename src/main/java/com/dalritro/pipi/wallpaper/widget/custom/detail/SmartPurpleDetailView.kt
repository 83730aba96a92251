/*
 * Builds the smart-purple detail screen from two stacked layouts. It applies status data once at
 * setup and applies weather through the same binder class after each successful fetch.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.StatusWidgetBinder

class SmartPurpleDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override
    fun setupContent() {
        addLayout(R.layout.view_super_widget_smart_purple_46_1)
        addLayout(R.layout.layout_super_widget_smart_purple_46_1)
        val binder = StatusWidgetBinder()
        binder.bindStatus(this)
    }

    override fun onWeatherUpdated(weather: WeatherFetcher.LocationWeather) {
        // The base implementation is called first, so any handling in the base class runs before
        // this screen's own binding.
        super.onWeatherUpdated(weather)
        val binder = StatusWidgetBinder()
        binder.bindWeather(this, weather)
    }
}
