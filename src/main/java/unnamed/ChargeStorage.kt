/*
 * Keeps all values in one private SharedPreferences file, and every accessor goes through store(),
 * which opens that file from AppBuildConfig2's context if init has not run. Writes use apply, so
 * the value in memory changes at once and the disk write follows later. Getters return the default
 * for an absent key. put and get choose the typed call from the value's runtime type, and beans
 * are stored as JSON text.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.blankj.utilcode.util.GsonUtils

/** The app's small key-value store (charge animation, sounds, user material), over SharedPreferences. */
object ChargeStorage {
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        // The application context keeps the preferences from holding on to an activity.
        prefs = context.applicationContext.getSharedPreferences(StringCipher.decrypt("") + "charge_storage",
            Context.MODE_PRIVATE)
    }

    private fun store(): SharedPreferences {
        return prefs ?: run {
            init(AppBuildConfig2.getContext())
            // init has just set prefs, so the assertion holds.
            prefs!!
        }
    }

    @JvmStatic
    fun putString(key: String, value: String?) = store().edit().putString(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getString(key: String, default: String = ""): String = store().getString(key, default) ?: default

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = store().edit().putBoolean(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, default: Boolean = false): Boolean = store().getBoolean(key, default)

    @JvmStatic
    fun putInt(key: String, value: Int) = store().edit().putInt(key, value).apply()

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = store().getInt(key, default)

    /** Stores a String, Boolean, Int, Long or Float under [key] (anything else as its text). */
    @JvmStatic
    fun put(key: String, value: Any?) {
        val editor = store().edit()
        when (value) {
            // Null removes the key; a Double such as 2.5 reaches the last branch and is stored as
            // the text "2.5".
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    /** Reads what [put] stored under [key], of the type of [default]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T> get(key: String, default: T): T {
        val s = store()
        // An absent key returns default itself, even a null one.
        if (!s.contains(key)) return default
        // A default of 0 reads with getInt; a null or other default returns the raw stored object.
        return when (default) {
            is String -> s.getString(key, default)
            is Boolean -> s.getBoolean(key, default)
            is Int -> s.getInt(key, default)
            is Long -> s.getLong(key, default)
            is Float -> s.getFloat(key, default)
            else -> s.all[key]
        } as T? ?: default
    }

    /** Stores [bean] as JSON. */
    @JvmStatic
    fun putBean(key: String, bean: Any?) = putString(key, if (bean == null) null else GsonUtils.toJson(bean))

    @JvmStatic
    fun <T> getBean(key: String, type: Class<T>): T? {
        val json = getString(key)
        // An empty string (nothing stored) or JSON that fails to parse both give null.
        if (json.isEmpty()) return null
        return try {
            GsonUtils.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun remove(key: String) = store().edit().remove(key).apply()
}
