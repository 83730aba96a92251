package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * One-time hints of the theme screens, kept in SPUtils: the theme list hint (ThemeListHintDialog), the customize
 * icons guide (CustomizeIconDialog), the theme detail guide (ThemeDetailsHintDialog) and the theme tab tip.
 * Each shows until it is marked seen.
 */
object SettingsFlags {

    private val themeListKey = StringCipher.decrypt("") + "guide_theme_list_seen"
    private val customizeKey = StringCipher.decrypt("") + "guide_customize_icon_seen"
    private val detailsKey = StringCipher.decrypt("") + "guide_theme_details_seen"
    private val themeTabKey = StringCipher.decrypt("") + "tip_theme_tab_seen"

    private fun seen(key: String) = SPUtils.getInstance().getBoolean(key, false)
    private fun mark(key: String) = SPUtils.getInstance().put(key, true)

    @JvmStatic fun isHintEnabled(): Boolean = !seen(themeListKey)
    @JvmStatic fun markThemeListGuideSeen() = mark(themeListKey)

    @JvmStatic fun needShowGuide(): Boolean = !seen(customizeKey)
    @JvmStatic fun markCustomizeGuideSeen() = mark(customizeKey)

    @JvmStatic fun shouldShowTutorial(): Boolean = !seen(detailsKey)
    @JvmStatic fun markDetailsGuideSeen() = mark(detailsKey)

    /** The theme tab was opened: its tip on the main tab bar is not needed any more. */
    @JvmStatic fun onThemeSelected() = mark(themeTabKey)
    @JvmStatic fun isThemeTipSeen(): Boolean = seen(themeTabKey)
}
