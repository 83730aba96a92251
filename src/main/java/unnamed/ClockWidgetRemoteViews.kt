/*
 * Clock widget on a 2 by 4 span that shows the date, the time and the weekday over a cover image.
 * The BaseRemoteViews hooks split the work: createRemoteViews supplies the layout, updateDateTime
 * fills the three text views from DeviceTimeInfo, and updateImages applies the text colour, the
 * cover image and the click action. Both the colour and the cover come from widgetBean.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class ClockWidgetRemoteViews(context: Context, widgetBean: WidgetBean) :
    BaseRemoteViews(context, widgetBean) {


    override fun getSpanX(): Int {
        return 2
    }

    override fun getSpanY(): Int {
        return 4
    }

    override fun getRefreshInterval(): Int {
        return 5
    }

    override fun createRemoteViews(): RemoteViews {
        return RemoteViews(
            context.packageName, R.layout.layout_widget_katongtiankongren_42_1
        )
    }

    override fun updateDateTime() {
        // The calendar is refreshed first so that every text field below reads the same snapshot
        // of the time.
        DeviceTimeInfo.refreshCalendar()
        remoteViews.setTextViewText(
            R.id.ymd,
            DeviceTimeInfo.getYearText() + "." + DeviceTimeInfo.getMonthText() + "." + DeviceTimeInfo.getDayOfMonthText()
        )
        // Only hour and minute are written, joined by a colon.
        remoteViews.setTextViewText(
            R.id.hms,
            DeviceTimeInfo.getHourText() + ":" + DeviceTimeInfo.getMinuteText()
        )
        remoteViews.setTextViewText(R.id.week, DeviceTimeInfo.getWeekdayName())

    }

    override fun updateImages() {
        applyTextColor(R.id.ymd, widgetBean.textColor)
        applyTextColor(R.id.hms, widgetBean.textColor)
        applyTextColor(R.id.week, widgetBean.textColor)
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        // The intent is built from the same spans this class reports, so it matches the widget's
        // size.
        val clickIntent = createPendingIntent(getSpanX(), getSpanY())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, clickIntent)
    }
}
