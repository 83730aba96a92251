// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: kinds of notification.
package com.xm.tools_push_sdk.api

enum class NotificationType {
    NORMAL,
    PERSISTENT
}
