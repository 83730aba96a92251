package unnamed

/**
 * The content categories the app's content reports ([ReportEntry]) name: what kind of thing was set, viewed or
 * liked (dynamic or static wallpaper, gravity wallpaper, pet, ... and the scenes of the set-success dialog). The
 * category names are hidden strings.
 */
object AppInfoProvider {

    /** A dynamic (video) wallpaper. */
    @JvmStatic
    fun getDynamicType(): String = StringCipher.decrypt("")

    /** A static (picture) wallpaper. */
    @JvmStatic
    fun getStaticType(): String = StringCipher.decrypt("")

    /** A gravity wallpaper (the gravity preview). */
    @JvmStatic
    val appInfo: String
        get() = StringCipher.decrypt("")

    /** A landing (element) wallpaper. */
    @JvmStatic
    fun getSource(): String = StringCipher.decrypt("")

    /** A desktop pet. */
    @JvmStatic
    fun channelId(): String = StringCipher.decrypt("")

    // The scenes of the set-success dialog (SetSuccessScene codes 0, 1, 3, 7, 8 and the rest).
    @JvmStatic
    fun sourceType0(): String = StringCipher.decrypt("")

    @JvmStatic
    fun sourceType1(): String = StringCipher.decrypt("")

    @JvmStatic
    fun sourceType3(): String = StringCipher.decrypt("")

    @JvmStatic
    fun sourceType7(): String = StringCipher.decrypt("")

    @JvmStatic
    fun sourceType8(): String = StringCipher.decrypt("")

    @JvmStatic
    fun sourceTypeOther(): String = StringCipher.decrypt("")
}
