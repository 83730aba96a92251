/*
 * Centered popup that invites the user to add the dynamic wallpaper widget to the home screen. On
 * creation, initData marks the agreement as accepted and records a display event. setListeners
 * then wires the close and add buttons. Each button records its own event and dismisses the popup,
 * and the add button then hands off to Widget4DynamicWallpaperManager. The popup width is capped
 * so it keeps a 16dp margin on each side.
 */
package com.dalritro.pipi.wallpaper.widget

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.EventTracker
import unnamed.PopupSetup
import unnamed.StringCipher

/**
 * 添加动态壁纸到桌面弹窗
 */
@SuppressLint("ViewConstructor")
class AddDynamicWidgetDialog(var mContext: Context) : BaseCenterPopupView(mContext), PopupSetup {

    /**
     * The display event from initData is sent once each time the popup is created, before either
     * click handler exists.
     */
    override fun onCreate() {
        super.onCreate()
        initData()
        setListeners()
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_add_dynamic_widget
    }

    override fun setListeners() {
        super.setListeners()
        findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                ),
            )

            dismiss()
        }
        findViewById<TextView>(R.id.tvAdd).setOnClickListener {
            EventTracker.track(
                StringCipher.decrypt(""),
                EventTracker.createEvent(
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                    StringCipher.decrypt(""),
                ),
            )

            // The popup is dismissed before the add request is made, so it is already closing when
            // Widget4DynamicWallpaperManager runs.
            dismiss()
            Widget4DynamicWallpaperManager.addWidgetByApp(mContext)
        }
    }

    override fun getMaxWidth(): Int {
        // Example: on a 1080px-wide screen at density 3, 32dp is 96px, so the popup is at most
        // 984px wide.
        return ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(32F)
    }

    override fun initData() {
        super.initData()
        // Simply opening this popup counts as accepting the agreement through AppManager, and this
        // happens before the display event is tracked.
        AppManager.setAgreementAccepted()
        EventTracker.track(
            StringCipher.decrypt(""),
            EventTracker.createEvent(
                StringCipher.decrypt(""),
                StringCipher.decrypt(""),
                contentType = StringCipher.decrypt(""),
            ),
        )
    }
}
