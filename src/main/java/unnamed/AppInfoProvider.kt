package unnamed

/**
 * The content type a [ReportEntry] names. The server's codes are not in the code, so each type is reported under a
 * label of what it is; the callers reach them under several names.
 */
object AppInfoProvider {
    const val DYNAMIC = "dynamic_wallpaper"
    const val STATIC = "static_wallpaper"
    const val INTERACTIVE = "interactive_wallpaper"

    /** The interactive (3D, gravity, pet) content type. */
    val appInfo: String get() = INTERACTIVE
    fun getSource(): String = INTERACTIVE
    fun channelId(): String = INTERACTIVE
    fun getDynamicType(): String = DYNAMIC
    fun getStaticType(): String = STATIC

    /** The type of a set-success scene, by the scene's code. */
    fun sourceType0(): String = DYNAMIC
    fun sourceType1(): String = STATIC
    fun sourceType3(): String = "magic_wallpaper"
    fun sourceType7(): String = "gravity_wallpaper"
    fun sourceType8(): String = "landing_wallpaper"
    fun sourceTypeOther(): String = "other"
}
