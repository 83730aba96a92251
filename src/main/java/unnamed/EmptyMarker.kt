@file:Suppress("CONFLICTING_OVERLOADS")
package unnamed

/** Has an empty body and does nothing. */
@SinceKotlin("1.6")
public inline fun noOp() { }
