package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's information pages (privacy policy, user agreement, customer info) in the browser, with the
 * user's id and channel in the address. The page addresses are hidden strings: while they are hidden (no web
 * address) nothing opens.
 */
object AppInfoReporter {

    private fun open(context: Context, base: String) {
        if (!base.startsWith("http://") && !base.startsWith("https://")) return
        val url = Uri.parse(base).buildUpon()
            .appendQueryParameter("uid", AppBuildConfig2.getUserId())
            .appendQueryParameter("channel", AppBuildConfig2.getChannel() ?: "")
            .build()
        val intent = Intent(Intent.ACTION_VIEW, url)
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /** The privacy policy. */
    @JvmStatic
    fun reportBasicInfo(context: Context) = open(context, StringCipher.decrypt(""))

    /** The user agreement. */
    @JvmStatic
    fun reportWithOverrideToken(context: Context) = open(context, StringCipher.decrypt(""))

    /** The privacy policy, for a user without a login token. */
    @JvmStatic
    fun reportWithFallbackToken(context: Context) = open(context, StringCipher.decrypt(""))

    /** The customer-service page. */
    @JvmStatic
    fun reportPrefixInfo(context: Context) = open(context, StringCipher.decrypt(""))
}
