/*
 * Runs a service that, on creation, starts foreground mode through MyForegroundService and then
 * schedules a Timer that sends an increasing counter to ActivityTracker.updateTick once per
 * second. onDestroy leaves foreground mode and cancels the timer. Binding returns a LocalBinder
 * that exposes no methods.
 */
package com.dalritro.pipi.wallpaper.widget

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import com.dalritro.pipi.wallpaper.base.MyForegroundService
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.ActivityTracker
import unnamed.StringCipher
import java.util.Timer
import java.util.TimerTask

class WidgetService : Service() {
    var binder: LocalBinder? = null
    var tickCount = 0
    /**
     * Lazy, so the Timer and its thread are created on first use in scheduleTicks. Once cancelled
     * in onDestroy, this Timer cannot be scheduled again.
     */
    private val timer by lazy { Timer() }

    class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        /**
         * Each bind replaces the stored binder with a new instance.
         */
        binder = LocalBinder()
        return binder
    }

    override fun onCreate() {
        Tag.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
        super.onCreate()
        startForegroundService()
        scheduleTicks()
    }

    // Runs once per second, reporting the current tick count and then advancing it.
    private fun scheduleTicks() {
        timer.schedule(object : TimerTask() {
            override fun run() {
                Tag.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
                // The initial delay is 0, so the first value reported is 0, followed by 1, 2 and
                // so on.
                ActivityTracker.updateTick(tickCount)
                tickCount++
            }
        }, 0, 1000)
    }

    override fun onDestroy() {
        super.onDestroy()
        stopForeground(true)
        timer.cancel()
        Tag.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Tag.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
        // Returns the default start mode from Service.
        return super.onStartCommand(intent, flags, startId)
    }

    private fun startForegroundService() {
        MyForegroundService.start(this)
    }
}
