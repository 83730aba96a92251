// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: where a notification came from.
package com.xm.tools_push_sdk.api

enum class NotificationSource(val tag: String) {
    MANUAL("manual"),
    TIMER("timer"),
    SCREEN_UNLOCK("screen_unlock")
}
