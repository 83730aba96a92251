/*
 * Subclasses supply impl, and every draw here forwards to it, so the numbers come from that
 * java.util.Random's sequence.
 */
package unnamed

import kotlin.random.Random

/** A kotlin.random.Random drawing its bits from a java.util.Random [impl] (see ThreadLocalRandomProvider). */
abstract class RandomBase : Random() {
    abstract val impl: java.util.Random

    /**
     * Keeps the top bitCount bits of one nextInt: for 8, ushr 24 gives 0..255, and counts of zero
     * or less return 0.
     */
    override fun nextBits(bitCount: Int): Int =
        if (bitCount <= 0) 0 else impl.nextInt().ushr(32 - bitCount) and (-bitCount).shr(31)

    override fun nextInt(): Int = impl.nextInt()
    override fun nextInt(until: Int): Int = impl.nextInt(until)
    override fun nextLong(): Long = impl.nextLong()
    override fun nextBoolean(): Boolean = impl.nextBoolean()
    override fun nextDouble(): Double = impl.nextDouble()
    override fun nextFloat(): Float = impl.nextFloat()
    override fun nextBytes(array: ByteArray): ByteArray = array.also { impl.nextBytes(it) }
}
