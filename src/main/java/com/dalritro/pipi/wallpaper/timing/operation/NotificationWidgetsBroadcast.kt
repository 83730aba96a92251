/*
 * Dispatches an incoming broadcast by an integer operation id carried in its extras. Each of the
 * four OperationType ids logs a tag and then calls the matching OperationManager show method. An
 * id that matches no branch does nothing.
 */
package com.dalritro.pipi.wallpaper.timing.operation

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.constants.Tag
import unnamed.OperationManager
import unnamed.StringCipher

class NotificationWidgetsBroadcast : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // The extra key is deciphered on every broadcast, and -1 is the value used when the extra
        // is absent.
        when (intent.getIntExtra(StringCipher.decrypt(""), -1)) {
            OperationType.brandNewWallpapers.id -> {
                Tag.log(StringCipher.decrypt(""))
                OperationManager.showBrandNewWallpapers()
            }
            OperationType.dailyRecommendation.id -> {
                Tag.log(StringCipher.decrypt(""))
                OperationManager.showDailyRecommendation()
            }
            OperationType.timeWidgets.id -> {
                Tag.log(StringCipher.decrypt(""))
                OperationManager.showTimeWidgets()
            }
            OperationType.iconTimeWidgets.id -> {
                Tag.log(StringCipher.decrypt(""))
                OperationManager.showIconTimeWidgets()
            }
        }
    }

}
