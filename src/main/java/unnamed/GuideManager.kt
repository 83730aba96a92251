package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.dalritro.pipi.wallpaper.widget.WidgetCourseAct

/**
 * Opens the set-up tutorial (WidgetCourseAct, a web page): adding widgets and icons to the desktop, the
 * permissions (overlay, accessibility) some features need. [fromTheme] marks a call from the theme screens.
 */
object GuideManager {

    private val fromThemeKey = StringCipher.decrypt("")

    @JvmStatic
    @JvmOverloads
    fun showGuide(context: Context, fromTheme: Boolean = false) {
        val intent = Intent(context, WidgetCourseAct::class.java).putExtra(fromThemeKey, fromTheme)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @JvmStatic @JvmOverloads
    fun openGuide(context: Context, fromTheme: Boolean = false) = showGuide(context, fromTheme)

    @JvmStatic @JvmOverloads
    fun show(context: Context, fromTheme: Boolean = false) = showGuide(context, fromTheme)

    @JvmStatic @JvmOverloads
    fun openTutorial(context: Context, fromTheme: Boolean = false) = showGuide(context, fromTheme)

    /** The overlay permission part of the tutorial. */
    @JvmStatic
    fun showFloatGuide(context: Context) = showGuide(context)

    /** The accessibility part of the tutorial. */
    @JvmStatic
    fun showAccessibleGuide(context: Context) = showGuide(context)

    /** "View tutorial" of the customize icons guide: opens the tutorial from the theme screens. */
    @JvmStatic
    fun setCustomizeGuideShown(context: Context, fromTheme: Boolean) = showGuide(context, fromTheme)

    /** "View tutorial" of the theme detail guide: opens the tutorial from the theme screens. */
    @JvmStatic
    fun setDetailsGuideShown(context: Context, fromTheme: Boolean) = showGuide(context, fromTheme)
}
