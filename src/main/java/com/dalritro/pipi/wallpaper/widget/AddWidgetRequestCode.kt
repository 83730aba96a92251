package com.dalritro.pipi.wallpaper.widget

/** Request codes of the widget pin requests; the pin result (AddWidgetReceiver) reports [des]. */
enum class AddWidgetRequestCode(val code: Int, val des: String) {
    PUSH(3001, "push"),
    QUICK_ENTRY(3002, "quick_entry"),
    WEEK(3003, "week"),
    ICON(3004, "icon"),
}
