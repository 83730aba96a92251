package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * The page a screen was opened from travels in its Intent as the page number ([PageTag.id]) under one extra key, the
 * same key [BaseActivity] reads its [BaseActivity.pageTag] from.
 */
object IntentTagHelper {

    /** The extra key of the page number (hidden like the app's other keys). */
    @JvmStatic
    val TAG_KEY: String
        get() = StringCipher.decrypt("")

    /** The page with this number, [PageTag.UNKNOWN] for none. */
    @JvmStatic
    fun getPageTag(id: Int): PageTag = PageTag.values().firstOrNull { it.id == id } ?: PageTag.UNKNOWN

    /** The page the activity (of [context]) was opened from. */
    @JvmStatic
    fun getPageTag(context: Context?): PageTag {
        if (context is BaseActivity) return context.pageTag
        val intent = (context as? Activity)?.intent ?: return PageTag.UNKNOWN
        return getPageTag(intent)
    }

    /** The page named in [intent]. */
    @JvmStatic
    fun getPageTag(intent: Intent?): PageTag = getPageTag(intent?.getIntExtra(TAG_KEY, -1) ?: -1)

    @JvmStatic
    fun getIntentTag(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getTagBean(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun forActivity(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun fromActivity(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getTag(context: Context?): PageTag = getPageTag(context)

    @JvmStatic
    fun getPageName(context: Context?): PageTag = getPageTag(context)

    /** Names [pageTag] as the page [intent] is opened from. */
    @JvmStatic
    fun putTag(intent: Intent, pageTag: PageTag?): Intent {
        if (pageTag != null) intent.putExtra(TAG_KEY, pageTag.id)
        return intent
    }

    @JvmStatic
    fun attachTag(intent: Intent, pageTag: PageTag?): Intent = putTag(intent, pageTag)

    @JvmStatic
    fun putPageTag(intent: Intent, pageTag: PageTag?): Intent = putTag(intent, pageTag)
}
