/*
 * Receives system notification callbacks. For each posted notification whose source package
 * NotificationSoundMgr reports as enabled, it asks NotificationSoundMgr to apply its sound using
 * the application context. Connection, disconnection and every posting are logged.
 */
package com.dalritro.pipi.wallpaper.sound

import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Log
import unnamed.StringCipher

/**
 * 监听系统通知，并将符合条件的应用通知交给 NotificationSoundMgr 处理
 */
class AppNotificationListenerService : NotificationListenerService() {

    companion object {
        private val TAG = StringCipher.decrypt("")
    }

    override fun onListenerConnected() {
        super.onListenerConnected()
        Log.d(TAG, StringCipher.decrypt(""))
    }

    override fun onListenerDisconnected() {
        super.onListenerDisconnected()
        Log.d(TAG, StringCipher.decrypt(""))
    }

    override fun onNotificationPosted(sbn: StatusBarNotification?) {
        super.onNotificationPosted(sbn)
        // A null notification is ignored after the base call.
        sbn ?: return
        val target = sbn.packageName
        Log.d(TAG, "${StringCipher.decrypt("")}$target")

        // Notifications from packages that are not enabled are only logged.
        if (NotificationSoundMgr.isSoundEnabledFor(target)) {
            NotificationSoundMgr.applySound(applicationContext, target)
            Log.d(TAG, "${StringCipher.decrypt("")}$target")
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification?) {
        // Removals go only to the base class.
        super.onNotificationRemoved(sbn)
    }
}
