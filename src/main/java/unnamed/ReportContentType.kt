package unnamed

/** The content type of a wallpaper detail page's [ReportEntry] (the labels of [AppInfoProvider]). */
object ReportContentType {
    fun dynamicWallpaper(): String = AppInfoProvider.DYNAMIC
    fun staticWallpaper(): String = AppInfoProvider.STATIC
}
