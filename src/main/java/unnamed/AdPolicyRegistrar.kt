package unnamed

/** Debug builds register which ad and widget switches the ad layer is to follow. */
object AdPolicyRegistrar {
    interface VersionInfo {
        fun isAdsEnabled(): Boolean
        fun isWidgetEnabled(): Boolean
    }

    @Volatile
    var policy: VersionInfo? = null
        private set

    fun register(info: VersionInfo) {
        policy = info
    }
}
