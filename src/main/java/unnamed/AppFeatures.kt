package unnamed

/** Feature switches of the app's SDKs. */
object AppFeatures {
    /** Analytics starts only once the user accepted the privacy policy (FeatureFlags). */
    @JvmStatic
    fun isAnalyticsEnabled(): Boolean = FeatureFlags.isEnabled()
}
