/*
 * Runs a started foreground service. start checks a static running flag, then uses
 * startForegroundService on Android O and later and startService before that. onCreate sets the
 * flag, posts the notification through startForeground and begins the repeating timer. The flag
 * lives in the companion, so it outlasts any one instance, and only setRunning clears it.
 */
package com.dalritro.pipi.wallpaper.base

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.constants.Tag
import java.util.Timer
import java.util.TimerTask
import unnamed.StringCipher

/**
 * 前台服务：显示常驻通知，并每 10 秒输出一次日志。
 */
class MyForegroundService : Service() {

    private val timerLazy = lazy { Timer() }
    /**
     * Appending the current time in milliseconds gives each service instance a distinct channel
     * id.
     */
    private var channelId = StringCipher.decrypt("") + System.currentTimeMillis()

    private fun startTimer() {
        getTimer().schedule(object : TimerTask() {
            override fun run() {
                Tag.log(StringCipher.decrypt(""))
            }
        }, 0, 10000)
    }

    override fun onBind(intent: Intent?): IBinder {
        // LocalBinder adds nothing to Binder, so a bound client gets no handle to the service.
        return LocalBinder()
    }

    override fun onCreate() {
        Tag.log(StringCipher.decrypt(""))
        super.onCreate()
        running = true
        showForegroundNotification()
        startTimer()
    }

    private fun getTimer() = timerLazy.value

    private fun showForegroundNotification() {
        Tag.log(StringCipher.decrypt(""))
        val notificationManager = getSystemService(StringCipher.decrypt("")) as NotificationManager
        val builder = Notification.Builder(this)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(StringCipher.decrypt(""))
            .setSmallIcon(R.mipmap.icon)

        // Notification channels exist only from API 26; on older versions the builder is used
        // without one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    channelId,
                    resources.getString(R.string.app_name),
                    NotificationManager.IMPORTANCE_HIGH
                )
            )
            builder.setChannelId(channelId)
        }

        val notification = builder.build()
        // A service started through startForegroundService must call startForeground promptly, and
        // onCreate does so on its first run.
        startForeground(11003, notification)
    }

    companion object {
        private var running = false

        fun isRunning(): Boolean {
            return running
        }

        fun setRunning(isRunning: Boolean) {
            running = isRunning
        }

        fun start(context: Context) {
            // While the flag is true, repeated calls return without sending another intent.
            if (isRunning()) {
                return
            }
            val intent = Intent(context, MyForegroundService::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }
    }

    class LocalBinder : Binder()
}
