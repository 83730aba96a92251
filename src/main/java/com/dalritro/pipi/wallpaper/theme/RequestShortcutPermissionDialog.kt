package com.dalritro.pipi.wallpaper.theme

import android.annotation.SuppressLint
import android.content.Context
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

/**
 * Asks for the launcher's "create desktop shortcut" permission before icons are pinned: "go" opens the app's
 * settings page, "cancel" closes.
 */
@SuppressLint("ViewConstructor")
class RequestShortcutPermissionDialog(context: Context) : BaseCenterPopupView(context) {

    override fun getImplLayoutId(): Int = R.layout.dialog_request_shortcut_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.tvShortcutPermissionCancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tvShortcutPermissionGo).setOnClickListener {
            AppUtils.launchAppDetailsSettings()
            dismiss()
        }
    }
}
