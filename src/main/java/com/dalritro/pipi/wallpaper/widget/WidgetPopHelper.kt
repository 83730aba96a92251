package com.dalritro.pipi.wallpaper.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Build
import com.blankj.utilcode.util.SPUtils
import unnamed.DialogFactory
import unnamed.StringCipher

/**
 * The launch pop (LauncherPresenter, normal launch): offers the dynamic wallpaper widget once
 * ([AddDynamicWidgetDialog]), where the launcher can pin widgets and none is on the desktop yet.
 */
object WidgetPopHelper {

    private val shownKey = StringCipher.decrypt("") + "dynamic_widget_pop_shown"

    @JvmStatic
    fun showWidgetPop(activity: Activity) {
        if (activity.isFinishing || SPUtils.getInstance().getBoolean(shownKey, false)) return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = activity.getSystemService(AppWidgetManager::class.java) ?: return
        if (!manager.isRequestPinAppWidgetSupported) return
        val placed = manager.getAppWidgetIds(ComponentName(activity, AppWidgetDynamicWallpaper::class.java))
        if (placed != null && placed.isNotEmpty()) return
        SPUtils.getInstance().put(shownKey, true)
        DialogFactory.DialogBuilder(activity).asCustom(AddDynamicWidgetDialog(activity)).show()
    }
}
