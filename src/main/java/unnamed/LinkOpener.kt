package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.blankj.utilcode.util.ToastUtils
import com.dalritro.pipi.wallpaper.base.LinkType

/**
 * Opens the app's outside contacts ([LinkType]): the QQ customer service chat, the QQ group, the app's Douyin
 * and Kuaishou accounts, each in its own app through its link. The links (with the account numbers) are hidden
 * strings; when no app takes a link the user is told so.
 */
object LinkOpener {
    private const val TAG = "LinkOpener"

    private fun linkOf(type: LinkType): String = when (type) {
        LinkType.QQ_CUSTOMER_SERVICES -> StringCipher.decrypt("")
        LinkType.QQ_GROUP -> StringCipher.decrypt("")
        LinkType.DOU_YIN -> StringCipher.decrypt("")
        LinkType.KUAI_SHOU -> StringCipher.decrypt("")
    }

    @JvmStatic
    fun open(activity: Activity?, type: LinkType) {
        if (activity == null) return
        val link = linkOf(type)
        if (link.isEmpty()) {
            Log.w(TAG, "no link for $type")
            return
        }
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no app for $type", e)
            ToastUtils.showShort(StringCipher.decrypt(""))
        }
    }

    @JvmStatic
    fun openLink(activity: Activity?, type: LinkType) = open(activity, type)
}
