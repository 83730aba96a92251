package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A widget placed on the desktop: the launcher's appWidgetId bound to one WidgetInfo (its id), with the time it was
 * last changed (a change makes NewAppWidgetManager redraw it). DesktopAppWidgetDao's SQL names it DesktopAppWidgetPo
 * with the columns id, myWidgetId and updateTime.
 */
@Entity(tableName = "DesktopAppWidgetPo")
data class WidgetUpdateParams(
    @PrimaryKey @ColumnInfo(name = "id") var widgetId: Int = 0,
    @ColumnInfo(name = "myWidgetId") var infoId: Int = 0,
    @ColumnInfo(name = "updateTime") var lastUpdateTime: Long = 0L,
) {
    /** The launcher's id of the placed widget, as the renderers' factory reads it. */
    fun getAppWidgetId(): Int = widgetId
}
