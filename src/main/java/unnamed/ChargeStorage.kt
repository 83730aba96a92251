package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils

/** Key-value store of the charging, sound and ringtone settings (SharedPreferences; beans as JSON). */
object ChargeStorage {
    private const val PREFS = "charge_storage"
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        appContext = context.applicationContext ?: context
    }

    private fun prefs(): SharedPreferences =
        (appContext ?: AppBuildConfig2.getContext()).getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    @JvmStatic
    fun put(key: String, value: String?) = putString(key, value)

    @JvmStatic
    fun get(key: String, default: String): String = getString(key, default)

    @JvmStatic
    fun putString(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = prefs().getString(key, default) ?: default

    @JvmStatic
    fun putInt(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = -1): Int = prefs().getInt(key, default)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = prefs().getBoolean(key, default)

    @JvmStatic
    fun remove(key: String) = prefs().edit().remove(key).apply()

    @JvmStatic
    fun putBean(key: String, bean: Any?) = putString(key, if (bean == null) null else GsonUtils.toJson(bean))

    @JvmStatic
    fun <T> getBean(key: String, clazz: Class<T>): T? {
        val json = getString(key)
        if (json.isEmpty()) return null
        return try {
            GsonUtils.fromJson(json, clazz)
        } catch (_: Exception) {
            null
        }
    }
}
