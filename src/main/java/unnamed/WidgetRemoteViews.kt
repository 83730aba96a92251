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
        DeviceTimeInfo.refreshCalendar()
        getRemoteViews().setTextViewText(
            R.id.ymd,
            (DeviceTimeInfo.getYearText() + "." + DeviceTimeInfo.getMonthText()).toString() + "." + DeviceTimeInfo.getDayOfMonthText()
        )
        getRemoteViews().setTextViewText(
            R.id.hms,
            (DeviceTimeInfo.getHourText() + ":" + DeviceTimeInfo.getMinuteText()).toString()
        )
        getRemoteViews().setTextViewText(
            R.id.week, DeviceTimeInfo.getWeekdayName()
        )
    }

    override fun updateImages() {
        applyTextColor(R.id.ymd, widgetBean.getTextColor())
        applyTextColor(R.id.hms, widgetBean.getTextColor())
        applyTextColor(R.id.week, widgetBean.getTextColor())

        loadImage(widgetBean.getCoverUrl(), R.id.imgSet)
        val pendingIntent = createPendingIntent(getWidgetX(), getWidgetY())
        getRemoteViews().setOnClickPendingIntent(
            R.id.imgSet,
            pendingIntent
        )
    }


    override fun getWidgetX(): Int {
        return 2
    }

    override fun getWidgetY(): Int {
        return 4
    }

    override fun getTimeSpeed(): Int {
        return 5
    }
}
