/*
 * Fills a status widget view with today's steps, month progress, device values and weather.
 * bindStatus reads StepCounter, WidgetHelper and NewAppWidgetManager.deviceStatus and writes
 * labels, progress bars and icons. bindWeather writes the current conditions. It fills the next
 * three daily rows through bindDailyWeather only when the daily list has at least three entries.
 * Each call looks up its views by id every time, so the given view must contain all of those ids.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.vellalia.bbmt.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager
import com.dalritro.pipi.wallpaper.widget_new.bean.WeatherQueryDailyWeather
import com.dalritro.pipi.wallpaper.widget_new.custom_view.progress.SimpleHorizontalProgressBar
import com.dalritro.pipi.wallpaper.widget_new.utils.weather.WeatherFetcher
import java.util.Calendar

class StatusWidgetBinder {

    fun bindStatus(view: View){
        val stepCounter = StepCounter.getTodaySteps()
        val todayStep = view.findViewById<TextView>(R.id.tvTodayStep)
        val todayProgress = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbTodayStep)
        todayStep.text = stepCounter.toString()
        // Shows the count as a percent of 10000 steps; for example, 2500 steps gives 2500 * 1.0f /
        // 10000 * 100 = 25f.
        todayProgress.setProgress(stepCounter*1.0f/10000*100f)
        val monthLastTv = view.findViewById<TextView>(R.id.tvMonthLast)
        val monthLastPb = view.findViewById<SimpleHorizontalProgressBar>(R.id.pbMonthLast)
        // The label joins a decoded prefix with the day count from WidgetHelper, and the bar uses
        // WidgetHelper's month percent.
        monthLastTv.text = StringDecoder.decode("") + WidgetHelper.getDaysRemainingInMonth() + ""
        monthLastPb.setProgress(WidgetHelper.getMonthProgressPercent())
        val cacheInfo = NewAppWidgetManager.deviceStatus

        view.findViewById<TextView>(R.id.tvBrightness).apply {
            // The brightness label shows getCacheLimit() followed by a percent sign.
            text = cacheInfo.getCacheLimit().toString() + "%"
        }
        view.findViewById<TextView>(R.id.tvBattery).apply {
            // One value drives both the battery label and its bar, so the two always match.
            val cacheMode = cacheInfo.getCacheMode()
            text = cacheMode.toString() + "%"
            view.findViewById<SimpleHorizontalProgressBar>(R.id.pbBattery).setProgress(cacheMode)
        }
        view.findViewById<CircularProgressBar>(R.id.pbStorage).apply {
            // The ring takes the usage percent, and the text beside it shows free and total space
            // from the same usage object.
            progress = cacheInfo.getSdCardUsage().getUsagePercent()
            view.findViewById<TextView>(R.id.tvStorage).text = formatStorage(cacheInfo.getSdCardUsage().getFreeBytes(), cacheInfo.getSdCardUsage().getTotalBytes())
        }
        view.findViewById<ImageView>(R.id.ivBluetooth).apply {
            // Each of these three icons picks one of two mipmaps from a boolean flag on
            // deviceStatus.
            setImageResource(if (cacheInfo.isCompressed() ) R.mipmap.tt68 else R.mipmap.ttjx)
        }
        view.findViewById<ImageView>(R.id.ivCellular).apply {
            setImageResource(if (cacheInfo.isNotifyEnabled() ) R.mipmap.ttik else R.mipmap.ttob)
        }
        view.findViewById<ImageView>(R.id.ivWifi).apply {
            setImageResource(if (cacheInfo.isAutoClean() ) R.mipmap.ttgz else R.mipmap.ttuk)
        }
    }

    private fun formatStorage(free: Long, total: Long): String {
        // 1024^3 = 1073741824 still fits in an Int; the divisions below are done in Double.
        val GB = 1024 * 1024 * 1024
        val freeGB = free.toDouble() / GB
        val totalGB = total.toDouble() / GB
        // Both sizes are rounded up, so 10.2 GB free of 63.9 GB total gives "11/64" followed by
        // the decoded suffix.
        val s = Math.ceil(freeGB).toInt().toString()+"/"+Math.ceil(totalGB).toInt().toString()+ StringDecoder.decode("")
        return s
    }

    fun bindWeather(view: View,  weatherData: WeatherFetcher.LocationWeather ){
        val weatherQuery = weatherData.weatherQuery
        val ivTodayWeather = view.findViewById<ImageView>(R.id.ivTodayWeather)
        val tvTodayWeather = view.findViewById<TextView>(R.id.tvTodayWeather)
        val tvTodayTemperature = view.findViewById<TextView>(R.id.tvTodayTemperature)

        // The current conditions are skipped when curWeather is null, which leaves those three
        // views unchanged. Null codes become "" before mapping. The temperature goes to
        // tvTodayWeather, and the mapped description goes to tvTodayTemperature.
        weatherQuery.curWeather?.let {
            //设置今天
            val skycon = it.skycon ?: ""
            val skyconDes = it.skyconDes ?: ""
            ivTodayWeather.setImageResource(FileIconMapper.iconForType(skycon))
            tvTodayWeather.text = it.temperature.toString()
            tvTodayTemperature.text = FileIconMapper.mapExtension(skycon, skyconDes)
        }
        // A null daily list is treated as empty.
        val list = weatherQuery.dailyWeather ?: ArrayList<WeatherQueryDailyWeather>()
        // With fewer than three entries it returns before any daily row is touched, so the three
        // rows keep their earlier content, and list.get(2) is never reached.
        if (list.size < 3) return //数据不完整
        // Indices 0, 1 and 2 fill the first, second and third daily rows.
        bindDailyWeather(list,
            view.findViewById<ImageView>(R.id.ivTemperature),
            view.findViewById<TextView>(R.id.tvMaxMinTemperature),
            view.findViewById<TextView>(R.id.tvDay),
            0)
        bindDailyWeather(list,
            view.findViewById<ImageView>(R.id.ivTemperature2),
            view.findViewById<TextView>(R.id.tvMaxMinTemperature2),
            view.findViewById<TextView>(R.id.tvDay2),
            1)
        bindDailyWeather(list,
            view.findViewById<ImageView>(R.id.ivTemperature3),
            view.findViewById<TextView>(R.id.tvMaxMinTemperature3),
            view.findViewById<TextView>(R.id.tvDay3),
            2)
    }

    private fun bindDailyWeather(
        list: List<WeatherQueryDailyWeather>,
        ivTodayWeather: ImageView,
        tvTodayTemperature: TextView,
        tvTodayWeather: TextView,
        i: Int
    ) {
        val weatherQueryDailyWeather = list.get(i)
        ivTodayWeather.setImageResource(FileIconMapper.dailyIconForType(weatherQueryDailyWeather.skycon?:""))
        // Shows "min/max" with null values as 0; for example, min 18 and max 26 give "18/26".
        tvTodayTemperature.text = (weatherQueryDailyWeather.temperatureMin?:0).toString() + "/" + (weatherQueryDailyWeather.temperatureMax?:0).toString() + ""
        // Only rows 1 and 2 get a weekday label; row 0's day text is left as it is.
        if (i>=1){
            val calendar = Calendar.getInstance()
            // Adding to DAY_OF_WEEK moves the date forward by i days and wraps across weeks; for
            // example, a Saturday plus 2 gives Monday.
            calendar.add(Calendar.DAY_OF_WEEK, i)
            val day = calendar.get(Calendar.DAY_OF_WEEK)
            val s = when (day) {
                Calendar.MONDAY -> { StringDecoder.decode("") }
                Calendar.TUESDAY -> { StringDecoder.decode("") }
                Calendar.WEDNESDAY -> { StringDecoder.decode("") }
                Calendar.THURSDAY -> { StringDecoder.decode("") }
                Calendar.FRIDAY -> { StringDecoder.decode("") }
                Calendar.SATURDAY -> { StringDecoder.decode("") }
                Calendar.SUNDAY -> { StringDecoder.decode("") }
                else -> { "" }
            }
            tvTodayWeather.text = s
        }

    }
}
