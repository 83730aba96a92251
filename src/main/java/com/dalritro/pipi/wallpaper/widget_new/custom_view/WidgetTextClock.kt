/*
 * A TextClock that sets its text to the current time once, at construction. It picks the format
 * that matches the system's 24-hour setting, and if only one format exists it uses that one. A
 * text-clock time zone, when set, replaces the default zone. It also has a lookup cache for views
 * by id that subclasses can override.
 */
package com.dalritro.pipi.wallpaper.widget_new.custom_view

import android.content.Context
import android.text.format.DateFormat
import android.util.AttributeSet
import android.view.View
import android.widget.TextClock
import java.util.Calendar
import java.util.TimeZone

open class WidgetTextClock @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = -1
) : TextClock(context, attrs, defStyle) {
    val viewCache = mutableMapOf<Int, View?>()

    init {
        // 初始时间更新
        updateText()
    }

    private fun updateText() {
        val usingRules = is24HourModeEnabled()
        // 24小时模式下的格式模板
        val formatA = getFormat24Hour()
        // 12小时模式下的格式模板
        val formatB = getFormat12Hour()

        // With no format at all, the text is left as it was.
        if (formatA == null && formatB == null) return
        val formatChosen = if (usingRules) {
            // For example, in 24-hour mode with no 24-hour format but a 12-hour one, the 12-hour
            // format is used.
            if (formatA != null) formatA
            else formatB!!
        } else {
            if (formatB != null) formatB
            else formatA!!
        }

        // The time zone here is the TextClock's own time-zone ID; a null value means the device
        // default.
        val currentTimeFixed: Calendar = if (timeZone != null) {
            // 设置自定义时间区的时间
            Calendar.getInstance(TimeZone.getTimeZone(timeZone))
        } else {
            // 设置当前默认时间区的时间
            Calendar.getInstance()
        }
        currentTimeFixed.timeInMillis = System.currentTimeMillis()
        val currentTimeText = DateFormat.format(
            formatChosen, currentTimeFixed
        )

        text = currentTimeText
    }
    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(id: Int): View? {
        val view = viewCache[id] ?: findViewById<View>(id)
        if (view != null) viewCache[id] = view
        return view
    }
}
