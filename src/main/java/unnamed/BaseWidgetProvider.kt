package unnamed

/** The iOS super widget names the renderer base so. */
typealias BaseWidgetProvider = BaseWidgetAdapter
