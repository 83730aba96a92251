package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ApplicationInfo
import java.lang.ref.WeakReference

/**
 * The app's build and server settings, set once from MainApplication.initHttpConfig with the application and its
 * [HttpConfigBuilder]: context, channel, app key, version, debug state and the base URL the network client uses.
 */
object AppBuildConfig2 {
    private var app: Application? = null
    private var config: HttpConfigBuilder = HttpConfigBuilder.VersionInfo().build()
    private var focusedActivity: WeakReference<Activity>? = null

    @JvmStatic
    fun init(application: Application, httpConfig: HttpConfigBuilder) {
        app = application
        config = httpConfig
    }

    private fun requireApp(): Application =
        app ?: throw IllegalStateException("AppBuildConfig2.init has not been called")

    @JvmStatic
    fun getApplication(): Application = requireApp()

    @JvmStatic
    fun application(): Application = requireApp()

    val context: Context
        @JvmName("contextValue") get() = requireApp()

    @JvmStatic
    fun getContext(): Context = requireApp()

    @JvmStatic
    fun appContext(): Context = requireApp().applicationContext ?: requireApp()

    /** The channel the build was configured with. */
    val channel: String
        @JvmName("channelValue") get() = config.channel

    @JvmStatic
    fun channel(): String = config.channel

    @JvmStatic
    fun getChannel(): String? = config.channel

    @JvmStatic
    fun getChannelCode(): String = config.channel

    /** No separate sub-channel is configured: it is the channel. */
    @JvmStatic
    fun getSubChannel(): String = config.channel

    @JvmStatic
    fun getAppKey(): String = config.appKey

    @JvmStatic
    fun getAppId(): String = config.appId

    @JvmStatic
    fun getPlatform(): Int = config.platform

    @JvmStatic
    fun getBaseUrl(): String = config.baseUrl

    /** The signed-in user's id as stored on this device; empty until one is stored. */
    @JvmStatic
    fun getUserId(): String {
        val a = app ?: return ""
        return a.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_USER_ID, "") ?: ""
    }

    @JvmStatic
    fun getAppVersion(): String {
        val a = app ?: return ""
        return try {
            a.packageManager.getPackageInfo(a.packageName, 0).versionName ?: ""
        } catch (e: Exception) {
            ""
        }
    }

    /** A debuggable build. */
    @JvmStatic
    fun isDebug(): Boolean {
        val a = app ?: return false
        return (a.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
    }

    @JvmStatic
    fun isDebugMode(): Boolean = isDebug()

    /** Remembers the activity that last gained window focus. */
    @JvmStatic
    fun applyWindowFocus(activity: Activity) {
        focusedActivity = WeakReference(activity)
    }

    @JvmStatic
    fun getFocusedActivity(): Activity? = focusedActivity?.get()

    private const val PREFS = "app_build_config"
    private const val KEY_USER_ID = "user_id"

    /** Build switches read by the request body and the web views. */
    object ConfigHolder {
        @JvmStatic
        val isDebug: Boolean
            get() = AppBuildConfig2.isDebug()

        /** Request bodies go out unencoded only in debuggable builds. */
        @JvmStatic
        fun isPlainRequest(): Boolean = AppBuildConfig2.isDebug()
    }
}
