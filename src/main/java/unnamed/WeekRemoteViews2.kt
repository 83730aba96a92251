/*
 * Builds a 2x4 widget view with year, month-day and hour:minute:second text, a cover image and a
 * row of weekday labels, and refreshes each minute unit. updateDateTime refreshes the shared
 * calendar, writes the text and then restyles the weekday row. updateImages loads the cover and
 * attaches the tap intent. The weekday row is first reset for all seven days, and then only
 * today's label is restyled.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.vellalia.bbmt.R
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import com.dalritro.pipi.wallpaper.widget.rv.BaseRemoteViews
import java.util.Calendar

class WeekRemoteViews2(context: Context, widgetBean: WidgetBean) : BaseRemoteViews(context, widgetBean) {

    override fun getSpanX(): Int = 2
    override fun getSpanY(): Int = 4
    override fun createRemoteViews() = RemoteViews(context.packageName, R.layout.layout_widget_katonglvgezi_42_1)
    override fun getRefreshInterval(): Int = minuteUnit

    override fun updateDateTime() {
        with(DeviceTimeInfo) {
            // This refresh must run first so that all the getters below read the current time.
            refreshCalendar()
            remoteViews.setTextViewText(R.id.years, getYearText())
            // Joins month and day with a dot, so month text "3" and day text "7" give "3.7". Any
            // zero padding comes from the getters.
            remoteViews.setTextViewText(R.id.month, getMonthText() + "." + getDayOfMonthText())
            // For example, "09", "05" and "30" give "09:05:30".
            remoteViews.setTextViewText(R.id.hms, getHourText() + ":" + getMinuteText() + ":" + getSecondText())
            // This runs again on every time refresh, so the highlight moves to the next label when
            // the day changes.
            updateWeekColors()
        }
    }

    override fun updateImages() {
        loadImage(widgetBean.coverUrl, R.id.imgSet)
        val mPendingIntent = createPendingIntent(getSpanX(), getSpanY())
        remoteViews.setOnClickPendingIntent(R.id.imgSet, mPendingIntent)
    }

    /**
     * Sets all seven weekday labels to one base style and then overrides only today's label. The
     * reset makes sure no other label keeps a highlight from an earlier update.
     */
    private fun updateWeekColors() {
        // Each label gets a text color and, through setInt with the named method, a parsed color
        // value. Color.parseColor throws IllegalArgumentException if a decrypted string is not a
        // valid color.
        remoteViews.setTextColor(R.id.monday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.monday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.tuesday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.wednesday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.thursday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.friday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.friday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.saturday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringCipher.decrypt("")))
        remoteViews.setInt(R.id.sunday, StringCipher.decrypt(""), Color.parseColor(StringCipher.decrypt("")))
        // 将当天对应的星期几改为高亮的文字颜色和背景.
        when (DeviceTimeInfo.getDayOfWeek()) {
            // Calendar numbers the days from SUNDAY=1 to SATURDAY=7. Any other value falls to the
            // empty else branch and leaves the whole row in its reset style.
            Calendar.MONDAY -> {
                remoteViews.setTextColor(R.id.monday, Color.parseColor(StringCipher.decrypt("")))
                // In the reset the int passed to setInt was a parsed color, but here it is a
                // drawable resource id.
                remoteViews.setInt(R.id.monday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.TUESDAY -> {
                remoteViews.setTextColor(R.id.tuesday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.tuesday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.WEDNESDAY -> {
                remoteViews.setTextColor(R.id.wednesday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.wednesday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.THURSDAY -> {
                remoteViews.setTextColor(R.id.thursday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.thursday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.FRIDAY -> {
                remoteViews.setTextColor(R.id.friday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.friday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.SATURDAY -> {
                remoteViews.setTextColor(R.id.saturday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.saturday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            Calendar.SUNDAY -> {
                remoteViews.setTextColor(R.id.sunday, Color.parseColor(StringCipher.decrypt("")))
                remoteViews.setInt(R.id.sunday, StringCipher.decrypt(""), R.drawable.bg_ff222222_c7)
            }
            else -> {}
        }
    }
}
