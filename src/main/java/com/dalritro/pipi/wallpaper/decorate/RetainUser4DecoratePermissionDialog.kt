package com.dalritro.pipi.wallpaper.decorate

import android.content.Context
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import unnamed.Callback2

/**
 * Asked when the user leaves the skin-permission checklist before granting everything: leave anyway ([EventType.BACK]),
 * watch the course ([EventType.COURSE]) or stay ([EventType.CLOSE]); the choice goes to [callback].
 */
class RetainUser4DecoratePermissionDialog(
    context: Context,
    private val callback: Callback2<EventType>?
) : BaseCenterPopupView(context) {

    enum class EventType {
        BACK,
        COURSE,
        CLOSE
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_retain_user_4_decorate_permission

    override fun onCreate() {
        super.onCreate()
        findViewById<View>(R.id.tvRetainBack).setOnClickListener { choose(EventType.BACK) }
        findViewById<View>(R.id.tvRetainCourse).setOnClickListener { choose(EventType.COURSE) }
        findViewById<View>(R.id.imgRetainClose).setOnClickListener { choose(EventType.CLOSE) }
    }

    private fun choose(type: EventType) {
        dismiss()
        callback?.call(type)
    }
}
