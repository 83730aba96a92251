// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: scene trigger switches.
package com.xm.tools_push_sdk.api

data class SceneTriggerConfig(
    val enabled: Boolean = true,
    val timerTriggerEnabled: Boolean = false,
    val timerIntervalMinutes: Int = 30
)
