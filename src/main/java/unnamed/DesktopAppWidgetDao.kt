package unnamed

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction

import com.dalritro.pipi.wallpaper.widget_new.db.AppWidgetDatabase

@Dao
abstract class DesktopAppWidgetDao : BaseDao<WidgetUpdateParams>() {

    @Transaction
    open fun insertWidget(myWidgetId: Int, value: String) {
        AppWidgetDatabase.getInstance().getConfigDao().insertWidget(myWidgetId, value)
        updateTime(myWidgetId)
    }

    /** Saves [data] as the configuration of widget configuration [myWidgetId] and refreshes the widgets showing it. */
    @Transaction
    open fun updateData(myWidgetId: Int, data: String) = insertWidget(myWidgetId, data)

    @Query("select * from DesktopAppWidgetPo")
    abstract fun getAll(): List<WidgetUpdateParams>

    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun getLiveById(appWidgetId: Int): LiveData<WidgetUpdateParams?>

    @Query("select * from DesktopAppWidgetPo where myWidgetId in (:ids)")
    abstract fun findByMyWidgetIds(ids: List<Int>): List<WidgetUpdateParams>

    /**
     * Find desktop widget information by desktop widget Id
     *
     * @param appWidgetId Desktop Widget Id
     */
    @Query("select * from DesktopAppWidgetPo where id = :appWidgetId")
    abstract fun findById(appWidgetId: Int): WidgetUpdateParams?

    /**
     * Update the update time of a widget
     * @param myWidgetId Widget id
     * @param updateTime Update time
     */
    @Query("update DesktopAppWidgetPo set updateTime=:updateTime where myWidgetId=:myWidgetId")
    abstract fun updateTime(myWidgetId: Int, updateTime: Long = System.currentTimeMillis())

    @Delete
    abstract fun delete(widget: WidgetUpdateParams)
}
