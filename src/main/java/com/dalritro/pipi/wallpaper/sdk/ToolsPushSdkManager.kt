/*
 * Sets up the push SDK when the app starts, and helps the user reach the app's notification
 * settings. initSdk configures the SDK in a fixed order and registers scene listeners. Each
 * listener posts a notification on one of three numeric channel ids. A remote-config callback
 * later replaces the trigger intervals through setSceneTriggerThresholds. The settings helpers
 * build an ordered list of intents (a channel or app notification screen, then vendor-specific
 * components chosen by manufacturer or brand, then the app details page) and start the first one
 * that resolves. The permission checks read system state on each call and keep no state of their
 * own.
 */
package com.dalritro.pipi.wallpaper.sdk

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import com.xm.tools_push_sdk.api.NotificationClickData
import com.xm.tools_push_sdk.api.NotificationClickListener
import com.xm.tools_push_sdk.api.SceneTriggerConfig
import com.xm.tools_push_sdk.api.SceneType
import com.xm.tools_push_sdk.api.SdkConfig
import com.xm.tools_push_sdk.api.ToolsPushSdk
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.appconfig.AppConfigMgr
import java.util.Locale
import unnamed.AppBuildConfig2
import unnamed.CollectionUtils
import unnamed.PushNotificationTracker
import unnamed.StringCipher

/**
 * tools-push-sdk 推送SDK管理器
 * 负责SDK的初始化和配置
 */
object ToolsPushSdkManager {

    /**
     * Deciphered once, when the object initialises. canPostNotifications, isChannelHighImportance
     * and launchNotificationSettings all look up this one channel, so their answers only reflect
     * the channel whose id this string holds.
     */
    private val NOTIFICATION_CHANNEL_ID = StringCipher.decrypt("")
    
    /**
     * Numeric channel ids passed to ToolsPushSdk.sendNotification: the unlock scene posts on the
     * persistent id, power connection on the normal id and the background scene on the background
     * id.
     */
    private const val NOTIFICATION_CHANNEL_PERSISTENT = 9002

    private const val NOTIFICATION_CHANNEL_NORMAL = 9007

    private const val NOTIFICATION_CHANNEL_BACKGROUND = 9001
    
    /**
     * Builds an explicit intent for the component pkg2/cls. Here pkg is the app's own package and
     * pkg2 is the target package. The app package goes under four ciphered extra keys and the app
     * uid under a fifth, so screens that read different key names all receive it.
     */
    private fun createComponentIntent(
        pkg: String,
        context: Context,
        pkg2: String,
        cls: String,
    ): Intent {
        val intent = Intent()
        intent.component = ComponentName(pkg2, cls)
        intent.putExtra(StringCipher.decrypt(""), pkg)
        intent.putExtra(StringCipher.decrypt(""), pkg)
        intent.putExtra(StringCipher.decrypt(""), pkg)
        intent.putExtra(StringCipher.decrypt(""), pkg)
        intent.putExtra(StringCipher.decrypt(""), context.applicationInfo.uid)
        return intent
    }

    /**
     * Matches the lowercased manufacturer and brand against ciphered substrings. Branches are
     * tested in order, and only the first match adds its two candidates, so a device matching two
     * branches gets only the earlier pair. A device matching none yields an empty list, which
     * callers simply concatenate.
     */
    private fun buildIntentCandidates(context: Context): List<Intent> {
        val packageName = context.packageName
        val lowerCase = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val lowerCase2 = Build.BRAND.lowercase(Locale.ROOT)
        val candidates = ArrayList<Intent>()

        if (lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))) {
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
        } else if (lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))) {
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
        } else if (lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) || lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))) {
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
            // This second candidate carries the package name under one more extra key than
            // createComponentIntent sets.
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")).apply { putExtra(StringCipher.decrypt(""), packageName) })
        } else if (lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) || lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) || lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))) {
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
        } else if (lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) || lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))) {
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
            candidates.add(createComponentIntent(packageName, context, StringCipher.decrypt(""), StringCipher.decrypt("")))
        }
        return candidates
    }

    /**
     * True when the manufacturer or brand contains any of three ciphered substrings. Together with
     * isRestrictedVendor, it decides whether launchNotificationSettings skips the channel-specific
     * screen.
     */
    private fun isHighRiskVendor(): Boolean {
        val lowerCase = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val lowerCase2 = Build.BRAND.lowercase(Locale.ROOT)
        return lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) ||
                lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) ||
                lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))
    }

    /**
     * Walks the candidates in list order and starts the first that resolves, returning true. False
     * means none resolved, or every one that resolved threw.
     */
    private fun tryStartIntents(context: Context, candidates: List<Intent>): Boolean {
        val packageManager: PackageManager = context.packageManager
        for (element in candidates) {
            runCatching {
                // A non-Activity context, such as the Application, can only start an activity as a
                // new task. The flag is added to the caller's intent object itself.
                if (context !is Activity) {
                    element.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Checking resolution first keeps a missing vendor screen from throwing
                // ActivityNotFoundException. runCatching still swallows other failures, such as
                // SecurityException, and the loop moves on to the next candidate.
                if (element.resolveActivity(packageManager) != null) {
                    context.startActivity(element)
                    return true
                }
            }
        }
        return false
    }

    /**
     * Order of preference: the app notification settings screen (Android 8.0 and later only), then
     * the vendor screens, then the app details page addressed by a package URI as the last resort.
     */
    fun openNotificationSettings(context: Context): Boolean {
        val candidates = ArrayList<Intent>()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            candidates.add(Intent(StringCipher.decrypt("")).apply {
                putExtra(StringCipher.decrypt(""), context.packageName)
            })
        }
        CollectionUtils.addAll(candidates, buildIntentCandidates(context))
        candidates.add(Intent(StringCipher.decrypt("")).apply {
            data = Uri.fromParts(StringCipher.decrypt(""), context.packageName, null)
        })
        return tryStartIntents(context, candidates)
    }

    private fun isRestrictedVendor(): Boolean {
        val lowerCase = Build.MANUFACTURER.lowercase(Locale.ROOT)
        val lowerCase2 = Build.BRAND.lowercase(Locale.ROOT)
        return lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt("")) ||
                lowerCase.contains(StringCipher.decrypt("")) || lowerCase2.contains(StringCipher.decrypt(""))
    }

    /**
     * On Android 8.0 and later, app notifications can be on while this channel is blocked. Only a
     * channel whose importance is IMPORTANCE_NONE returns false; a channel that does not exist
     * counts as allowed.
     */
    fun canPostNotifications(context: Context): Boolean {
        if (!areNotificationsEnabled2(context)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val nm = context.getSystemService(StringCipher.decrypt("")) as NotificationManager
        val channel = nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    /**
     * Unlike canPostNotifications, a missing channel returns false here. Below Android 8.0 there
     * are no channels, so enabled app notifications are enough.
     */
    fun isChannelHighImportance(context: Context): Boolean {
        if (!areNotificationsEnabled2(context)) return false
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true
        val nm = context.getSystemService(StringCipher.decrypt("")) as NotificationManager
        val channel = nm.getNotificationChannel(NOTIFICATION_CHANNEL_ID)
        return channel != null && channel.importance >= NotificationManager.IMPORTANCE_HIGH
    }

    /**
     * NotificationManagerCompat also answers on versions below Android 7.0, where
     * NotificationManager has no such method.
     */
    fun areNotificationsEnabled2(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }
    
    /**
     * Falls back to openNotificationSettings when app notifications are off, or when either vendor
     * check matches. Otherwise it tries the channel's own settings screen first, with the package
     * and channel id in ciphered extras, followed by the same chain that openNotificationSettings
     * builds.
     */
    fun launchNotificationSettings(context: Context): Boolean {
        if (!areNotificationsEnabled2(context)) return openNotificationSettings(context)
        if (isHighRiskVendor() || isRestrictedVendor()) return openNotificationSettings(context)
        val candidates = ArrayList<Intent>()
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= Build.VERSION_CODES.O) {
            candidates.add(Intent(StringCipher.decrypt("")).apply {
                putExtra(StringCipher.decrypt(""), context.packageName)
                putExtra(StringCipher.decrypt(""), NOTIFICATION_CHANNEL_ID)
            })
        }
        if (sdk >= Build.VERSION_CODES.O) {
            candidates.add(Intent(StringCipher.decrypt("")).apply {
                putExtra(StringCipher.decrypt(""), context.packageName)
            })
        }
        CollectionUtils.addAll(candidates, buildIntentCandidates(context))
        candidates.add(Intent(StringCipher.decrypt("")).apply {
            data = Uri.fromParts(StringCipher.decrypt(""), context.packageName, null)
        })
        return tryStartIntents(context, candidates)
    }
    
    /**
     * 初始化推送SDK
     */
    fun initSdk(application: Application) {
        // Read once at init. The listener lambdas capture these values, so notification titles and
        // bodies keep the strings resolved at this moment.
        val appName = application.getString(R.string.app_name)
        val quickMessages = application.resources.getStringArray(R.array.tools_push_quick_notification_messages).toList()
        
        // The calls run against the SDK object in the numbered order of the comments: init first,
        // then the tracker, listeners and configuration.
        ToolsPushSdk.apply {
            // 1. 初始化SDK
            init(
                context = application,
                config = SdkConfig(
                    R.mipmap.icon,
                    null,
                    AppBuildConfig2.getAppKey()
                )
            )
            
            // 2. 注册埋点回调
            registerTracker(PushNotificationTracker)
            
            // 3. 注册点击监听器
            registerClickListener(object : NotificationClickListener {
                // Both click callbacks are empty, so the app adds no handling of its own when
                // either kind of notification is clicked.
                override fun onPersistentNotificationClick(data: NotificationClickData) {
                    // 常驻通知点击事件
                }
                
                override fun onNormalNotificationClick(data: NotificationClickData) {
                    // 普通通知点击事件
                }
            })
            
            // 4. 设置快速通知消息列表
            setQuickNotificationMessages(quickMessages)
            
            // 5. 设置场景触发配置（使用默认配置）
            val defaultConfig = SceneTriggerConfig(
                enableBackground = true,
                enableScreenUnlock = true,
                screenUnlockMinIntervalMinutes = 5,
                enablePowerConnection = true,
                enableCharging = true,
                chargingMinIntervalMinutes = 5,
                enableDischarging = false,
                enableAirplaneMode = false,
                enableWifiChange = false,
                enableShutdown = true
            )
            // These defaults equal what setSceneTriggerThresholds builds when given 5 and 5, so
            // the effective config only changes once remote values arrive with different numbers.
            setSceneTriggerConfig(defaultConfig)
            
            // 6. 设置快速通知配置
            setQuickNotificationConfig(minIntervalMinutes = 5)
            
            // 7. 设置勿扰配置（0点至6点）
            setDoNotDisturbConfig(
                enabled = true,
                startHour = 0,
                endHour = 6
            )
            
            // 8. 注册场景监听器
            setSceneTriggerListener(SceneType.BACKGROUND) { sceneType ->
                sendBackgroundNotification(appName, quickMessages, sceneType)
            }
            
            // Unlock and background scenes both pick a random quick message; they differ only in
            // the channel id they post on.
            setSceneTriggerListener(SceneType.SCREEN_UNLOCK) { sceneType ->
                sendScreenUnlockNotification(appName, quickMessages, sceneType)
            }
            
            // The power-connection scene uses a formatted battery message instead of the
            // quick-message list.
            setSceneTriggerListener(SceneType.POWER_CONNECTION) { sceneType ->
                sendPowerConnectionNotification(application, appName, sceneType)
            }
            
            // 9. 配置通知重试任务
            setNotificationRetryTaskEnabled(
                enabled = true,
                onlyInQuickNotificationTime = true,
                intervalHours = 1L,
                fetchIntervalMinutes = 15L
            )
            
            // 10. 获取应用配置
            AppConfigMgr.fetchSecondaryConfigs { configMap ->
                // 更新场景触发配置阈值
                val screenUnlockInterval = configMap[StringCipher.decrypt("")]?.fieldValue ?: 5
                // Each interval falls back to 5 minutes when its key is absent or its fieldValue
                // is null. Example: a map holding only the unlock key with value 10 gives
                // setSceneTriggerThresholds(10, 5). The callback runs whenever
                // fetchSecondaryConfigs delivers, which may be after initSdk returns.
                val chargingInterval = configMap[StringCipher.decrypt("")]?.fieldValue ?: 5
                setSceneTriggerThresholds(screenUnlockInterval, chargingInterval)
            }
        }
    }
    
    /**
     * 更新场景触发配置阈值
     * @param screenUnlockMinIntervalMinutes 屏幕解锁最小间隔（分钟）
     * @param chargingMinIntervalMinutes 充电最小间隔（分钟）
     */
    fun setSceneTriggerThresholds(
        screenUnlockMinIntervalMinutes: Int,
        chargingMinIntervalMinutes: Int
    ) {
        // Rebuilds the whole trigger config instead of patching two fields, so every enable flag
        // is reset to these values. A flag changed only in initSdk would be overwritten here once
        // remote config arrives.
        val config = SceneTriggerConfig(
            enableBackground = true,
            enableScreenUnlock = true,
            screenUnlockMinIntervalMinutes = screenUnlockMinIntervalMinutes,
            enablePowerConnection = true,
            enableCharging = true,
            chargingMinIntervalMinutes = chargingMinIntervalMinutes,
            enableDischarging = false,
            enableAirplaneMode = false,
            enableWifiChange = false,
            enableShutdown = true
        )
        ToolsPushSdk.setSceneTriggerConfig(config)
    }
    
    /**
     * 发送后台场景通知
     */
    private fun sendBackgroundNotification(
        appName: String,
        quickMessages: List<String>,
        sceneType: SceneType
    ) {
        // random() throws NoSuchElementException on an empty list, so the quick-message array
        // resource needs at least one entry.
        val randomMessage = quickMessages.random()
        ToolsPushSdk.sendNotification(
            channelId = NOTIFICATION_CHANNEL_BACKGROUND,
            title = appName,
            content = randomMessage
        )
    }
    
    /**
     * 发送解锁屏幕通知
     */
    private fun sendScreenUnlockNotification(
        appName: String,
        quickMessages: List<String>,
        sceneType: SceneType
    ) {
        // Same non-empty requirement as the background scene, but posts on the persistent channel
        // id.
        val randomMessage = quickMessages.random()
        ToolsPushSdk.sendNotification(
            channelId = NOTIFICATION_CHANNEL_PERSISTENT,
            title = appName,
            content = randomMessage
        )
    }
    
    /**
     * 发送连接电源通知
     */
    private fun sendPowerConnectionNotification(
        application: Application,
        appName: String,
        sceneType: SceneType
    ) {
        // 获取当前电量
        val batteryLevel = getBatteryPercent(application)
        // The battery percentage fills the format argument of the string resource; a failed read
        // passes 0.
        val message = application.getString(R.string.tools_push_power_connection_message, batteryLevel)
        ToolsPushSdk.sendNotification(
            channelId = NOTIFICATION_CHANNEL_NORMAL,
            title = appName,
            content = message
        )
    }

    /**
     * 获取电池电量百分比
     */
    private fun getBatteryPercent(context: Context): Int {
        // With a null receiver, registerReceiver registers nothing and only returns the current
        // sticky intent for the filter, or null. There is therefore nothing to unregister
        // afterwards.
        val batteryIntent = context.registerReceiver(
            null,
            IntentFilter(StringCipher.decrypt(""))
        )
        val level = batteryIntent?.getIntExtra(StringCipher.decrypt(""), -1) ?: -1
        val scale = batteryIntent?.getIntExtra(StringCipher.decrypt(""), -1) ?: -1
        // Example: level 45 with scale 100 gives 45, and level 3 with scale 4 gives 75; integer
        // division truncates. A missing level or a non-positive scale returns 0 instead of
        // dividing by zero.
        return if (level >= 0 && scale > 0) {
            (level * 100 / scale).toInt()
        } else {
            0
        }
    }
}
