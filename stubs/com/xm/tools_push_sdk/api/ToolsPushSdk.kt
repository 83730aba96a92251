// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves. It sends no notification:
// a quick notification reports failure.
package com.xm.tools_push_sdk.api

object ToolsPushSdk {
    private var tracker: ToolsPushTracker = object : ToolsPushTracker {}

    fun getTracker(): ToolsPushTracker = tracker

    fun sendQuickNotification(source: NotificationSource = NotificationSource.MANUAL): Boolean = false
}
