package unnamed

import android.content.Context
import android.text.TextUtils
import cn.jpush.android.api.CustomMessage
import com.dalritro.pipi.wallpaper.push.PushNotificationCustomManager

/**
 * Handles the app's pass-through pushes: a custom message carries the JSON of a custom notification, which
 * PushNotificationCustomManager shows; [handle] marks the last one as dealt with once its page is open.
 */
object PushMessageHandler {
    private var pending: String? = null

    @JvmStatic
    fun handleMessage(context: Context, message: CustomMessage) {
        val data = if (!TextUtils.isEmpty(message.message)) message.message else message.extra
        if (TextUtils.isEmpty(data)) return
        pending = data
        try {
            PushNotificationCustomManager.onMessage(context, data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** The pushed page is open: forget the pending push. */
    @JvmStatic
    fun handle() {
        pending = null
    }

    @JvmStatic
    fun getPending(): String? = pending
}
