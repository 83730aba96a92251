package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/**
 * Opens a web address (the VIP, auto-renewal and payment agreements, the disclaimer, links the ad SDK hands on)
 * in the browser. An address that is no web address (e.g. while its parts are still hidden strings) opens
 * nothing.
 */
object ExternalLinkOpener {
    private const val TAG = "ExternalLinkOpener"

    @JvmStatic
    fun open(context: Context?, url: String?) {
        if (context == null || url == null) return
        val address = url.trim()
        if (!address.startsWith("http://") && !address.startsWith("https://")) {
            Log.w(TAG, "not a web address: $address")
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(address))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Log.w(TAG, "no browser for $address", e)
        }
    }

    @JvmStatic
    fun openUrl(context: Context?, url: String?) = open(context, url)
}
