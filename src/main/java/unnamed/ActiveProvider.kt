/*
 * Contract exposing an optional current Task and a check for whether something is active.
 */
package unnamed

interface ActiveProvider {
    val task: Task?
    fun isActive(): Boolean
}
