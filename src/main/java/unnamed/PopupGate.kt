package unnamed

/** Pop-ups on the main screen wait while the launch paywall has been offered today. */
object PopupGate {
    fun isBlocked(): Boolean = VipGrantHelper.isBlocked()
}
