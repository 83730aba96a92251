/*
 * Shows a centered tutorial popup. The close icon only dismisses it, while confirm dismisses it
 * and then starts the guide through GuideManager, using the context given at construction.
 */
package com.dalritro.pipi.wallpaper.theme.tutoria

import android.content.Context
import android.widget.ImageView
import android.widget.TextView

import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView

import unnamed.GuideManager

class ThemeSetupTutorialDialog(var mContext: Context) : BaseCenterPopupView(mContext) {
    override fun getImplLayoutId(): Int = R.layout.dialog_theme_setup_tutorial
    override fun onCreate() {
        super.onCreate()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
            dismiss()
            GuideManager.showGuide(mContext)
        }
    }
}
