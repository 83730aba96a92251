package unnamed

import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher

/** Content binder of the "simple moon night" super widget: the common fields plus the weather. */
class SimpleMoonLayoutBinder : SuperWidgetPreviewBinder() {

    fun bindView(view: View) = bind(view)

    internal fun bindWeather(view: View, weather: WeatherFetcher.LocationWeather) {
        val cur = weather.weatherQuery.curWeather ?: return
        setText(view, R.id.tvSuperWeather) { "${cur.skyconDes ?: ""} ${cur.temperature ?: 0}°" }
    }
}
