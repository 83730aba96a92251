// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: receives notification clicks.
package com.xm.tools_push_sdk.api

interface NotificationClickListener {
    fun onNormalNotificationClick(data: NotificationClickData)
    fun onPersistentNotificationClick(data: NotificationClickData)
}
