package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.blankj.utilcode.util.GsonUtils

/**
 * One widget configuration of the new widget system (table of AppWidgetDatabase, read and written by RecordDao).
 * Columns as the checked-in RecordDaoImpl binds them: id, name, code, alias, tag, width, height.
 * - name: the widget's display name; code: its WidgetType code;
 * - alias: the user's saved configuration (JSON of the style's config bean);
 * - tag: the default configuration JSON the catalog gives the style;
 * - width x height: its cell size, which picks the slot provider ("42" -> AppWidget42Provider ...).
 * The code reads these under several names (widgetCode / code / getTypeCode(), configJson / configData,
 * getConfig / parseConfig / readConfig / getBean); they are the same fields.
 */
@Entity(tableName = "WidgetInfo")
data class WidgetInfo(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "name") @get:JvmName("getName") @set:JvmName("setName") var widgetName: String? = "",
    @ColumnInfo(name = "code") @get:JvmName("getCode") @set:JvmName("setCode") var widgetCode: String? = "",
    @ColumnInfo(name = "alias") @get:JvmName("getAlias") @set:JvmName("setAlias") var configJson: String? = "",
    @ColumnInfo(name = "tag") @get:JvmName("getTag") @set:JvmName("setTag") var defaultConfigJson: String? = "",
    var width: Int = 2,
    var height: Int = 2,
) : ExecBean {
    /** The catalog's VIP status of the style (0 free with ad, 1 VIP, 2 free) while it is being added; not stored. */
    @Ignore
    var vipStatus: Int? = null

    override fun getExecId(): String = widgetCode ?: ""
    override fun getExecVipFeatures(): Int = vipStatus ?: 0

    /** The saved configuration JSON, as DesktopAppWidgetDao stores it. */
    val widgetData: String get() = configJson ?: ""

    /** A configuration known only by its slot size ("22", "42", ...), as the slot providers' default views use. */
    @Ignore
    constructor(type: String) : this(
        width = type.getOrNull(0)?.digitToIntOrNull() ?: 2,
        height = type.getOrNull(1)?.digitToIntOrNull() ?: 2
    )

    /** The slot size as "<width><height>". */
    val type: String @JvmName("typeProp") get() = "$width$height"
    val widgetType: String get() = type
    fun getType(): String = type

    val code: String @JvmName("codeProp") get() = widgetCode ?: ""
    fun getWidgetCode(): String = widgetCode ?: ""
    fun getTypeCode(): String = widgetCode ?: ""
    fun widgetCode(): String = widgetCode ?: ""

    val title: String get() = widgetName ?: ""
    /** The size class the editor list and scale layout use ("22", "42", ...). */
    val category: String get() = type
    /** The size kind the editor list's spacing reads (the same "<width><height>"). */
    val kind: String get() = type
    val widgetId: Int get() = id
    val configData: String get() = configJson ?: ""

    fun getDefaultConfigJson(): String = defaultConfigJson.takeUnless { it.isNullOrEmpty() } ?: (configJson ?: "")

    /** The saved configuration parsed as [clazz], or null when none is saved or it does not parse. */
    fun <T> getConfig(clazz: Class<T>): T? {
        val json = configJson
        if (json.isNullOrEmpty()) return null
        return try {
            GsonUtils.fromJson(json, clazz)
        } catch (e: Exception) {
            null
        }
    }

    fun <T> parseConfig(clazz: Class<T>): T? = getConfig(clazz)
    fun <T> readConfig(clazz: Class<T>): T? = getConfig(clazz)
    fun <T> getBean(clazz: Class<T>): T? = getConfig(clazz)
    fun <T> getCustomConfig(clazz: Class<T>): T? = getConfig(clazz)
}
