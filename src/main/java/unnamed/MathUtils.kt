/*
 * coerceAtLeast returns the larger value; clamp's coerceIn throws IllegalArgumentException when
 * the minimum exceeds the maximum.
 */
package unnamed

object MathUtils {
    fun coerceAtLeast(value: Int, minimumValue: Int): Int = if (value < minimumValue) minimumValue else value
    fun clamp(value: Float, minimumValue: Float, maximumValue: Float): Float =
        value.coerceIn(minimumValue, maximumValue)
}
