/*
 * Advances the pin queue on each pin callback broadcast: it cancels the pending timeout toast,
 * pins the next queued app, and once none remain shows a toast and posts a BusEvent.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils

import org.greenrobot.eventbus.EventBus

import unnamed.BusEvent
import unnamed.StringCipher

/**
 * 功能：桌面快捷方式添加成功回调
 */
class ShortcutsManagerReceiver : BroadcastReceiver() { override fun onReceive(context: Context?, intent: Intent?) {

        ShortcutsManager.getHandler().removeCallbacksAndMessages(null)
        if (!ShortcutsManager.createNextShortcut()) {
            ToastUtils.showShort(StringCipher.decrypt(""))
            EventBus.getDefault().post(BusEvent())
        }
    }
}
