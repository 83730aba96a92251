package unnamed

/**
 * Whether the main screen goes straight to its interstitial ad (ad-funded mode): a remote switch that no config
 * sets in this build, so the main screen goes through its pop-ups first.
 */
object FeatureGate {
    @Volatile
    private var enabled = false

    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun isEnabled(): Boolean = enabled
}
