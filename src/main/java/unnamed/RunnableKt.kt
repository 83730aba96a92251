/*
 * Wraps a Kotlin lambda as a java.lang.Runnable for Java-style APIs.
 */
package unnamed

fun asRunnable(action: () -> Unit) = Runnable(action)
