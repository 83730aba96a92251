/*
 * Fills the two XPanel simple-weather widget layouts with current weather and a four-day forecast,
 * then applies text colour, background alpha and background colour. `updateWeather` picks the
 * views to fill by the widget's code. The 42 layout sends each forecast row through
 * `bindDailyForecast`. The only state kept between calls is the cached `TextView` list.
 * `collectTextViews` must run on the inflated view before `updateTextColor`, or no text gets
 * recoloured.
 */
package com.dalritro.pipi.wallpaper.widget_new.widget_view.view_logic

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.BackgroundColorChoose
import com.dalritro.pipi.wallpaper.widget_new.custom_view.ColorBean
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import unnamed.AlphaHelper
import unnamed.BackgroundColorHelper
import unnamed.FileIconMapper
import unnamed.StringCipher
import unnamed.TextColorHelper
import unnamed.WidgetHelper
import unnamed.WidgetInfo
import java.util.Calendar

// XPanel 简约天气组件的视图逻辑
class XPanelSimpleWeatherLogic {
    /**
     * Writes one forecast row from `daily[index]` into the four given views. The caller must make
     * sure `index` is within the list; `updateWeather` checks for at least four entries before
     * passing 0 to 3.
     */
    private fun bindDailyForecast(
        daily: List<WeatherQueryDailyWeather>,
        icon: ImageView,
        iconDesc: TextView,
        temp: TextView,
        day: TextView,
        index: Int
    ) {
        val item = daily[index]
        val skycon = item.skycon.orEmpty()
        val skyconDes = item.skyconDes.orEmpty()
        // The icon and the label both come from the sky code, and the label mapping also receives
        // the description text.
        icon.setImageResource(FileIconMapper.iconForExtension(skycon))
        iconDesc.text = FileIconMapper.mapExtension(skycon, skyconDes)
        // A missing bound shows as 0, so a null minimum and a maximum of 25 produce "0/25".
        val minT = item.temperatureMin ?: 0
        val maxT = item.temperatureMax ?: 0
        temp.text = "$minT/$maxT"

        // 前两天不改动日期文字；第三天起显示星期几
        if (index >= 2) {
            val c = Calendar.getInstance()
            // Adding `index` days to today's date gives the forecast day, and `Calendar` rolls
            // over the week end; for example, Friday plus 2 lands on Sunday.
            c.add(Calendar.DAY_OF_WEEK, index)
            // A `when` used as an expression on an `Int` needs an `else` branch, since
            // `DAY_OF_WEEK` only yields `SUNDAY` through `SATURDAY`.
            val name = when (c.get(Calendar.DAY_OF_WEEK)) {
                Calendar.SUNDAY -> StringCipher.decrypt("")
                Calendar.MONDAY -> StringCipher.decrypt("")
                Calendar.TUESDAY -> StringCipher.decrypt("")
                Calendar.WEDNESDAY -> StringCipher.decrypt("")
                Calendar.THURSDAY -> StringCipher.decrypt("")
                Calendar.FRIDAY -> StringCipher.decrypt("")
                Calendar.SATURDAY -> StringCipher.decrypt("")
                else -> ""
            }
            day.text = name
        }
    }

    // 缓存从组件视图中收集到的 TextView，供 updateTextColor() 使用
    private val textViews = mutableListOf<TextView>()

    // 收集 TextView
    fun collectTextViews(view: View) {
        // Clearing first means a second call replaces the cache instead of adding duplicates of
        // the same views.
        textViews.clear()
        val collector = mutableListOf<TextView>()
        // The helper fills a new local list, whose contents are then copied into the cache.
        WidgetHelper.collectTextViews(view, collector)
        textViews.addAll(collector)
    }

    /**
     * 文字颜色
     */
    fun updateTextColor(colorBean: ColorBean, widgetInfo: WidgetInfo) {
        // This only reaches views cached by `collectTextViews`; an empty cache makes the call do
        // nothing.
        textViews.forEach { tv ->
            TextColorHelper.setColorOrInvoke(tv, colorBean) {
                tv.setTextColor(Color.WHITE)
            }
        }
    }

    /**
     * 天气更新：根据天气数据更新组件视图
     */
    fun updateWeather(view: View, widgetInfo: WidgetInfo, weatherData: WeatherFetcher.LocationWeather?) {
        // 没有天气数据时不更新
        if (weatherData == null) return
        val code = widgetInfo.code
        // Each branch looks up only the ids its own layout holds; a code matching neither type
        // leaves the view unchanged.
        if (code == WidgetType.XPanel_Simple_Weather_22.code) {
            val mXpSimpleWeatherTvLocation = view.findViewById<TextView>(R.id.tvLocation)
            val mXpSimpleWeatherIvTemperature = view.findViewById<ImageView>(R.id.ivTemperature)
            val mXpSimpleWeatherTvTemperature = view.findViewById<TextView>(com.vellalia.bbmt.R.id.tvTemperature)
            val mXpSimpleWeatherTvMaxMinTemperature = view.findViewById<TextView>(R.id.tvMaxMinTemperature)
            val mXpSimpleWeatherTvApparentTemperature = view.findViewById<TextView>(R.id.tvApparentTemperature)
            val mXpSimpleWeatherTvApparent = view.findViewById<TextView>(R.id.tvApparent)
            val location = weatherData.location
            val weather = weatherData.weatherQuery
            mXpSimpleWeatherTvLocation.text = if (location.city == location.district) location.city else location.district
            val skycon = weather.curWeather?.skycon.orEmpty()
            val skyconDes = weather.curWeather?.skyconDes.orEmpty()
            mXpSimpleWeatherIvTemperature.setImageResource(FileIconMapper.iconForExtension(skycon))
            mXpSimpleWeatherTvTemperature.text = FileIconMapper.mapExtension(skycon, skyconDes)
            // Missing current-weather fields fall back to 0, so the views show "0/0" and "0°"
            // rather than blanks.
            val min = weather.curWeather?.temperatureMin ?: 0
            val max = weather.curWeather?.temperatureMax ?: 0
            mXpSimpleWeatherTvMaxMinTemperature.text = "$min/$max"
            mXpSimpleWeatherTvApparentTemperature.text = "${weather.curWeather?.apparentTemperature ?: 0}°"
            mXpSimpleWeatherTvApparent.text = weather.curWeather?.comfortDes.orEmpty()
        } else if (code == WidgetType.XPanel_Simple_Weather_42.code) {
            val mXpSimpleWeatherTvLocation = view.findViewById<TextView>(R.id.tvLocation)
            val mXpSimpleWeatherTvApparentTemperature = view.findViewById<TextView>(R.id.tvApparentTemperature)
            val mXpSimpleWeatherIvApparent = view.findViewById<ImageView>(R.id.ivApparent)
            val location = weatherData.location
            val weather = weatherData.weatherQuery
            mXpSimpleWeatherTvLocation.text = if (location.city == location.district) location.city else location.district
            mXpSimpleWeatherTvApparentTemperature.text = "${weather.curWeather?.apparentTemperature ?: 0}°"
            // When the comfort level is null, a fixed decrypted name is passed to the icon lookup
            // instead.
            mXpSimpleWeatherIvApparent.setImageResource(FileIconMapper.iconForName(weather.curWeather?.comfortLevel ?: StringCipher.decrypt("")))

            // 逐日预报：不足四天时不更新
            val daily = weather.dailyWeather ?: emptyList()
            // This returns from `updateWeather` itself. The location, apparent temperature and
            // comfort icon set above stay written, and the forecast rows keep their earlier
            // content.
            if (daily.size < 4) return

            // 第一天
            bindDailyForecast(
                daily,
                view.findViewById(R.id.ivTemperature),
                view.findViewById(com.vellalia.bbmt.R.id.tvTemperature),
                view.findViewById(R.id.tvMaxMinTemperature),
                view.findViewById(R.id.tvDay),
                0
            )

            // 第二天
            bindDailyForecast(
                daily,
                view.findViewById(R.id.ivTemperature2),
                view.findViewById(com.vellalia.bbmt.R.id.tvTemperature2),
                view.findViewById(R.id.tvMaxMinTemperature2),
                view.findViewById(R.id.tvDay2),
                1
            )
            
            // 第三天
            bindDailyForecast(
                daily,
                view.findViewById(R.id.ivTemperature3),
                view.findViewById(R.id.tvTemperature3),
                view.findViewById(R.id.tvMaxMinTemperature3),
                view.findViewById(R.id.tvDay3),
                2
            )
            
            // 第四天
            bindDailyForecast(
                daily,
                view.findViewById(R.id.ivTemperature4),
                view.findViewById(R.id.tvTemperature4),
                view.findViewById(R.id.tvMaxMinTemperature4),
                view.findViewById(R.id.tvDay4),
                3
            )
        }
    }

    /**
     * 更新小部件背景透明度
     */
    fun updateBackgroundAlpha(view: View, alpha: Int) {
        // The background `ImageView` is optional, so a layout without `ivBg` is skipped silently.
        val bg = view.findViewById<ImageView?>(com.vellalia.bbmt.R.id.ivBg) ?: return
        AlphaHelper.applyAlpha(bg, alpha)
    }

    /**
     * 更新小部件背景颜色
     */
    fun updateBackgroundColor(view: View, colorItem: BackgroundColorChoose, widgetInfo: WidgetInfo) {
        val context = view.context
        val bg = view.findViewById<ImageView?>(com.vellalia.bbmt.R.id.ivBg) ?: return
        // The helper receives the context along with the chosen colour. The fallback block sets a
        // fixed colour parsed from a decrypted string, and `Color.parseColor` throws
        // `IllegalArgumentException` if that text cannot be parsed.
        BackgroundColorHelper.applyBackgroundColor(context, bg, colorItem) {
            bg.setBackgroundColor(Color.parseColor(StringCipher.decrypt("")))
        }
    }
}
