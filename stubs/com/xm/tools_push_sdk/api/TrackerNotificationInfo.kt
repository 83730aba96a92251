// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: what a tracker is told about a notification.
package com.xm.tools_push_sdk.api

import android.os.Bundle

data class TrackerNotificationInfo(
    val notificationId: Int,
    val title: String?,
    val content: String?,
    val source: NotificationSource,
    val extras: Bundle?,
    val timestamp: Long = System.currentTimeMillis()
)
