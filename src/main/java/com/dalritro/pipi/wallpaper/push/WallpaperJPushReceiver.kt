/*
 * Receives JPush SDK callbacks for this wallpaper app. A custom message passes a null check and is
 * then logged and handed to PushMessageHandler, and a registration ID is passed to PushManager.
 * The notification, multi-action and command callbacks only write a log line. No state is kept
 * between callbacks, so each one acts on its own input.
 */
package com.dalritro.pipi.wallpaper.push

import android.content.Context
import android.content.Intent
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.dalritro.pipi.wallpaper.base.constants.Tag
import org.json.JSONException
import unnamed.PushManager
import unnamed.PushMessageHandler
import unnamed.StringCipher

/*壁纸推送接收器*/
class WallpaperJPushReceiver : JPushMessageReceiver(){
    @Throws(JSONException::class)
    override fun onMessage(context: Context?, customMessage: CustomMessage?) {
        // Both early returns mean PushMessageHandler never gets a null context or message, and a
        // message is logged only when it will be dispatched.
        context ?: return
        customMessage ?: return
        Tag.logI(Tag.TAG,StringCipher.decrypt("")+  customMessage)
        PushMessageHandler.handleMessage(context,customMessage)
    }

    override fun onRegister(context: Context?, registrationId: String?) {
        Tag.logD(Tag.TAG,StringCipher.decrypt("")+registrationId)
        PushManager.register(registrationId!!)
    }

    override fun onNotifyMessageOpened(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.logD(Tag.TAG,StringCipher.decrypt(""))
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent?) {
        Tag.logD(Tag.TAG,StringCipher.decrypt(""))
    }

    override fun onNotifyMessageArrived(
        context: Context?,
        notificationMessage: NotificationMessage?
    ) {
        Tag.logD(Tag.TAG,StringCipher.decrypt(""))
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage?) {
        // The safe call means a null cmdMessage still logs, with the text "null" appended after
        // the prefix instead of a command value.
        Tag.logD(Tag.TAG,StringCipher.decrypt("")+cmdMessage?.cmd)
    }
}
