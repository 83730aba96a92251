package unnamed

/** The pay-success dialog was closed. */
fun interface PaySuccessfulCallback {
    fun close()
}
