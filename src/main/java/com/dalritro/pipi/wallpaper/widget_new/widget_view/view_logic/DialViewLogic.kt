/*
 * Builds a dial's look from a ClockCustomConfig, using the style's own config from
 * ClockCustomConfig.fromCode(widgetInfo.code) wherever the user's choice is turned off or not
 * applied. Every label is found by walking the inflated view tree once and caching the TextViews.
 * The list is refilled by initialize or, if it is still empty, filled lazily by updateTextColor.
 * Background and alpha go to a resolved background view: the view with id ivBg, else the one with
 * id bg, else the root. Weather is written only for the vintage and broken-screen dial codes.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.ClockCustomConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.FileIconMapper
import unnamed.WidgetInfo

/**
 * Draws the dial widgets (DialEditProvider's preview, the renderer's bitmap): background, its transparency,
 * the text colour of every label, and the weather of the vintage / broken-screen clocks.
 */
class DialViewLogic {

    /**
     * Kept between calls, so each colour change reuses the labels found at the last collection
     * instead of walking the tree again.
     */
    private val textViews = mutableListOf<TextView>()

    /** Collects the dial's labels once the view is inflated. */
    fun initialize(view: View, context: Context, widgetInfo: WidgetInfo) {
        // Clearing first stops a re-initialise with a newly inflated view from keeping the old
        // view's labels or adding them twice.
        textViews.clear()
        collect(view, textViews)
    }

    fun updateTextColor(view: View, context: Context, widgetInfo: WidgetInfo, config: ClockCustomConfig) {
        // A layout with no TextView leaves the list empty, so the tree is walked again on every
        // call.
        if (textViews.isEmpty()) collect(view, textViews)
        val default = ClockCustomConfig.fromCode(widgetInfo.code).textColor
        // A disabled colour takes the style default, so turning the colour off restores the dial's
        // stock label colour.
        val color = if (config.textColor.disable) default.color else config.textColor.color
        textViews.forEach { it.setTextColor(color) }
    }

    fun updateBackground(view: View, context: Context, widgetInfo: WidgetInfo, config: ClockCustomConfig) {
        val bg = background(view)
        val default = ClockCustomConfig.fromCode(widgetInfo.code).backgroundColor
        // The block passed here applies the style's default background to the same view, for the
        // helper to use as its fallback.
        BackgroundColorHelper.applyBackgroundColor(context, bg, config.backgroundColor) {
            BackgroundColorHelper.applyBackgroundColor(context, bg, default) {}
        }
    }

    fun updateAlpha(view: View, context: Context, widgetInfo: WidgetInfo, config: ClockCustomConfig) {
        AlphaHelper.applyAlpha(background(view), config.alpha)
    }

    /** Weather of the clocks that show it (vintage and broken-screen dials). */
    fun updateWeather(
        view: View,
        context: Context,
        widgetInfo: WidgetInfo,
        config: ClockCustomConfig,
        weather: WeatherFetcher.LocationWeather?
    ) {
        weather ?: return
        // Other dial codes return here and their views are left untouched.
        if (widgetInfo.code != WidgetType.XPanel_Dial_Vintage.code &&
            widgetInfo.code != WidgetType.XPanel_Dial_Broken_Screen.code
        ) return
        val location = weather.location
        val cur = weather.weatherQuery.curWeather
        view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvLocation)?.text =
            if (location.city == location.district) location.city else location.district
        // With no current weather the code is empty, and that empty value is still passed on for
        // the icon.
        val skycon = cur?.skycon.orEmpty()
        view.findViewById<ImageView?>(com.dalritro.pipi.wallpaper.R.id.ivTemperature)
            ?.setImageResource(FileIconMapper.iconForExtension(skycon))
        // The apparent temperature is shown, and 0° appears when there is no current weather.
        view.findViewById<TextView?>(com.vellalia.bbmt.R.id.tvTemperature)?.text = "${cur?.apparentTemperature ?: 0}°"
        // The order is min then max, for example 12/20, or 0/0 when there is no current weather.
        view.findViewById<TextView?>(com.dalritro.pipi.wallpaper.R.id.tvMaxMinTemperature)?.text =
            "${cur?.temperatureMin ?: 0}/${cur?.temperatureMax ?: 0}"
    }

    private fun background(view: View): View =
        view.findViewById<View?>(com.vellalia.bbmt.R.id.ivBg) ?: view.findViewById<View?>(com.vellalia.bbmt.R.id.bg) ?: view

    /**
     * Depth-first and parent before children, so labels keep layout order, and TextView subclasses
     * are included.
     */
    private fun collect(view: View, out: MutableList<TextView>) {
        if (view is TextView) out.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), out)
    }
}
