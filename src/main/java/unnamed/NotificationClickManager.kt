/*
 * Routes taps on push notifications to a single app-wide listener and reports them to the push SDK
 * tracker. Registered activity lifecycle callbacks keep a weak reference to the latest activity
 * and feed each created activity's intent through handleIntent, which parses the click extras,
 * dispatches them and strips them from the intent. When no listener is set, the click is parked in
 * pendingData and delivered later by setListener or on the next resume, whichever finds a listener
 * first. Dispatch calls the listener method matching the notification type, then tracks the click.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.xm.tools_push_sdk.api.NotificationClickData
import com.xm.tools_push_sdk.api.NotificationClickListener
import com.xm.tools_push_sdk.api.NotificationSource
import com.xm.tools_push_sdk.api.NotificationType
import com.xm.tools_push_sdk.api.ToolsPushSdk
import com.xm.tools_push_sdk.api.TrackerNotificationInfo
import java.lang.ref.WeakReference

object NotificationClickManager {

    /**
     * Weak so the manager never keeps a finished activity alive; onActivityDestroyed clears it
     * only when it still points to the dying activity.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var listener: NotificationClickListener? = null
    // Click that arrived before a listener was set; delivered once one is available
    private var pendingData: NotificationClickData? = null
    /**
     * Guards register so a second call does not add a second set of callbacks that would handle
     * each intent twice.
     */
    private var registered = false

    fun setActivityRef(ref: WeakReference<Activity>?) { activityRef = ref }
    fun getActivityRef(): WeakReference<Activity>? = activityRef
    fun getListener(): NotificationClickListener? = listener

    fun setListener(listener: NotificationClickListener?) {
        this.listener = listener
        if (pendingData != null && listener != null) {
            dispatch(listener, pendingData!!)
            pendingData = null
        }
    }

    fun handleIntent(intent: Intent?) {
        if (intent == null) return
        val data = parseClickData(intent)
        if (data != null) {
            dispatchClick(data)
            // Removing the extras means handling the same Intent again finds no notification id
            // and dispatches nothing.
            clearExtras(intent)
        }
    }

    fun register(application: Application) {
        if (registered) return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                setActivityRef(WeakReference(activity))
                handleIntent(activity.intent)
            }
            override fun onActivityStarted(activity: Activity) { setActivityRef(WeakReference(activity)) }
            override fun onActivityResumed(activity: Activity) {
                setActivityRef(WeakReference(activity))
                if (pendingData != null && listener != null) {
                    dispatch(listener!!, pendingData!!)
                    pendingData = null
                }
            }
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {
                if (activityRef?.get() == activity) setActivityRef(null)
            }
        })
        registered = true
    }

    fun getCurrentActivity(): Activity? = activityRef?.get()

    private fun parseClickData(intent: Intent): NotificationClickData? {
        val extras = intent.extras ?: return null
        // The notification id key marks an intent as coming from a push click; any other intent is
        // ignored.
        if (!extras.containsKey("tools_push_notification_id")) return null
        return NotificationClickData.fromBundle(extras)
    }

    fun dispatchClick(data: NotificationClickData) {
        val l = listener
        if (l != null) {
            dispatch(l, data)
        } else {
            // Only one click is held, so a second click before a listener exists replaces the
            // first.
            pendingData = data
        }
    }

    private fun dispatch(listener: NotificationClickListener, data: NotificationClickData) {
        // Types other than NORMAL and PERSISTENT reach no listener method but are still tracked.
        when (data.notificationType) {
            NotificationType.NORMAL -> listener.onNormalNotificationClick(data)
            NotificationType.PERSISTENT -> listener.onPersistentNotificationClick(data)
            else -> {}
        }
        trackClick(data)
    }

    private fun trackClick(data: NotificationClickData) {
        try {
            val tracker = ToolsPushSdk.getTracker()
            // Unknown or missing tags fall back to MANUAL, which also suppresses the scene event
            // below.
            val source = NotificationSource.values().find { it.tag == data.source } ?: NotificationSource.MANUAL
            val trackerInfo = TrackerNotificationInfo(
                data.notificationId,
                data.title,
                data.content,
                source,
                data.extras
            )
            if (data.notificationType == NotificationType.PERSISTENT) {
                tracker.onPersistentNotificationClick(trackerInfo)
                return
            }
            // Non-persistent clicks always count toward sum_click; a non-manual source adds its
            // own event as well, e.g. a tag of weekly gives weekly_click.
            tracker.onNotificationClick("sum_click", trackerInfo)
            if (source != NotificationSource.MANUAL) {
                tracker.onSceneNotificationClick("${source.tag}_click", trackerInfo)
            }
        } catch (e: Exception) {
            LogUtil.logError("NotificationClickManager", "埋点回调异常: ${e.message}")
        }
    }

    private fun clearExtras(intent: Intent) {
        intent.removeExtra("tools_push_notification_id")
        intent.removeExtra("tools_push_notification_type")
        intent.removeExtra("tools_push_notification_title")
        intent.removeExtra("tools_push_notification_content")
        intent.removeExtra("tools_push_notification_extras")
        intent.removeExtra("tools_push_click_time")
        intent.removeExtra("tools_push_notification_source")
    }
}
