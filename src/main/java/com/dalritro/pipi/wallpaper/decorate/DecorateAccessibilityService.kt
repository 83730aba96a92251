/*
 * Reacts to accessibility events by reading the package of the active window and, only when it
 * differs from the last one seen, forwarding it. Each new package is logged and stored in
 * AppPrefs, then passed to TextLockManager and then to DesktopIslandManager in that order. The
 * lastPackageName field is the only state and collapses runs of events from one app into a single
 * notification. The lifecycle callbacks only write log lines.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.accessibilityservice.AccessibilityService
import android.text.TextUtils
import android.view.accessibility.AccessibilityEvent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import com.dalritro.pipi.wallpaper.desktop.DesktopIslandManager
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import unnamed.AppPrefs
import unnamed.StringCipher

class DecorateAccessibilityService : AccessibilityService() {

    /**
     * Starts empty, so the first non-empty package seen always gets through.
     */
    private var lastPackageName = ""

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        var packageName: String = ""
        try {
            // The event argument is ignored. If the root window is null or reading it throws, the
            // package stays empty and the event is dropped.
            packageName = rootInActiveWindow?.packageName?.toString() ?: ""
        } catch (e: Exception) {}
        try {
            if (TextUtils.isEmpty(packageName)) return
            // Events from apps A, A, B trigger the handlers once for A and then once for B.
            if (lastPackageName == packageName) return
            // This is set before the handlers run. If any later step throws, the same package is
            // not retried until a different one appears in between.
            lastPackageName = packageName
            Tag.log(StringCipher.decrypt("") + packageName)
            AppPrefs.setLastPackageName(packageName)

            TextLockManager.onAppSwitched(packageName)

            DesktopIslandManager.handleForegroundApp(packageName)
        } catch (e: Exception) {
            Tag.log(StringCipher.decrypt("") + e.message)
        }
    }

    /**
     * Nothing is reset here or on connect or destroy, so the dedup state lasts for the lifetime of
     * this service instance.
     */
    override fun onInterrupt() {
        Tag.log(StringCipher.decrypt(""))
    }

    override fun onServiceConnected() {
        Tag.log(StringCipher.decrypt(""))
    }

    override fun onDestroy() {
        super.onDestroy()
        Tag.log(StringCipher.decrypt(""))
    }

}
