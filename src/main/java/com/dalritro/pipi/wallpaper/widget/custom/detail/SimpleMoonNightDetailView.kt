/*
 * Builds the moon-night detail screen from two stacked layouts and binds it at setup. It binds
 * weather again whenever the base class delivers a successful fetch.
 */
package com.dalritro.pipi.wallpaper.widget.custom.detail

import android.content.Context
import android.util.AttributeSet
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.SimpleMoonLayoutBinder

class SimpleMoonNightDetailView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = -1
) : SuperWidgetDetailView(context, attrs, defStyleAttr) {

    override fun setupContent() {
        addLayout(R.layout.view_super_widget_simple_moonnight_46_1)
        addLayout(R.layout.layout_super_widget_simple_moonnight_46_1)
        val binder = SimpleMoonLayoutBinder()
        binder.bind(this)
    }

    override fun onWeatherUpdated(weather: WeatherFetcher.LocationWeather) {
        super.onWeatherUpdated(weather)
        // A fresh binder is created here too, so no binder state carries over from setup to
        // weather updates.
        val binder = SimpleMoonLayoutBinder()
        binder.bindWeather(this, weather)
    }
}
