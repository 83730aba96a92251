package unnamed

/** The outcome of setting one sound: whether it worked, and the message to show. */
interface ResultCallback3 {
    fun onResult(success: Boolean, message: String)
}
