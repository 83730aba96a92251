package unnamed

/** What the "widget saved" guide reports: the page the widget was saved from and the widget's code. */
data class WidgetSaveInfo(
    val pageName: String = "",
    val widgetCode: String = ""
)
