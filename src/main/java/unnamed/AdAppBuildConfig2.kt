package unnamed

/** The build settings the ad and detail pages read: the install channel (from [AppBuildConfig2]). */
object AdAppBuildConfig2 {
    @JvmStatic
    fun getChannelName(): String = AppBuildConfig2.getChannel() ?: ""
}
