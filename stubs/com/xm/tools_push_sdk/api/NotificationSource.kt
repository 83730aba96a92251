// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: what sent a notification.
package com.xm.tools_push_sdk.api

enum class NotificationSource(val tag: String) {
    MANUAL("manual"),
    TIMER("timer")
}
