package com.dalritro.pipi.wallpaper.widget

import android.content.Context
import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.EventTracker
import unnamed.StringCipher

/**
 * Week widget provider built on BaseAppWidget. Each WidgetBean it creates is tagged with this
 * widget's code. Removing instances also records a tracking event.
 */
class AppWeekWidget : BaseAppWidget() {

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        // The base deletion runs first. The event is sent once per onDeleted call rather than once
        // per removed id.
        EventTracker.track(
            StringCipher.decrypt(""), EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                contentType = StringCipher.decrypt(""),
                contentDes = StringCipher.decrypt(""),
            )
        )
    }

    override fun createWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            this.code = StringCipher.decrypt("")
        }
    }
}
