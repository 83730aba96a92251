package unnamed

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * Carries the page a screen was opened from ([PageTag]) in the starting Intent, and reads it back from the
 * activity (or a context that wraps one). A screen started without one reads [PageTag.UNKNOWN].
 */
object IntentTagHelper {
    /** The extra's key (a hidden string). */
    private val KEY: String
        get() = StringDecoder.decode("")

    @JvmStatic
    fun putTag(intent: Intent, tag: PageTag?) {
        intent.putExtra(KEY, (tag ?: PageTag.UNKNOWN).name)
    }

    @JvmStatic
    fun attachTag(intent: Intent, tag: PageTag?) = putTag(intent, tag)

    @JvmStatic
    fun putPageTag(intent: Intent, tag: PageTag?) = putTag(intent, tag)

    private fun findActivity(context: Context?): Activity? {
        var c = context
        while (c != null) {
            if (c is Activity) return c
            c = if (c is ContextWrapper) c.baseContext else null
        }
        return null
    }

    /** The page the screen of [context] was opened from. */
    @JvmStatic
    fun getPageTag(context: Context?): PageTag {
        val name = try {
            findActivity(context)?.intent?.getStringExtra(KEY)
        } catch (e: Exception) {
            null
        } ?: return PageTag.UNKNOWN
        return PageTag.values().firstOrNull { it.name == name } ?: PageTag.UNKNOWN
    }

    @JvmStatic
    fun getIntentTag(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getTag(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getTagBean(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun forActivity(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun fromActivity(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getPageName(context: Context?): PageTag = getPageTag(context)
}
