package com.dalritro.pipi.wallpaper.widget

import com.dalritro.pipi.wallpaper.widget.bean.WidgetBean
import unnamed.StringCipher

/**
 * Adds nothing to BaseAppWidget except tagging each created WidgetBean with this widget's own
 * code.
 */
class AppHotListWidget : BaseAppWidget() {

    override fun createWidgetBean(widgetId: Int): WidgetBean {
        return WidgetBean(widgetId).apply {
            this.code = StringCipher.decrypt("")
        }
    }
}
