/*
 * Starts the Sensors Analytics SDK once and wires up its callbacks. initialize checks a feature
 * gate and the initialized flag, then starts the SDK with the debug or release server URL. After
 * that it identifies the user, sets a one-time profile and the super properties, and installs an
 * event listener and a track callback. The track callback sends device info over OkHttp at most
 * once per day of the year, keeping that day in BitmapStore.prefs, and posts delayed flushes on
 * the main looper. Every helper uses SensorsDataAPI.sharedInstance(), so each one must run after
 * startWithConfigOptions.
 */
package unnamed

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import unnamed.AESUtils
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.DeviceInformation
import com.dalritro.pipi.wallpaper.base.AppManager
import com.sensorsdata.analytics.android.sdk.SAConfigOptions
import com.sensorsdata.analytics.android.sdk.SensorsAnalyticsAutoTrackEventType
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataTrackEventCallBack
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import java.io.IOException
import java.util.Calendar
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject

/**
 * 神策数据统计（Sensors Analytics）初始化器
 */
object SensorsAnalyticsInitializer {

    /**
     * These values are decoded once, when the object is first used.
     */
    private val releaseServerUrl = StringCipher.decrypt("")
    private val debugServerUrl = StringCipher.decrypt("")
    private val profileFlagKey = StringCipher.decrypt("")
    /**
     * This is set to true before the SDK starts, so a second initialize call returns early even if
     * startup throws.
     */
    private var initialized = false

    // 触发统计屏幕加载事件
    private fun trackFragmentView() {
        // SDK exceptions are printed and swallowed, so initialize still goes on to
        // trackInstallation.
        try {
            SensorsDataAPI.sharedInstance().trackFragmentAppViewScreen()
        } catch (e: Exception) {
            e.printStackTrace();
        }

    }

    // 上传设备信息
    private fun sendDeviceInfo() {
        // The query starts with a debug or release prefix, then adds the AES-encrypted device id
        // and the user id.
        val needParams = StringBuffer()
        if (AppBuildConfig.ConfigHolder.isDebug()) {
            needParams.append(StringCipher.decrypt(""))
        } else {
            needParams.append(StringCipher.decrypt(""))
        }
        needParams.append(StringCipher.decrypt(""))
            .append(StringCipher.decrypt(""))
            .append(AESUtils.encrypt(DeviceInformation.instance.deviceId))
            .append(StringCipher.decrypt(""))
            .append(AppBuildConfig.ConfigHolder.userId())
        // Each upload builds a new OkHttpClient. The request is stamped with the current time in
        // milliseconds and sent with enqueue, so the callbacks run off the caller's thread.
        OkHttpClient.Builder().build().newCall(RequestBuilder(System.currentTimeMillis().toString()).buildRequest(needParams.toString()))
            .enqueue(object : Callback {
                // A failure is only logged. There is no retry, and the day is already stored, so
                // nothing is sent again that day.
                override fun onFailure(call : Call, e : IOException) {
                    LogSink.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
                }

                // Only the response code and message are logged.
                override fun onResponse(call : Call, response : Response) {
                    LogSink.log(StringCipher.decrypt(""), StringCipher.decrypt("") + response.code
                        .toString() + StringCipher.decrypt("") + response.message + "}")

                }
            })
    }

    // 设置用户 profile
    private fun setProfileOnce() {
        // The default of true makes the first run send the profile. The flag is written as false
        // before sending, so later runs skip this even if profileSetOnce did not take effect.
        if (BitmapStore.prefs.getBoolean(profileFlagKey, true)) {
            BitmapStore.prefs.put(profileFlagKey, false)
            val userProperties = JSONObject()
            userProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.userId())
            userProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.channel())
            userProperties.put(StringCipher.decrypt(""), AppUtils.getAppName())
            // The version code is stored twice: once as text here and once as a number on the next
            // line.
            userProperties.put(StringCipher.decrypt(""), AppUtils.getAppVersionCode().toString())
            userProperties.put(StringCipher.decrypt(""), AppUtils.getAppVersionCode())
            userProperties.put(StringCipher.decrypt(""), StringCipher.decrypt(""))
            SensorsDataAPI.sharedInstance().profileSetOnce(userProperties)
        }
    }

    // 构建设备唯一标识
    private fun buildDistinctId(): String {
        val stringBuffer = StringBuffer()
        // If the transformed user id is empty, the id is the raw user id, a separator, then the
        // device id. Otherwise the transformed id is joined straight to the device id. For
        // example, "abc" and device "d1" give "abcd1".
        if (TextUtils.isEmpty(AppManager.transformString(AppBuildConfig.ConfigHolder.userId()))) {
            stringBuffer.append(AppBuildConfig.ConfigHolder.userId())
            stringBuffer.append(StringCipher.decrypt(""))
            stringBuffer.append(DeviceInformation.instance.deviceId)
        } else {
            stringBuffer.append(AppManager.transformString(AppBuildConfig.ConfigHolder.userId()))
            stringBuffer.append(DeviceInformation.instance.deviceId)
        }
        return stringBuffer.toString()
    }

    // 设置基础属性
    private fun registerBaseProperties() {
        // Super properties are attached to every later event. Channel and user id are each put
        // under two keys, along with a fixed value of 203.
        val baseProperties = JSONObject()
        baseProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.userId())
        baseProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.channel())
        baseProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.appKey())
        baseProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.channel())
        baseProperties.put(StringCipher.decrypt(""), false)
        baseProperties.put(StringCipher.decrypt(""), AppBuildConfig.ConfigHolder.userId())
        baseProperties.put(StringCipher.decrypt(""), AppUtils.getAppVersionCode().toString())
        baseProperties.put(StringCipher.decrypt(""), AppUtils.getAppVersionCode())
        baseProperties.put(StringCipher.decrypt(""), 203)

        // This goes through the public registerSuperProperties2, which other code can also call to
        // add properties.
        registerSuperProperties2(baseProperties)
    }

    // 事件监听
    private fun registerEventListener() {
        SensorsDataAPI.sharedInstance().addEventListener(object : SAEventListener {
            override fun trackEvent(jsonObject: JSONObject?) {
                if (jsonObject != null) {
                    // optString returns an empty string, not null, when the key is missing. The
                    // null check is therefore always true, and the contains test is
                    // case-sensitive.
                    val event: String? = jsonObject.optString(StringCipher.decrypt(""))
                    if (event != null && event.contains(StringCipher.decrypt(""), false)) {
                        // 命中指定事件后延迟 1 秒刷新上报
                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 1000)
                    }
                }
            }

            // The remaining listener callbacks do nothing.
            override fun login() {

            }

            override fun resetAnonymousId() {

            }

            override fun logout() {

            }

            override fun identify() {

            }

        })
    }

    // 用户识别
    private fun identifyUser() {
        SensorsDataAPI.sharedInstance().identify(buildDistinctId())
    }

    // 注册事件回调
    private fun registerTrackEventCallback() {
        SensorsDataAPI.sharedInstance().setTrackEventCallBack(object : SensorsDataTrackEventCallBack {
            override fun onTrackEvent(eventName: String?, eventProperties: JSONObject?): Boolean {
                // Only two event names trigger the device-info upload. All other events pass
                // straight through.
                if ((eventName != null && eventName == StringCipher.decrypt("")) || (eventName != null && eventName == StringCipher.decrypt(""))) {
                    val calendar = Calendar.getInstance()
                    // DAY_OF_YEAR runs from 1 to 366 and ignores the year. The same day number in
                    // a later year counts as already sent. The stored default of 0 never matches,
                    // so the first run always sends.
                    val day = calendar.get(Calendar.DAY_OF_YEAR)
                    // 同一天内只上报一次设备信息
                    if (day == BitmapStore.prefs.getInt(StringCipher.decrypt(""), 0)) {
                        // Both branches return true, so this callback never drops an event.
                        return true
                    } else {
                        // The day is stored before the upload, so a failed upload is not retried
                        // until the next day number.
                        BitmapStore.prefs.put(StringCipher.decrypt(""), Calendar.getInstance().get(Calendar.DAY_OF_YEAR))
                        sendDeviceInfo()
                        // Flushes 300 ms after the upload is enqueued.
                        Handler(Looper.getMainLooper()).postDelayed({
                            SensorsDataAPI.sharedInstance().flush()
                        }, 300)
                    }
                }
                return true
            }

        })
    }

    fun registerSuperProperties2(superProperties : JSONObject) {
        SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
    }

    // 初始化 神策数据统计
    fun initialize(context: Context) {
        // The gate is checked before the flag, so a disabled call does not mark the object as
        // initialized.
        if (!AppFeatures.isAnalyticsEnabled()) {
            return
        }
        if (initialized) return
        initialized = true
        // Debug builds report to debugServerUrl and release builds to releaseServerUrl.
        val options = SAConfigOptions(if (AppBuildConfig.ConfigHolder.isDebug()) debugServerUrl else releaseServerUrl)
        options.enableHeatMap(true)
        // The auto-track types are bit flags combined with or, covering app start, screen view and
        // app end.
        options.setAutoTrackEventType(SensorsAnalyticsAutoTrackEventType.APP_START or SensorsAnalyticsAutoTrackEventType.APP_VIEW_SCREEN or SensorsAnalyticsAutoTrackEventType.APP_END)
                .enableLog(AppBuildConfig.ConfigHolder.isDebug())

        // This must come before the helpers below, because they all call sharedInstance.
        SensorsDataAPI.startWithConfigOptions(context, options)

        // 识别用户
        identifyUser()
        // 设置是否开启控制台日志打印
        SensorsDataAPI.sharedInstance().enableLog(AppBuildConfig.ConfigHolder.isDebug())
        // 设置用户Profile
        setProfileOnce()
        // 注册 App 基本属性
        registerBaseProperties()
        // 注册事件监听
        registerEventListener()
        // 注册事件回调
        registerTrackEventCallback()
        // 触发页面浏览事件
        trackFragmentView()
        // Runs on every initialize call that gets past both guards.
        SensorsDataAPI.sharedInstance().trackInstallation(StringCipher.decrypt(""));
    }

}
