package unnamed

import com.dalritro.pipi.wallpaper.timing.operation.bean.TimeWidgetsInfo

/** The operation copy the icon widget shows: the one the week widget refresher holds. */
object TimeWidgetCache {
    @JvmStatic
    fun getTimeWidgetsInfo(): TimeWidgetsInfo? = WidgetRefresher.currentInfo
}
