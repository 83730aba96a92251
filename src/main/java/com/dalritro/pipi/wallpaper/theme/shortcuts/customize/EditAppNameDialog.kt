/*
 * Shows a centered popup for renaming one shortcut icon, prefilled with its current name. The
 * cancel and close buttons only dismiss it. Confirm checks the typed text first. Only a valid name
 * gets an event recorded and is sent back through AppNameCallback with its position, and then the
 * popup closes.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.app.Activity
import android.text.TextUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.EventTracker
import unnamed.StringCipher

/**
 * 编辑主题快捷图标的名称
 */
class EditAppNameDialog(
    val activity: Activity,
    val layoutPosition: Int,
    val appName: String,
    val callback: AppNameCallback
) : BaseCenterPopupView(activity) {
    override fun getImplLayoutId(): Int = R.layout.dialog_edit_app_name

    override fun onCreate() {
        super.onCreate()
        EventTracker.trackEvent(StringCipher.decrypt(""),EventTracker.buildEventParams(StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt("")))

        findViewById<EditText>(R.id.editAppNameEditText).apply {
            setText(appName)
            // Puts the cursor after the last character so typing adds to the prefilled name.
            setSelection(text.toString().length)
        }
        findViewById<TextView>(R.id.editAppNameCancel).setOnClickListener { dismiss() }
        findViewById<ImageView>(R.id.editAppNameClose).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.editAppNameSure).setOnClickListener { submitAppName() }
    }

    private fun submitAppName() {
        val name = findViewById<EditText>(R.id.editAppNameEditText).text.toString()
        if (TextUtils.isEmpty(name))
            ToastUtils.showShort(StringCipher.decrypt(""))
        else if (name.length >= 10)
            ToastUtils.showShort(StringCipher.decrypt(""))
        else {
            EventTracker.trackEvent(StringCipher.decrypt(""),EventTracker.buildEventParams(StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt(""),StringCipher.decrypt("")))
            // layoutPosition is returned unchanged so the receiver can tell which item to rename.
            callback?.onAppNameSubmitted(layoutPosition, name)
            dismiss()
        }
    }

    interface AppNameCallback {
        fun onAppNameSubmitted(position: Int, name: String)
    }
}
