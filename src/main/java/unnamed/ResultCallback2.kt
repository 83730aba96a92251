package unnamed

/** A result handed back by a dialog. */
fun interface ResultCallback2<T> {
    fun onResult(result: T)
}
