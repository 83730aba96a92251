/*
 * Draws a simple weather home-screen widget. It inflates an ordinary view and styles it from the
 * saved config, or from defaults for the widget code. It fills in the latest weather result,
 * captures the view as a bitmap, places it in RemoteViews and pushes that to AppWidgetManager.
 * onUpdate stores the context, redraws at once with whatever result is already stored, and then
 * registers a weather request. The listener redraws when a result arrives for this widget's id.
 * Until onUpdate has run, no redraw happens.
 */
package unnamed

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.RemoteViews

import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.XPanelSimpleWeatherConfig
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherQueryManager
import com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic.XPanelSimpleWeatherLogic

class SimpleWeatherWidget(widgetId: Int, widgetInfo: WidgetInfo) :
    BaseWidgetAdapter(widgetId, widgetInfo, false) {

    private val weatherListener: WeatherQueryManager.ResultCallback =
        object : WeatherQueryManager.ResultCallback {
            override fun onResult(
                resultWidgetId: Int,
                locationWeather: WeatherFetcher.LocationWeather
            ) {
                // Results for a different widget id are ignored; the redraw reads the result back
                // from the manager by id rather than using locationWeather.
                if (this@SimpleWeatherWidget.widgetId != resultWidgetId) {
                    return
                }
                updateWidgetView()
            }
        }

    private val logic = XPanelSimpleWeatherLogic()
    private var context: Context? = null

    private fun updateWidgetView() {
        // Null before the first onUpdate, in which case nothing is drawn.
        val context = context ?: return
        val inflater = LayoutInflater.from(context)

        // Only the XPanel_Simple_Weather_42 code gets the _42 layout; every other code falls back
        // to the _22 layout, here and for the RemoteViews below.
        val widgetView = inflater.inflate(
            if (widgetInfo.code == WidgetType.XPanel_Simple_Weather_42.code)
                R.layout.view_widget_simple_weather_42_1
            else
                R.layout.view_widget_simple_weather_22_1, null
        )
        // A missing saved config falls back to a default built for this widget's code.
        var config = widgetInfo.getConfig(XPanelSimpleWeatherConfig::class.java)
        if (config == null) {
            config = XPanelSimpleWeatherConfig.createDefault(widgetInfo.code)
        }
        // Text views are collected from the freshly inflated view before the colour calls, since
        // updateTextColor is not handed the view itself.
        logic.collectTextViews(widgetView)
        logic.updateTextColor(config.textColor, widgetInfo)
        logic.updateBackgroundColor(widgetView, config.backgroundColor, widgetInfo)
        logic.updateBackgroundAlpha(widgetView, config.alpha)
        // On the first onUpdate this runs before addRequest, so it shows whatever result the
        // manager already holds for this id.
        val locationWeather =
            WeatherQueryManager.instance.getResult(widgetId)
        logic.updateWeather(widgetView, widgetInfo, locationWeather)
        //转成 RemoteViews
        val rv = createRemoteViews(
            context,
            if (widgetInfo.code == WidgetType.XPanel_Simple_Weather_42.code)
                R.layout.layout_widget_simple_weather_42_1
            else
                R.layout.layout_widget_simple_weather_22_1
        )
        // The clock views are set on the RemoteViews rather than drawn into the bitmap; when the
        // text colour is disabled they are white.
        val clockTxtColor = if (config.textColor.disable) {
            Color.WHITE
        } else {
            config.textColor.color
        }
        rv.setTextColor(R.id.textClock1, clockTxtColor)
        rv.setTextColor(R.id.textClock2, clockTxtColor)
        rv.setTextColor(R.id.textClock3, clockTxtColor)
        // The whole styled view is flattened into one bitmap shown in the bg image.
        val bitmap = WidgetHelper.captureViewForWidget(widgetView, widgetInfo)
        rv.setImageViewBitmap(R.id.bg, bitmap)
        rv.setOnClickPendingIntent(R.id.rootView, createPendingIntent(context, widgetId))
        AppWidgetManager.getInstance(context).updateAppWidget(widgetId, rv)
    }

    override fun onUpdate(
        context: Context,
        widgetManager: AppWidgetManager,
        appWidgetPo: WidgetUpdateParams,
        widgetInfo: WidgetInfo
    ) {
        // Kept so that later redraws triggered by the weather listener have a context.
        this.context = context
        updateWidgetView()
        // Reads the adapter's own widgetInfo, not the widgetInfo parameter, matching what
        // updateWidgetView draws.
        var config = this.widgetInfo.getConfig(XPanelSimpleWeatherConfig::class.java)
        if (config == null) {
            config = XPanelSimpleWeatherConfig.createDefault(this.widgetInfo.code)
        }
        // The configured area and daily count drive the query; each result for this id triggers
        // another full redraw.
        WeatherQueryManager.instance.addRequest(
            widgetId,
            config.customArea.locationBean,
            config.customArea.dailyNum,
            weatherListener
        )
    }

}
