/*
 * Pins home-screen shortcuts for installed apps one at a time, taking each label and icon from an
 * AppInfoBean. enqueueApp or enqueueApps replaces the pending queue and asks for the first pin.
 * The launcher then fires a broadcast with receiverAction, which the lazily created receiver
 * catches to pop and pin the next app. registerReceiver must run first, or createNextShortcut
 * finds no context and stops. A main-looper handler only shows a toast if no callback cancels it
 * within 1500 ms, and loadInstalledApps and findLauncherActivity supply the app list and the
 * activity each shortcut opens.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils

import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import com.dalritro.pipi.wallpaper.theme.NullIcon4ThemeAct

import java.lang.ref.WeakReference
import java.util.Collections

import org.greenrobot.eventbus.EventBus

import unnamed.BusEvent
import unnamed.StringCipher

object ShortcutsManager {
    /**
     * Set by registerReceiver and cleared by unregisterReceiver; while it is null or its context
     * has been collected, createNextShortcut returns false and showToast does nothing.
     */
    private var contextRef: WeakReference<Context>? = null
    /**
     * Used both as the action of the pin callback broadcast and as the receiver's IntentFilter
     * action, so the two must stay equal for callbacks to advance the queue.
     */
    private var receiverAction = StringCipher.decrypt("")
    fun getReceiverAction(): String {
        return receiverAction
    }

    /**
     * Returns without doing anything when pinning is unsupported, yet the caller has already taken
     * the app off the queue.
     */
    private fun createShortcut(context: Context, info: AppInfoBean) {
        // Empty when no matching activity is found; the empty name is still stored in the shortcut
        // intent.
        val mainLaunchActivity = findLauncherActivity(context, info.packageName)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val shortcutManager = context.getSystemService(
                ShortcutManager::class.java
            )!!
            if (shortcutManager.isRequestPinShortcutSupported) {
                // On O and later the shortcut opens ShortcutsTransitAct, which reads the package
                // and activity extras and starts the target app itself.
                val intent = Intent(context, ShortcutsTransitAct::class.java)
                intent.action = StringCipher.decrypt("")
                intent.addCategory(StringCipher.decrypt(""))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(StringCipher.decrypt(""), info.packageName)
                intent.putExtra(StringCipher.decrypt(""), mainLaunchActivity)
                // The id joins themeId and packageName, so the same app pinned under two themes
                // gets two ids; for example themeId 3 and package a.b give 3a.b.
                val builder = ShortcutInfo.Builder(
                    context,
                    info.themeId.toString() + info.packageName
                )
                    .setShortLabel(info.label.toString())
                // Except on Vivo ROMs, the shortcut is tied to NullIcon4ThemeAct as its activity.
                if (!RomUtils.isVivo()) {
                    builder.setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                }
                val shortcutInfo = builder
                    .setIcon(Icon.createWithBitmap(ConvertUtils.drawable2Bitmap(info.icon)))
                    .setIntent(intent)
                    .build()

                val failureCallbackIntent =
                    Intent(receiverAction)
                // The same request code 1000 and the same action on every call make the system
                // return one PendingIntent, refreshed by FLAG_UPDATE_CURRENT, so every pinned
                // shortcut triggers the same callback.
                val successCallback = PendingIntent.getBroadcast(
                    context, 1000, failureCallbackIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT
                )
                // The intentSender is sent once the pin succeeds, and that broadcast is what makes
                // ShortcutsManagerReceiver create the next shortcut.
                shortcutManager.requestPinShortcut(
                    shortcutInfo,
                    successCallback.intentSender
                )
            }
        } else {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                // Below O the shortcut launches the target app's activity directly by class name
                // and never passes through ShortcutsTransitAct.
                val shortCutIntent = Intent()
                shortCutIntent.action = StringCipher.decrypt("")
                shortCutIntent.setClassName(info.packageName, mainLaunchActivity)
                shortCutIntent.addCategory(StringCipher.decrypt(""))
                shortCutIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                shortCutIntent.putExtra(StringCipher.decrypt(""), false)

                val shortcutInfo = ShortcutInfoCompat.Builder(context, info.themeId.toString() + info.packageName)
                    .setShortLabel(" " + info.label + " ")
                    .setActivity(ComponentName(context, NullIcon4ThemeAct::class.java))
                    .setIcon(IconCompat.createWithBitmap(ConvertUtils.drawable2Bitmap(info.icon)))
                    .setIntent(shortCutIntent)
                    .build()

                val successCallbackIntent: Intent =
                    Intent(receiverAction)
                val successCallback: PendingIntent = PendingIntent.getBroadcast(
                    context, 1000,
                    successCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT
                )
                // A thrown exception is swallowed, so no callback arrives and the queue stops here
                // until createNextShortcut is called again.
                try { //创建快捷方式
                    ShortcutManagerCompat.requestPinShortcut(
                        context,
                        shortcutInfo,
                        successCallback.intentSender
                    )
                } catch (e: Exception) {
                }
            }
        }
    }

    /**
     * Pair with unregisterReceiver; the lazy receiver and filter are single instances, so both
     * calls refer to the same object.
     */
    fun registerReceiver(context: Context) {
        contextRef = WeakReference(context)

        context.registerReceiver(receiver, filter)
    }

    fun unregisterReceiver(context: Context) {
        context.unregisterReceiver(receiver)
        contextRef = null
    }

    /**
     * Read by loadInstalledApps as the permission name an app must request before Android O.
     */
    private var lastPackage = StringCipher.decrypt("")

    fun setLastPackage(e: String) {
        lastPackage = e
    }

    fun getLastPackage(): String {
        return lastPackage
    }

    /**
     * Apps still waiting to be pinned, head first; each call to createNextShortcut removes one.
     */
    private val pendingApps = Collections.synchronizedList(mutableListOf<AppInfoBean>())


    /**
     * With an empty queue or no live context it reports completion at once with a toast and a
     * BusEvent. Otherwise it starts a fresh 1500 ms timer (message 4096) whose only effect is a
     * toast if no callback cancels it first.
     */
    private fun scheduleFlush() {
        if (!createNextShortcut()) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            EventBus.getDefault().post(BusEvent())
        } else {
            handler.removeCallbacksAndMessages(null)
            handler.sendEmptyMessageDelayed(
                4096, 1500
            )
        }
    }

    /**
     * Keeps every non-system package plus system packages that have a launch intent; each kept
     * entry carries the label, package name and loaded icon.
     */
    fun loadInstalledApps(context: Context): List<AppInfoBean> {
        val appList = mutableListOf<AppInfoBean>()
        val pm = context.packageManager

        val packages = pm.getInstalledPackages(0)
        for (packageInfo in packages) {
            //过滤掉没有启动入口的系统应用程序
            if ((packageInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == 0 || pm.getLaunchIntentForPackage(
                    packageInfo.applicationInfo.packageName
                ) != null
            ) {
                val info = pm.getPackageInfo(packageInfo.applicationInfo.packageName, PackageManager.GET_PERMISSIONS)
                // From O on, every such app is kept. Before O an app is kept only if one of its
                // requested permission names equals getLastPackage(), so an app requesting no
                // permissions is dropped.
                var hasWakeLock: Boolean = true
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    hasWakeLock = false
                    val requestedPermissions = info.requestedPermissions
                    if (requestedPermissions != null) {
                        for (permission in requestedPermissions) {
                            if (getLastPackage() == permission) {
                                hasWakeLock = true
                            }
                        }
                    }
                }
                if (hasWakeLock) {
                    appList.add(
                        AppInfoBean(
                            pm.getApplicationLabel(packageInfo.applicationInfo).toString(),
                            packageInfo.applicationInfo.packageName,
                            icon = packageInfo.applicationInfo.loadIcon(pm)
                        )
                    )
                }
            }
        }
        return appList
    }

    /**
     * Queries activities matching the built action and category and keeps the name of the last one
     * whose package equals packageName; returns an empty string if none match or the query throws.
     */
    @SuppressLint("WrongConstant")
    fun findLauncherActivity(context: Context, packageName: String): String {
        var mainAct = ""
        val intent = Intent()
        intent.action = StringCipher.decrypt("")
        intent.addCategory(StringCipher.decrypt(""))
        try {
            val list = context.packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES)
            for (resolveInfo in list) {
                if (TextUtils.equals(resolveInfo.activityInfo.packageName, packageName)) {
                    mainAct = resolveInfo.activityInfo.name
                }
            }
        } catch (ignore: Exception) {
        }
        return mainAct
    }

    private val filter by lazy {
        IntentFilter(receiverAction)
    }

    /**
     * Lazy single instance, so register and unregister pass the same object.
     */
    private val receiver by lazy { ShortcutsManagerReceiver() }

    private fun showToast() {
        contextRef?.get()?.let {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    /**
     * Runs on the main looper; getHandler exposes it so ShortcutsManagerReceiver can cancel the
     * pending toast when a callback arrives.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            showToast()
        }
    }

    fun getHandler(): Handler {
        return handler
    }

    fun enqueueApp(app: AppInfoBean) {
        // Clearing first discards any unfinished batch, so only the latest request is processed.
        pendingApps.clear()
        pendingApps.add(app)
        scheduleFlush()
    }

    /**
     * For example, three apps give one pin now with two left; each callback pins one more, and the
     * third callback finds the queue empty and posts the BusEvent. An empty list completes at
     * once.
     */
    fun enqueueApps(apps: List<AppInfoBean>) {
        pendingApps.clear()
        pendingApps.addAll(apps)
        scheduleFlush()
    }

    /**
     * Returns true whenever an app was removed, even if createShortcut then pinned nothing; false
     * means the queue was empty or the context is gone.
     */
    fun createNextShortcut(): Boolean {
        val context = contextRef?.get() ?: return false
        if (pendingApps.size > 0) {
            val first = pendingApps.get(0)
            pendingApps.removeAt(0)
            createShortcut(context, first)
            return true
        }
        return false
    }
}
