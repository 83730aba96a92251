/*
 * Runs a repeating main-thread timer while the app is in the foreground, driven by app state
 * callbacks once register() has run. Each tick rechecks the config switches. It skips during
 * do-not-disturb or when the trigger manager refuses, and otherwise hands a timer scene event to
 * the trigger manager, falling back to a quick notification. The single pending runnable is held
 * in timerRunnable and shared by start, stop and the tick itself.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import com.xm.tools_push_sdk.api.NotificationSource
import com.xm.tools_push_sdk.api.SceneType
import com.xm.tools_push_sdk.api.ToolsPushSdk
import com.xm.tools_push_sdk.core.trigger.SceneTriggerManager

object TimerTrigger : AppStateMonitor.AppStateListener {
    private const val TAG = "TimerTrigger"
    /**
     * Non-null only while a tick is scheduled; stopTimer uses it to cancel the pending post.
     */
    private var timerRunnable: Runnable? = null
    private val mainHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Guards against registering the listener twice and lets restartTimer act only after
     * register().
     */
    private var registered = false

    override fun onAppForeground() {
        LogUtil.debug(TAG, "应用进入前台，启动定时循环")
        startTimer()
    }

    override fun onAppBackground() {
        LogUtil.debug(TAG, "应用退到后台，停止定时循环")
        stopTimer()
    }

    /**
     * 注册定时循环触发器
     */
    fun register() {
        if (registered) {
            LogUtil.debug(TAG, "已经注册过，跳过重复注册")
            return
        }
        AppStateMonitor.register(this)
        registered = true
        LogUtil.debug(TAG, "定时循环触发器已注册")

        // 如果当前在前台，立即启动定时器
        if (AppStateMonitor.isForeground()) {
            startTimer()
        }
    }

    /**
     * 取消注册
     */
    fun unregister() {
        if (!registered) return
        AppStateMonitor.unregister(this)
        // Cancels any pending tick so it cannot fire after unregistering.
        stopTimer()
        registered = false
        LogUtil.debug(TAG, "定时循环触发器已取消注册")
    }

    /**
     * 启动定时器
     */
    private fun startTimer() {
        // 检查总开关
        val config = SceneTriggerManager.getConfig()
        if (!config.enabled) {
            LogUtil.debug(TAG, "场景触发总开关已关闭，不启动定时器")
            return
        }
        if (!config.timerTriggerEnabled) {
            LogUtil.debug(TAG, "定时循环触发开关已关闭，不启动定时器")
            return
        }

        // 先停止之前的定时器
        stopTimer()

        val intervalMinutes = config.timerIntervalMinutes
        // Example: 30 minutes gives 30 * 60 * 1000 = 1,800,000 ms. The first tick fires after one
        // full interval, not immediately.
        val intervalMs = intervalMinutes * 60 * 1000L

        LogUtil.debug(TAG, "启动定时器，间隔 $intervalMinutes 分钟")

        timerRunnable = object : Runnable {
            override fun run() {
                // 再次检查开关状态
                val currentConfig = SceneTriggerManager.getConfig()
                // The config is read fresh at each tick, so a switch turned off after start ends
                // the loop without a repost.
                if (!currentConfig.enabled || !currentConfig.timerTriggerEnabled) {
                    LogUtil.debug(TAG, "定时触发时检测到开关已关闭，停止定时器")
                    stopTimer()
                    return
                }

                // 检查是否在免打扰时间段
                if (DoNotDisturbHelper.isInDoNotDisturb()) {
                    LogUtil.debug(TAG, "当前处于免打扰时间段，跳过本次触发")
                    // 继续下一次循环
                    mainHandler.postDelayed(this, intervalMs)
                    return
                }

                // 检查是否可以触发
                if (!SceneTriggerManager.canTriggerNow()) {
                    // 不触发但继续定时器
                    mainHandler.postDelayed(this, intervalMs)
                    return
                }

                LogUtil.debug(TAG, "定时触发：开始处理触发")

                // 通过 SceneTriggerManager 统一处理（优先走事件监听逻辑）
                if (SceneTriggerManager.handleSceneEvent(SceneType.TIMER)) {
                    LogUtil.debug(TAG, "定时循环触发：已通过事件监听处理")
                } else {
                    // 兜底：直接发送快捷通知
                    val success = ToolsPushSdk.sendQuickNotification(source = NotificationSource.TIMER)
                    if (success) {
                        LogUtil.debug(TAG, "定时循环触发：快捷通知发送成功")
                    } else {
                        LogUtil.warning(TAG, "定时循环触发：快捷通知发送失败")
                    }
                }

                // 继续下一次循环
                mainHandler.postDelayed(this, intervalMs)
            }
        }

        mainHandler.postDelayed(timerRunnable!!, intervalMs)
    }

    /**
     * 停止定时器
     */
    private fun stopTimer() {
        // Removing callbacks before clearing the reference keeps at most one tick pending, and
        // doing nothing when it is null makes repeated stops harmless.
        timerRunnable?.let {
            mainHandler.removeCallbacks(it)
            timerRunnable = null
            LogUtil.debug(TAG, "定时器已停止")
        }
    }

    /**
     * 重置定时器
     */
    fun restartTimer() {
        // startTimer rereads the config, so this applies a changed interval or switch. It does
        // nothing in the background or before register().
        if (AppStateMonitor.isForeground() && registered) {
            LogUtil.debug(TAG, "重置定时器")
            startTimer()
        }
    }
}
