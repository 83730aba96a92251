// Stand-in for the tools push SDK (com.xm.tools_push_sdk), which no registry serves: the SDK's event tracker.
package com.xm.tools_push_sdk.api

interface ToolsPushTracker {
    fun onInit(config: SdkConfig) {}
    fun onNotificationSend(eventName: String, info: TrackerNotificationInfo) {}
    fun onSceneNotificationSend(eventName: String, info: TrackerNotificationInfo) {}
    fun onPersistentNotificationOpen(info: TrackerNotificationInfo) {}
    fun onPersistentNotificationUpdate(info: TrackerNotificationInfo) {}
    fun onPersistentNotificationRemove(info: TrackerNotificationInfo) {}
    fun onPersistentNotificationClose(info: TrackerNotificationInfo) {}
    fun onNotificationClick(eventName: String, info: TrackerNotificationInfo) {}
    fun onSceneNotificationClick(eventName: String, info: TrackerNotificationInfo) {}
    fun onPersistentNotificationClick(info: TrackerNotificationInfo) {}
}
