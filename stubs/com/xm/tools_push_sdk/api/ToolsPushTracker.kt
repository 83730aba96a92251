// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: the SDK's event tracker.
package com.xm.tools_push_sdk.api

interface ToolsPushTracker {
    fun onNotificationClick(eventName: String, info: TrackerNotificationInfo) {}
    fun onSceneNotificationClick(eventName: String, info: TrackerNotificationInfo) {}
    fun onPersistentNotificationClick(info: TrackerNotificationInfo) {}
}
