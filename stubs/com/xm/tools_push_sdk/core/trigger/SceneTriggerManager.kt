// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: scene trigger bookkeeping.
// A scene is handed to the listener the app registered for it (ToolsPushSdk.setSceneTriggerListener), at most
// once per the scene's minimum interval.
package com.xm.tools_push_sdk.core.trigger

import com.xm.tools_push_sdk.api.SceneTriggerConfig
import com.xm.tools_push_sdk.api.SceneType

object SceneTriggerManager {
    private var config = SceneTriggerConfig()
    private val listeners = HashMap<SceneType, (SceneType) -> Unit>()
    private val lastTriggered = HashMap<SceneType, Long>()

    fun getConfig(): SceneTriggerConfig = config

    fun setConfig(config: SceneTriggerConfig) {
        this.config = config
    }

    fun setListener(sceneType: SceneType, listener: (SceneType) -> Unit) {
        listeners[sceneType] = listener
    }

    fun canTriggerNow(): Boolean = config.enabled

    fun canTrigger(): Boolean = canTriggerNow()

    private fun minIntervalMillis(sceneType: SceneType): Long = 60_000L * when (sceneType) {
        SceneType.SCREEN_UNLOCK -> config.screenUnlockMinIntervalMinutes
        SceneType.POWER_CONNECTION -> config.chargingMinIntervalMinutes
        SceneType.TIMER -> config.timerIntervalMinutes
        else -> 0
    }

    /** Hands [sceneType] to its listener; false when none is registered or the scene fired too recently. */
    fun dispatchScene(sceneType: SceneType): Boolean {
        val listener = listeners[sceneType] ?: return false
        val now = System.currentTimeMillis()
        val last = lastTriggered[sceneType]
        if (last != null && now - last < minIntervalMillis(sceneType)) return true
        lastTriggered[sceneType] = now
        listener(sceneType)
        return true
    }

    fun handleSceneEvent(sceneType: SceneType): Boolean = dispatchScene(sceneType)
}
