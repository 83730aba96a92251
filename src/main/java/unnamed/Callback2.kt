package unnamed

/** A one-value callback: [call] hands the result over. */
fun interface Callback2<T> {
    fun call(t: T)
}
