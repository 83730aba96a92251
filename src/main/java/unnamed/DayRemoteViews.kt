/*
 * Builds a 2x2 widget view that shows a day counter beside a cover image and refreshes once per
 * day unit. The cover, the text colors and the tap intent are set in updateImages. The counter
 * text is set in updateDateTime, which first refreshes the shared calendar in DeviceTimeInfo.
 */
package unnamed

import android.content.Context
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews

class DayRemoteViews(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getSpanX(): Int = 2
    override fun getSpanY(): Int = 2
    override fun createRemoteViews() = RemoteViews(context.packageName,R.layout.layout_rv_code_2211)
    override fun getRefreshInterval(): Int = dayUnit
    override fun updateImages() {
        applyTextColor(R.id.day, widgetBean.textColor)
        applyTextColor(R.id.tv1, widgetBean.textColor)
        applyTextColor(R.id.tv2, widgetBean.textColor)
        loadImage(widgetBean.coverUrl,R.id.imgSet)
        // The intent is built from the same span values that this class reports for its size.
        val mPendingIntent = createPendingIntent(getSpanX(),getSpanY())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, mPendingIntent)
    }

    override fun updateDateTime() {
        with(DeviceTimeInfo) {
            // The refresh must come first so that getCounterText reads the current time and not
            // the calendar from the previous refresh.
            refreshCalendar()
            remoteViews.setTextViewText(R.id.day,getCounterText())
        }
    }
}
