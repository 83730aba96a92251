/*
 * Receives the push SDK's tracker callbacks and logs each one through LogSink under one tag, with
 * the notification's fields formatted by describeNotification. Only ordinary notification send and
 * click go further, reporting an analytics event through EventTracker whose label tells the two
 * apart. A send is reported only if ToolsPushSdkManager says the app can post notifications;
 * otherwise it logs and stops. Scene and persistent notification callbacks only log.
 */
package unnamed

import com.blankj.utilcode.util.Utils
import com.xm.tools_push_sdk.api.SdkConfig
import com.xm.tools_push_sdk.api.ToolsPushTracker
import com.xm.tools_push_sdk.api.TrackerNotificationInfo
import com.dalritro.pipi.wallpaper.sdk.ToolsPushSdkManager

object PushNotificationTracker : ToolsPushTracker {
    /**
     * The tag and event keys are computed once, when the object is first used, and every callback
     * shares them.
     */
    private val logTag = "".cipher()
    private val eventKey = "".cipher()
    private val eventCategory = "".cipher()
    private val eventAction = "".cipher()
    private val sendEventKey = "".cipher()
    private val clickEventKey = "".cipher()

    override fun onInit(config: SdkConfig) {
        LogSink.log(logTag, "".cipher() + config)
    }

    override fun onNotificationSend(eventName: String, info: TrackerNotificationInfo) {
        LogSink.log(
            logTag,
            "".cipher() + eventName + "".cipher() + describeNotification(info)
        )
        // A send that the app is not allowed to show is logged but not counted as sent.
        if (!ToolsPushSdkManager.canPostNotifications(Utils.getApp())) {
            LogSink.log(logTag, "".cipher())
            return
        }
        reportNotification(info, sendEventKey)
    }

    override fun onNotificationClick(eventName: String, info: TrackerNotificationInfo) {
        LogSink.log(
            logTag,
            "".cipher() + eventName + "".cipher() + describeNotification(info)
        )
        // Clicks are reported without any permission check.
        reportNotification(info, clickEventKey)
    }

    override fun onSceneNotificationSend(eventName: String, info: TrackerNotificationInfo) {
        LogSink.log(
            logTag,
            "".cipher() + eventName + "".cipher() + describeNotification(info)
        )
    }

    override fun onSceneNotificationClick(eventName: String, info: TrackerNotificationInfo) {
        LogSink.log(
            logTag,
            "".cipher() + eventName + "".cipher() + describeNotification(info)
        )
    }

    override fun onPersistentNotificationOpen(info: TrackerNotificationInfo) {
        LogSink.log(logTag, "".cipher() + describeNotification(info))
    }

    override fun onPersistentNotificationClick(info: TrackerNotificationInfo) {
        LogSink.log(logTag, "".cipher() + describeNotification(info))
    }

    override fun onPersistentNotificationUpdate(info: TrackerNotificationInfo) {
        LogSink.log(logTag, "".cipher() + describeNotification(info))
    }

    override fun onPersistentNotificationRemove(info: TrackerNotificationInfo) {
        LogSink.log(logTag, "".cipher() + describeNotification(info))
    }

    override fun onPersistentNotificationClose(info: TrackerNotificationInfo) {
        LogSink.log(logTag, "".cipher() + describeNotification(info))
    }

    /**
     * Every report shares eventKey, category and action; only the label, sendEventKey or
     * clickEventKey, differs between sends and clicks.
     */
    private fun reportNotification(info: TrackerNotificationInfo, key: String) {
        EventTracker.report(
            eventKey,
            EventTracker.buildEvent(
                category = eventCategory,
                action = eventAction,
                label = key
            )
        )
    }

    /**
     * Joins id, source tag, title, content and timestamp in that fixed order, each after its own
     * separator string.
     */
    private fun describeNotification(info: TrackerNotificationInfo): String {
        return "".cipher() + info.notificationId + "".cipher() + info.source.tag + "".cipher() + info.title + "".cipher() + info.content + "".cipher() + info.timestamp
    }
}
