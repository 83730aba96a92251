package unnamed

/**
 * The action or page a [ReportEntry] comes from (preview, set, unlock). The server's codes are not in the code, so
 * each is reported under a label of what it is; the callers reach them under several names.
 */
object PageSourceConfig {
    const val PREVIEW = "preview"
    const val SET = "set_wallpaper"
    const val UNLOCK = "unlock"

    val sourceForPreview: String get() = PREVIEW
    val sourceForSet: String get() = SET
    fun getPreviewSource(): String = PREVIEW
    fun getSetWallpaperSource(): String = SET
    fun getPageSource(): String = PREVIEW
    fun defaultConfig(): String = SET
    fun fallbackSource(): String = PREVIEW
    fun primarySource(): String = SET
    fun secondarySource(): String = UNLOCK
}
