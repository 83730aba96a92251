/*
 * Keeps the decoration settings in one private preferences file, opened through the context from
 * init or, before init, the build config's application. Stored values are read from and written to
 * that file on each access, with asynchronous writes. The many Java-facing aliases funnel into a
 * few members: progress setters into decorateProgress, permission checks into the accessibility
 * lookup, permission requests into the settings page or the overlay request, and wallpaper savers
 * into saveWallpaper.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.provider.Settings
import android.text.TextUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.PermissionUtils

/**
 * The settings of the chat-app decoration (a wallpaper shown over WeChat / QQ): which apps, the opacity (progress
 * 0..100), the chosen wallpaper, and the permissions it needs (the app's accessibility service, drawing over other
 * apps). Kept in SharedPreferences.
 */
object AppPrefs {
    private const val PREFS = "app_prefs_decorate"
    private const val KEY_WX = "wx_checked"
    private const val KEY_QQ = "qq_checked"
    private const val KEY_PROGRESS = "progress"
    private const val KEY_WALLPAPER = "wallpaper"
    private const val KEY_FLOAT = "float_enabled"
    private const val KEY_ACCESSIBLE = "accessible_enabled"
    private const val KEY_LAST_PACKAGE = "last_package"
    private const val KEY_ALL_GRANTED = "all_granted"
    /**
     * Stores the System.currentTimeMillis() time of the last trip to the accessibility settings.
     */
    private const val KEY_ACCESSIBILITY_REQUESTED = "accessibility_requested_at"
    /**
     * Opacity used when no progress was ever saved: 50 gives windowAlpha 0.5.
     */
    private const val DEFAULT_PROGRESS = 50
    /**
     * Full class name matched against the system's enabled-services list, whose entries have the
     * form package/class.
     */
    private const val ACCESSIBILITY_SERVICE =
        "com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService"

    /**
     * Null until init runs; prefs() then falls back to AppBuildConfig2, which throws if that
     * object was not initialised either.
     */
    private var appContext: Context? = null

    @JvmStatic
    fun init(context: Context) {
        // Keeps the application context so a passed activity is not held.
        appContext = context.applicationContext ?: context
    }

    /**
     * Looked up on each call; Android caches SharedPreferences per name, so the calls share one
     * instance.
     */
    private fun prefs(): SharedPreferences {
        val c = appContext ?: AppBuildConfig2.getContext()
        return c.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
    }

    // ---- chosen apps

    var isWxChecked: Boolean
        /**
         * Renamed on the JVM because the property's default setter name would clash with the
         * explicit setWxChecked function below; the same holds for the QQ pair.
         */
        @JvmName("isWxCheckedValue") get() = prefs().getBoolean(KEY_WX, false)
        @JvmName("setWxCheckedValue") set(value) = prefs().edit().putBoolean(KEY_WX, value).apply()

    var isQqChecked: Boolean
        @JvmName("isQqCheckedValue") get() = prefs().getBoolean(KEY_QQ, false)
        @JvmName("setQqCheckedValue") set(value) = prefs().edit().putBoolean(KEY_QQ, value).apply()

    @JvmStatic
    fun getWxChecked(): Boolean = isWxChecked

    @JvmStatic
    fun setWxChecked(checked: Boolean) {
        isWxChecked = checked
    }

    @JvmStatic
    fun getQqChecked(): Boolean = isQqChecked

    @JvmStatic
    fun setQqChecked(checked: Boolean) {
        isQqChecked = checked
    }

    // ---- opacity

    var decorateProgress: Int
        get() = prefs().getInt(KEY_PROGRESS, DEFAULT_PROGRESS)
        set(value) = prefs().edit().putInt(KEY_PROGRESS, value.coerceIn(0, 100)).apply()

    @JvmStatic
    fun getProgress(): Int = decorateProgress

    @JvmStatic
    fun getSavedProgress(): Int = decorateProgress

    /**
     * Like setDecorateType and setWallpaperAlpha, clamps through decorateProgress: saving 130
     * stores 100, and -5 stores 0.
     */
    @JvmStatic
    fun saveProgress(progress: Int) {
        decorateProgress = progress
    }

    @JvmStatic
    fun setDecorateType(progress: Int) {
        decorateProgress = progress
    }

    @JvmStatic
    fun setWallpaperAlpha(progress: Int) {
        decorateProgress = progress
    }

    /** The overlay's alpha, from the saved progress. */
    val windowAlpha: Float
        get() = decorateProgress / 100f

    // ---- wallpaper

    /**
     * The wallpaper chosen for the decoration read back as [type], or null. (The `currentWallpaper` property that
     * DecorateService reads needs WallPaperBean, which does not compile yet; it is to be added on this.)
     */
    @JvmStatic
    fun <T> currentWallpaper(type: Class<T>): T? {
        val json = prefs().getString(KEY_WALLPAPER, null) ?: return null
        return try {
            // Malformed or mismatched JSON throws and becomes null, the same result as no stored
            // wallpaper.
            GsonUtils.fromJson(json, type)
        } catch (e: Exception) {
            null
        }
    }

    /** The wallpaper chosen for the decoration, or null (read by DecorateService). */
    val currentWallpaper: com.dalritro.pipi.wallpaper.home.bean.WallPaperBean?
        get() = currentWallpaper(com.dalritro.pipi.wallpaper.home.bean.WallPaperBean::class.java)

    /** Stores the wallpaper (a WallPaperBean) chosen for the decoration. */
    @JvmStatic
    fun saveWallpaper(context: Context, bean: Any?) {
        // Binds the context first so the write works even without an earlier init.
        init(context)
        if (bean == null) {
            // A null bean clears the choice instead of storing the JSON text null.
            prefs().edit().remove(KEY_WALLPAPER).apply()
        } else {
            prefs().edit().putString(KEY_WALLPAPER, GsonUtils.toJson(bean)).apply()
        }
    }

    @JvmStatic
    fun saveDecorateWallpaper(context: Context, bean: Any?) = saveWallpaper(context, bean)

    @JvmStatic
    fun applyWallpaper(context: Context, bean: Any?) = saveWallpaper(context, bean)

    @JvmStatic
    fun setFloatEnabled(enabled: Boolean) = prefs().edit().putBoolean(KEY_FLOAT, enabled).apply()

    @JvmStatic
    fun setAccessibleEnabled(enabled: Boolean) = prefs().edit().putBoolean(KEY_ACCESSIBLE, enabled).apply()

    /**
     * A null name is stored as an empty string rather than removing the key.
     */
    @JvmStatic
    fun setLastPackageName(packageName: String?) =
        prefs().edit().putString(KEY_LAST_PACKAGE, packageName ?: "").apply()

    // ---- permissions

    /** Whether the app's accessibility service is switched on in the system settings. */
    @JvmStatic
    fun isAccessibilityEnabled(context: Context): Boolean {
        // A failed read of the secure setting counts as not enabled.
        val enabled = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES)
        } catch (e: Exception) {
            null
        }
        if (TextUtils.isEmpty(enabled)) return false
        val pkg = context.packageName
        // The setting is a colon-separated list; one entry matching any of three forms is enough:
        // this package with the full class name, this package with the dot-prefixed short name, or
        // any package ending in the full class name.
        return enabled!!.split(':').any {
            it.equals("$pkg/$ACCESSIBILITY_SERVICE", ignoreCase = true) ||
                it.equals("$pkg/.decorate.DecorateAccessibilityService", ignoreCase = true) ||
                it.endsWith("/$ACCESSIBILITY_SERVICE", ignoreCase = true)
        }
    }

    /**
     * These four aliases answer with the accessibility check alone; overlay permission is checked
     * only by isOverlayGranted.
     */
    @JvmStatic
    fun isAccessibilityGranted(context: Context): Boolean = isAccessibilityEnabled(context)

    @JvmStatic
    fun isPermissionGranted(context: Context): Boolean = isAccessibilityEnabled(context)

    @JvmStatic
    fun isAdPermissionGranted(context: Context): Boolean = isAccessibilityEnabled(context)

    @JvmStatic
    fun canApplyDecorate(context: Context): Boolean = isAccessibilityEnabled(context)

    /** Whether the app may draw over other apps. */
    @JvmStatic
    fun isOverlayGranted(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    /** Opens the system's accessibility settings. */
    @JvmStatic
    fun openAccessibilitySettings(context: Context) {
        val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
        // Starting an activity from a non-activity context needs a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            // A device without this settings screen makes startActivity throw; the failure is
            // logged instead.
            context.startActivity(intent)
        } catch (e: Exception) {
            android.util.Log.w("AppPrefs", "accessibility settings not opened: " + e.message)
        }
    }

    @JvmStatic
    fun requestAccessibility(context: Context) = openAccessibilitySettings(context)

    @JvmStatic
    fun requestPermission(context: Context) = openAccessibilitySettings(context)

    @JvmStatic
    fun requestAdPermission(context: Context) = openAccessibilitySettings(context)

    /** Notes that the user was sent to the accessibility settings. */
    @JvmStatic
    fun markAccessibilityRequested(context: Context) {
        init(context)
        // Writes the current time in milliseconds.
        prefs().edit().putLong(KEY_ACCESSIBILITY_REQUESTED, System.currentTimeMillis()).apply()
    }

    /** Asks for drawing over other apps; [callback] hears 1 when granted, 0 when denied. */
    @JvmStatic
    fun requestOverlayPermission(activity: Activity, callback: Callback2<Int>?) {
        // Already granted, or below Marshmallow where no grant exists, reports 1 at once without a
        // request.
        if (isOverlayGranted(activity)) {
            callback?.call(1)
            return
        }
        // The activity argument is not passed on; utilcode starts the request and the result
        // arrives through one of the callbacks below.
        PermissionUtils.requestDrawOverlays(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                callback?.call(1)
            }

            override fun onDenied() {
                callback?.call(0)
            }
        })
    }

    /**
     * Here the decoration permission is only the overlay permission; accessibility goes through
     * openAccessibilitySettings.
     */
    @JvmStatic
    fun requestDecoratePermission(activity: Activity, callback: Callback2<Int>?) =
        requestOverlayPermission(activity, callback)

    /**
     * Stores a flag only and checks no permission; resetGrantedState clears it.
     */
    @JvmStatic
    fun markAllGranted() = prefs().edit().putBoolean(KEY_ALL_GRANTED, true).apply()

    @JvmStatic
    fun resetGrantedState() = prefs().edit().putBoolean(KEY_ALL_GRANTED, false).apply()
}
