/*
 * Fills a widget's RemoteViews with date, time and weekday text, tints those texts with the bean's
 * color, and loads its cover image, which sends a pending intent when tapped. BaseRemoteViews
 * provides the fields and helpers, and this class supplies the layout, the update steps, a 2 by 4
 * span and a refresh interval of 5.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class WidgetRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {
    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(context.getPackageName(), R.layout.layout_rv_code_426)
    }

    override fun updateDateTime() {
        // Refresh first, because every DeviceTimeInfo getter reads its stored calendar, which
        // would otherwise still hold the time of the last refresh.
        DeviceTimeInfo.refreshCalendar()
        remoteViews.setTextViewText(
            R.id.ymd,
            (DeviceTimeInfo.getYearText() + "." + DeviceTimeInfo.getMonthText()).toString() + "." + DeviceTimeInfo.getDayOfMonthText()
        )
        remoteViews.setTextViewText(
            R.id.hms,
            (DeviceTimeInfo.getHourText() + ":" + DeviceTimeInfo.getMinuteText()).toString()
        )
        remoteViews.setTextViewText(
            R.id.week, DeviceTimeInfo.getWeekdayName()
        )
    }

    override fun updateImages() {
        applyTextColor(R.id.ymd, widgetBean.getTextColor())
        applyTextColor(R.id.hms, widgetBean.getTextColor())
        applyTextColor(R.id.week, widgetBean.getTextColor())

        loadImage(widgetBean.getCoverUrl(), R.id.imgSet)
        // The intent is built from this widget's own span values.
        val pendingIntent = createPendingIntent(getSpanX(), getSpanY())
        remoteViews.setOnClickPendingIntent(
            R.id.imgSet,
            pendingIntent
        )
    }


    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 4
    }

    override fun getRefreshInterval(): Int {
        return 5
    }
}
