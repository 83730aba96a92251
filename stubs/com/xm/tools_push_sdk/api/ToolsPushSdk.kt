// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves. It keeps the app's settings,
// hands scenes to the app's listeners (the screen-unlock trigger is registered at init) and posts the app's
// notifications through the platform's NotificationManager. It has no quick-notification content of its own:
// a quick notification reports failure.
package com.xm.tools_push_sdk.api

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.xm.tools_push_sdk.core.trigger.SceneTriggerManager
import com.xm.tools_push_sdk.core.trigger.ScreenUnlockTrigger

object ToolsPushSdk {
    private var tracker: ToolsPushTracker = object : ToolsPushTracker {}
    private var clickListener: NotificationClickListener? = null
    private var appContext: Context? = null
    private var sdkConfig: SdkConfig? = null
    private var quickMessages: List<String> = emptyList()
    private var quickMinIntervalMinutes = 0
    private var nextId = 1000

    fun init(context: Context, config: SdkConfig) {
        appContext = context.applicationContext
        sdkConfig = config
        ScreenUnlockTrigger.register(context)
        tracker.onInit(config)
    }

    fun getTracker(): ToolsPushTracker = tracker

    fun registerTracker(tracker: ToolsPushTracker) {
        this.tracker = tracker
        sdkConfig?.let { tracker.onInit(it) }
    }

    fun registerClickListener(listener: NotificationClickListener) {
        clickListener = listener
    }

    fun setQuickNotificationMessages(messages: List<String>) {
        quickMessages = messages
    }

    fun setSceneTriggerConfig(config: SceneTriggerConfig) = SceneTriggerManager.setConfig(config)

    fun setQuickNotificationConfig(minIntervalMinutes: Int) {
        quickMinIntervalMinutes = minIntervalMinutes
    }

    fun setDoNotDisturbConfig(enabled: Boolean, startHour: Int, endHour: Int) =
        unnamed.DoNotDisturbHelper.setQuietHours(enabled, startHour, endHour)

    fun setSceneTriggerListener(sceneType: SceneType, listener: (SceneType) -> Unit) =
        SceneTriggerManager.setListener(sceneType, listener)

    /** The SDK's retry of unsent notifications: it has no server here, so there is nothing to retry. */
    fun setNotificationRetryTaskEnabled(
        enabled: Boolean,
        onlyInQuickNotificationTime: Boolean,
        intervalHours: Long,
        fetchIntervalMinutes: Long
    ) {
    }

    fun sendQuickNotification(source: NotificationSource = NotificationSource.MANUAL): Boolean = false

    /** Posts a notification on channel [channelId] (the channel is made when missing); false when it cannot. */
    fun sendNotification(channelId: Int, title: String, content: String): Boolean {
        val context = appContext ?: return false
        val manager = NotificationManagerCompat.from(context)
        if (!manager.areNotificationsEnabled()) return false
        val channel = "tools_push_$channelId"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (nm.getNotificationChannel(channel) == null) {
                nm.createNotificationChannel(NotificationChannel(channel, title, NotificationManager.IMPORTANCE_DEFAULT))
            }
        }
        val launch: Intent? = sdkConfig?.clickActivity?.let { Intent(context, it) }
            ?: context.packageManager.getLaunchIntentForPackage(context.packageName)
        val builder = NotificationCompat.Builder(context, channel)
            .setSmallIcon(sdkConfig?.smallIcon ?: android.R.drawable.ic_dialog_info)
            .setContentTitle(title)
            .setContentText(content)
            .setAutoCancel(true)
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, channelId, launch,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        val id = nextId++
        return try {
            manager.notify(id, builder.build())
            tracker.onNotificationSend("send", TrackerNotificationInfo(id, title, content, NotificationSource.MANUAL, null))
            true
        } catch (e: SecurityException) {
            false
        }
    }
}
