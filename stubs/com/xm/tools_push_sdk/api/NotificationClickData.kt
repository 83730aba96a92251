// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: a notification click, read from
// the extras the SDK puts on the launch intent.
package com.xm.tools_push_sdk.api

import android.os.Bundle

data class NotificationClickData(
    val notificationId: Int,
    val notificationType: NotificationType,
    val title: String?,
    val content: String?,
    val extras: Bundle?,
    val clickTime: Long,
    val source: String?
) {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NotificationClickData {
            val typeName = bundle.getString("tools_push_notification_type")
            val type = NotificationType.values().find { it.name == typeName } ?: NotificationType.NORMAL
            return NotificationClickData(
                bundle.getInt("tools_push_notification_id"),
                type,
                bundle.getString("tools_push_notification_title"),
                bundle.getString("tools_push_notification_content"),
                bundle.getBundle("tools_push_notification_extras"),
                bundle.getLong("tools_push_click_time"),
                bundle.getString("tools_push_notification_source")
            )
        }
    }
}
