package unnamed

import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.base.bean.PageTag

/**
 * Intents of pages that a push notice (or another outside entry) opens: such a page carries the push flag, and Back
 * from it leads to the main screen instead of out of the app.
 */
object IntentChecker {

    /** The extra that marks an intent opened from a push notice (PushNotificationCustomManager.PUSH_FLAG_KEY). */
    @JvmStatic
    val PUSH_FLAG_KEY: String
        get() = StringCipher.decrypt("")

    /** True when the page was opened from outside the app (push) and Back should lead to the main screen. */
    @JvmStatic
    fun shouldBackToMain(intent: Intent?): Boolean = isValid(intent)

    /** True when [intent] carries the push flag. */
    @JvmStatic
    fun isValid(intent: Intent?): Boolean = intent?.getBooleanExtra(PUSH_FLAG_KEY, false) ?: false

    /**
     * The intent that opens the page numbered [pageId] ([PageTag.id]); the main screen for a page that has no screen
     * of its own. The pages are named by class, as in the manifest.
     */
    @JvmStatic
    fun buildIntent(context: Context, pageId: Int): Intent {
        val pageTag = IntentTagHelper.getPageTag(pageId)
        val pkg = "com.dalritro.pipi.wallpaper."
        val className = when (pageTag) {
            PageTag.DAY_RECOMMEND -> pkg + "recommend.day.DayRecommendActivity"
            PageTag.TRANSPARENT -> pkg + "transparent.TransparentActivity"
            PageTag.SUBJECT -> pkg + "home.act.HotSubjectWallpaperListAct"
            PageTag.SEARCH -> pkg + "search.SearchActivity"
            PageTag.KEYWORDS_VIEW -> pkg + "keywords.KeywordsActivity"
            PageTag.TEXT_LOCK_LIST_VIEW -> pkg + "lock.TextLockMainActivity"
            else -> pkg + "main.MainActivity"
        }
        val intent = Intent().setClassName(context, className)
        IntentTagHelper.putTag(intent, pageTag)
        return intent
    }
}
