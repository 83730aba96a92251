// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: scene trigger switches.
package com.xm.tools_push_sdk.api

data class SceneTriggerConfig(
    val enabled: Boolean = true,
    val timerTriggerEnabled: Boolean = false,
    val timerIntervalMinutes: Int = 30,
    val enableBackground: Boolean = false,
    val enableScreenUnlock: Boolean = false,
    val screenUnlockMinIntervalMinutes: Int = 5,
    val enablePowerConnection: Boolean = false,
    val enableCharging: Boolean = false,
    val chargingMinIntervalMinutes: Int = 5,
    val enableDischarging: Boolean = false,
    val enableAirplaneMode: Boolean = false,
    val enableWifiChange: Boolean = false,
    val enableShutdown: Boolean = false
) {
    val screenUnlockTriggerEnabled: Boolean
        get() = enableScreenUnlock
}
