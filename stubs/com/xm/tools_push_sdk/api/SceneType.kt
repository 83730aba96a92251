// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: scenes that trigger a notification.
package com.xm.tools_push_sdk.api

enum class SceneType {
    TIMER,
    BACKGROUND,
    SCREEN_UNLOCK,
    POWER_CONNECTION
}
