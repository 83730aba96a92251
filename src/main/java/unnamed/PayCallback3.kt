package unnamed

/** The user agreed to open auto-renewal (OpenAutoRenewalDialog). */
fun interface PayCallback3 {
    fun onOpen()
}
