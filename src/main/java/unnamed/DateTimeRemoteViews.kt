/*
 * Builds a 2-by-4 home-screen widget that shows the date, the time and the weekday, refreshed at
 * the base class's default interval. updateDateTime refreshes DeviceTimeInfo and writes its texts
 * into three views. updateImages colors those views with the widget's text color, loads the cover
 * image and makes that image clickable.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DateTimeRemoteViews(context: Context, widgetBean: WidgetBean):
        BaseRemoteViews(context, widgetBean) {
    override fun getSpanX(): Int = 2
    override fun getSpanY(): Int = 4

    override fun getRefreshInterval(): Int = BaseRemoteViews.defaultRefreshInterval

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.packageName, R.layout.layout_rv_code_4213)
    }

    override fun updateDateTime() {
        val calendar = DeviceTimeInfo
        // Refreshed once before any getter is read, so all three texts below are built after the
        // same refresh.
        calendar.refreshCalendar()
        // The date is written as year/month/day, and the time as hour:minute with no seconds.
        remoteViews.setTextViewText(
            R.id.ymd,
            "${calendar.getYearText()}/${calendar.getMonthText()}/${calendar.getDayOfMonthText()}"
        )
        remoteViews.setTextViewText(
            R.id.hms,
            "${calendar.getHourText()}:${calendar.getMinuteText()}"
        )
        remoteViews.setTextViewText(
            R.id.week,
            calendar.getWeekdayName()
        )
    }

    override fun updateImages() {
        applyTextColor(R.id.hms, widgetBean.textColor)
        applyTextColor(R.id.ymd, widgetBean.textColor)
        applyTextColor(R.id.week, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // The click target is built from this widget's own span, which is 2 by 4.
        val pendingIntent = createPendingIntent(
            this.getSpanX(),
            this.getSpanY()
        )
        remoteViews.setOnClickPendingIntent(R.id.imgSet, pendingIntent)
    }
}
