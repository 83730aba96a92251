/*
 * Advances the pin queue whenever it receives a broadcast and shows a toast when nothing is left;
 * unlike ShortcutsManagerReceiver it neither cancels the handler's timeout toast nor posts a
 * BusEvent.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.constants.Tag

import unnamed.StringCipher

class ShortcutsReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        Tag.log(StringCipher.decrypt(""))
        if (!ShortcutsManager.createNextShortcut()) {
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }
}
