/*
 * Handles one custom broadcast action. When both integer extras are present, it stores the pairing
 * of a target id with the widget id through NewAppWidgetManager.insertWidget, shows a short toast
 * and posts PinSuccessEvent on the default EventBus.
 */
package com.dalritro.pipi.wallpaper.widget_new.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.widget_new.NewAppWidgetManager

import org.greenrobot.eventbus.EventBus

import unnamed.LogSink
import unnamed.PinSuccessEvent
import unnamed.StringCipher

class PinAppWidgetReceiver : BroadcastReceiver() {

    companion object {
        @JvmField
        val ACTION_PIN_WIDGET = StringCipher.decrypt("")
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        if (intent.action != ACTION_PIN_WIDGET) return
        val targetId = intent.getIntExtra(StringCipher.decrypt(""), -1)
        val appWidgetId = intent.getIntExtra(StringCipher.decrypt(""), -1)
        // getIntExtra returns -1 for a missing extra, so an intent lacking either id is ignored.
        // The event is posted only after insertWidget returns.
        if (targetId != -1 && appWidgetId != -1) {
            LogSink.log(StringCipher.decrypt(""), StringCipher.decrypt(""))
            LogSink.log(StringCipher.decrypt(""), StringCipher.decrypt("") + targetId + StringCipher.decrypt("") + appWidgetId)
            NewAppWidgetManager.insertWidget(targetId, appWidgetId)
            ToastUtils.showShort(StringCipher.decrypt(""))
            EventBus.getDefault().post(PinSuccessEvent(appWidgetId, targetId))
        }
    }


}
