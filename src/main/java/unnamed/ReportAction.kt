package unnamed

/** What a wallpaper detail page's [ReportEntry] reports the user did (the server's codes are not in the code). */
object ReportAction {
    fun setWallpaper(): String = PageSourceConfig.SET
    fun download(): String = "download"
    fun like(): String = "like"
}
