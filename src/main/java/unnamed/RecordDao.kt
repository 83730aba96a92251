package unnamed

import androidx.room.Dao
import androidx.room.Query

/**
 * DAO of the widget configurations (WidgetInfo). The abstract members are the ones the checked-in RecordDaoImpl
 * implements (their SQL lives there); the open ones are what the callers use, built on them.
 */
@Dao
abstract class RecordDao : BaseDao<WidgetInfo>() {
    abstract fun getRecordById(id: Int): WidgetInfo?
    abstract fun findByNames(names: List<String>): List<WidgetInfo>
    abstract fun findRecordById(id: Int): WidgetInfo?
    abstract fun deleteById(id: Int)
    abstract fun findAllByName(name: String): List<WidgetInfo>
    abstract fun findFirstByName(name: String): WidgetInfo?
    abstract fun findAllByTag(tag: String): List<WidgetInfo>
    abstract fun getAll(): List<WidgetInfo>
    abstract fun updateNameById(id: Int, newName: String)

    open fun findById(id: Int): WidgetInfo? = findRecordById(id)

    open fun queryById(id: Int): WidgetInfo? = findRecordById(id)

    /** The configurations whose style code is one of [codes]. */
    open fun findByIds(codes: List<String>): List<WidgetInfo> = getAll().filter { codes.contains(it.getWidgetCode()) }

    /** The configurations of style [code]. */
    open fun queryByCode(code: String): List<WidgetInfo> = getAll().filter { it.getWidgetCode() == code }

    /** The configurations whose style code starts with [prefix] (a style family, e.g. its sizes). */
    open fun queryByCodePrefix(prefix: String): List<WidgetInfo> = getAll().filter { it.getWidgetCode().startsWith(prefix) }

    /** A saved configuration of the same style with the same settings as [config], or null. */
    open fun findSimilar(config: WidgetInfo): WidgetInfo? =
        getAll().firstOrNull { it.getWidgetCode() == config.getWidgetCode() && (it.configJson ?: "") == (config.configJson ?: "") }

    /** Saves [value] as the configuration JSON of widget configuration [id]. */
    open fun insertWidget(id: Int, value: String) {
        val info = findRecordById(id) ?: return
        info.configJson = value
        update(info)
    }
}
