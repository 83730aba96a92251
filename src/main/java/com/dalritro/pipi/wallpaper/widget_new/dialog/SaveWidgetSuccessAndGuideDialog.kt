/*
 * Shows a centered dialog after a widget is saved, with a two-colored message and three actions.
 * Each action logs a tracking event tagged with the saved widget's page name and widget code.
 * Close logs the event and dismisses the dialog. Tapping the message logs the event and opens the
 * guide without dismissing. The check action logs the event, starts MyAppWidgetAct and then
 * dismisses. A companion flag records whether an instance is on screen; onShow sets it and
 * onDismiss clears it.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SpanUtils
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.BaseCenterPopupView
import com.dalritro.pipi.wallpaper.widget_new.act.MyAppWidgetAct
import kotlinx.android.synthetic.main.dialog_save_widget_success_and_guide.view.*
import unnamed.EventTracker
import unnamed.GuideManager
import unnamed.StringCipher
import unnamed.WidgetSaveInfo

@SuppressLint("ViewConstructor")
class SaveWidgetSuccessAndGuideDialog(
    context: Context,
    private val data: WidgetSaveInfo
) : BaseCenterPopupView(context) {

    override fun getImplLayoutId() = R.layout.dialog_save_widget_success_and_guide

    override fun onCreate() {
        super.onCreate()

        // The message is built from two appended segments, and each segment gets its own
        // foreground color parsed at runtime. Color.parseColor throws IllegalArgumentException for
        // a string it cannot parse.
        SpanUtils.with(tvMessage)
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .append(StringCipher.decrypt(""))
            .setForegroundColor(Color.parseColor(StringCipher.decrypt("")))
            .create()

        tvClose.setOnClickListener {
            EventTracker.track(
                pageId = StringCipher.decrypt(""),
                event = EventTracker.buildEvent(
                    элемент = StringCipher.decrypt(""),
                    actionId = StringCipher.decrypt(""),
                    subActionId = StringCipher.decrypt(""),
                    item = StringCipher.decrypt(""),
                    pageId = data.pageName,
                    widgetId = data.widgetCode
                )
            )
            dismiss()
        }
        tvMessage.setOnClickListener {
            EventTracker.track(
                pageId = StringCipher.decrypt(""),
                event = EventTracker.buildEvent(
                    элемент = StringCipher.decrypt(""),
                    actionId = StringCipher.decrypt(""),
                    subActionId = StringCipher.decrypt(""),
                    item = StringCipher.decrypt(""),
                    pageId = data.pageName,
                    widgetId = data.widgetCode
                )
            )
            // Unlike the other two actions, this one does not dismiss, so the dialog remains open
            // while the guide is shown.
            GuideManager.showGuide(context)
        }
        tvCheck.setOnClickListener {
            EventTracker.track(
                pageId = StringCipher.decrypt(""),
                event = EventTracker.buildEvent(
                    элемент = StringCipher.decrypt(""),
                    actionId = StringCipher.decrypt(""),
                    subActionId = StringCipher.decrypt(""),
                    item = StringCipher.decrypt(""),
                    pageId = data.pageName,
                    widgetId = data.widgetCode
                )
            )
            // The activity is started with the dialog's context before the dialog is dismissed.
            MyAppWidgetAct.start(context)
            dismiss()
        }
    }

    /**
     * The width is capped at the screen width minus 48dp. For example, a 1080px screen at density
     * 3 gives 1080 - 144 = 936px.
     */
    override fun getMaxWidth() = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(48f)

    override fun onShow() {
        super.onShow()
        showing = true
    }

    override fun onDismiss() {
        super.onDismiss()
        showing = false
    }

    companion object {

        /**
         * The flag is static across all instances, so it reflects the most recent onShow or
         * onDismiss of any instance, not the state of one particular dialog.
         */
        var showing = false
    }
}
