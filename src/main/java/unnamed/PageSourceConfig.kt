package unnamed

/**
 * The actions the app's content reports ([ReportEntry]) name: what the user did with the content (previewed it,
 * set it, opened or added a pet, finished setting). The action names are hidden strings.
 */
object PageSourceConfig {

    /** Set successfully (the set-success dialog). */
    @JvmStatic
    fun defaultConfig(): String = StringCipher.decrypt("")

    /** Set as wallpaper (the detail page). */
    @JvmStatic
    fun getPageSource(): String = StringCipher.decrypt("")

    /** Set as wallpaper (gravity preview). */
    @JvmStatic
    val sourceForSet: String
        get() = StringCipher.decrypt("")

    /** Previewed (gravity preview). */
    @JvmStatic
    val sourceForPreview: String
        get() = StringCipher.decrypt("")

    /** Previewed (landing preview). */
    @JvmStatic
    fun getPreviewSource(): String = StringCipher.decrypt("")

    /** Set as wallpaper (landing preview). */
    @JvmStatic
    fun getSetWallpaperSource(): String = StringCipher.decrypt("")

    /** The pet's unlock asked for (the pet page). */
    @JvmStatic
    fun fallbackSource(): String = StringCipher.decrypt("")

    /** The pet opened (the pet page). */
    @JvmStatic
    fun primarySource(): String = StringCipher.decrypt("")

    /** The pet added to the desktop (the pet page). */
    @JvmStatic
    fun secondarySource(): String = StringCipher.decrypt("")
}
