/*
 * Fills a widget's RemoteViews with the device date and time and colours the weekday labels so
 * that today's label differs from the rest. updateDateTime refreshes DeviceTimeInfo once, reads
 * year, month, day and time text from it, then recolours the weekdays. updateImages only attaches
 * a click intent built from this widget's 2 by 4 span.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Calendar

class CalendarWidgetViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun updateDateTime() {
        val deviceTime = DeviceTimeInfo
        // Refreshed once before any getter, so all the texts below come from the same refreshed
        // state.
        deviceTime.refreshCalendar()
        remoteViews.setTextViewText(R.id.years, deviceTime.getYearText())
        // Month and day are joined with a dot; for example, the texts 03 and 15 give 03.15.
        remoteViews.setTextViewText(R.id.month, StringBuilder().append(deviceTime.getMonthText()).append(".").append(deviceTime.getDayOfMonthText()).toString())

        // Hour, minute and second are joined with colons; for example, 09, 05 and 30 give
        // 09:05:30.
        remoteViews.setTextViewText(R.id.hms, StringBuilder().append(deviceTime.getHourText()).append(":").append(deviceTime.getMinuteText()).append(":").append(deviceTime.getSecondText()).toString())
        updateWeekdayColors()
    }

    /**
     * 设置所有星期的颜色，并单独设置当天星期的颜色
     */
    private fun updateWeekdayColors() {
        // 先设置所有星期的颜色
        remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
        remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
        
        // 获取当天是星期几，单独设置对应星期的颜色
        val dayOfWeek = DeviceTimeInfo.getDayOfWeek()
        // The cases are java.util.Calendar constants, so getDayOfWeek must use that numbering
        // (SUNDAY = 1 through SATURDAY = 7). Any other value matches no branch, and all labels
        // keep the shared colour. The shared pass must run first, or the previously highlighted
        // day would stay highlighted.
        when (dayOfWeek) {
            Calendar.SUNDAY -> remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringDecoder.decode("")))
            Calendar.MONDAY -> remoteViews.setTextColor(R.id.monday, Color.parseColor(StringDecoder.decode("")))
            Calendar.TUESDAY -> remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringDecoder.decode("")))
            Calendar.WEDNESDAY -> remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringDecoder.decode("")))
            Calendar.THURSDAY -> remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringDecoder.decode("")))
            Calendar.FRIDAY -> remoteViews.setTextColor(R.id.friday, Color.parseColor(StringDecoder.decode("")))
            Calendar.SATURDAY -> remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringDecoder.decode("")))
        }
    }

    override fun updateImages() {
        // The intent is built from this widget's own span (2 by 4) and attached to the imgSet
        // view.
        val intent = createPendingIntent(getSpanX(), getSpanY())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, intent)
    }

    /**
     * Uses the base class default instead of a widget-specific interval.
     */
    override fun getRefreshInterval(): Int = BaseRemoteViews.defaultRefreshInterval

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_widget_katongdae_42_1)
    }


    override fun getSpanX(): Int = 2

    override fun getSpanY(): Int = 4

}
