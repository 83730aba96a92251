/*
 * Listens for the system user-present broadcast that follows a screen unlock and turns it into a
 * push scene. register attaches one receiver to the application context, and a flag blocks repeat
 * registration; unregister detaches it and clears that state. On each unlock the event passes the
 * scene config switches, the quiet-hours check and canTrigger. It is then offered to
 * SceneTriggerManager, and a quick notification is sent only when nothing handled the scene.
 */
package com.xm.tools_push_sdk.core.trigger

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.xm.tools_push_sdk.api.NotificationSource
import com.xm.tools_push_sdk.api.SceneType
import com.xm.tools_push_sdk.api.ToolsPushSdk
import unnamed.DoNotDisturbHelper
import unnamed.LogUtil

@SuppressLint("StaticFieldLeak")
object ScreenUnlockTrigger {

    private const val TAG = "ScreenUnlockTrigger"

    /**
     * Prevents a second registration of the same receiver and makes unregister return at once when
     * nothing is registered.
     */
    private var registered = false
    private var appContext: Context? = null

    /** 广播接收器 */
    private val screenUnlockReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent?.action == Intent.ACTION_USER_PRESENT) {
                ScreenUnlockTrigger.onUserPresent()
            }
        }
    }

    /** 解锁屏幕时触发 */
    private fun onUserPresent() {
        // The master switch is checked before the unlock-specific switch, then quiet hours, then
        // canTrigger; the first failing check ends processing.
        val config = SceneTriggerManager.getConfig()
        if (!config.enabled) {
            LogUtil.d(TAG, "场景触发总开关已关闭，跳过")
            return
        }
        if (!config.screenUnlockTriggerEnabled) {
            LogUtil.d(TAG, "解锁屏幕触发开关已关闭，跳过")
            return
        }
        if (DoNotDisturbHelper.isInQuietTime()) {
            LogUtil.d(TAG, "当前处于免打扰时间段，跳过")
            return
        }
        if (!SceneTriggerManager.canTrigger()) return

        LogUtil.d(TAG, "检测到屏幕解锁，开始处理触发")

        val handled = SceneTriggerManager.dispatchScene(SceneType.SCREEN_UNLOCK)
        if (handled) {
            LogUtil.d(TAG, "解锁屏幕触发：已通过事件监听处理")
            return
        }

        // This is the fallback when dispatchScene reports the scene as unhandled; the result only
        // decides which log line is written.
        val result = ToolsPushSdk.sendQuickNotification(source = NotificationSource.SCREEN_UNLOCK)
        if (result) {
            LogUtil.d(TAG, "解锁屏幕触发：快捷通知发送成功")
        } else {
            LogUtil.e(TAG, "解锁屏幕触发：快捷通知发送失败")
        }
    }

    /** 注册解锁屏幕触发器 */
    fun register(context: Context) {
        if (registered) {
            LogUtil.d(TAG, "已经注册过，跳过重复注册")
            return
        }
        appContext = context.applicationContext
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_USER_PRESENT)
        }
        // The receiver is registered on the application context, so it stays attached regardless
        // of which component called register.
        context.applicationContext.registerReceiver(
            screenUnlockReceiver,
            intentFilter
        )
        registered = true
        LogUtil.d(TAG, "解锁屏幕触发器已注册")
    }

    /** 取消注册 */
    fun unregister(context: Context) {
        if (!registered) return
        // A failure to unregister is only logged, and the state below is reset either way, so a
        // later register call can attach the receiver again.
        try {
            context.applicationContext.unregisterReceiver(screenUnlockReceiver)
        } catch (e: Exception) {
            LogUtil.e(TAG, "取消注册失败: ${e.message}")
        }
        appContext = null
        registered = false
        LogUtil.d(TAG, "解锁屏幕触发器已取消注册")
    }
}
