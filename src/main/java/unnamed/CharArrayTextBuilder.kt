/*
 * Collects characters in a growable char array that starts out holding the given data and tracks
 * how many slots are filled.
 */
package unnamed

@PublishedApi
internal class CharArrayTextBuilder(
    bufferWithData: CharArray
) : CharBuilderBase<CharArray>() {
  private var buffer: CharArray = bufferWithData
  /**
   * Counts the filled slots and starts at the full input size, so appends land after the given
   * data.
   */
  private var length: Int = bufferWithData.size

  init {
    ensureCapacity(10) 
  }

  override fun toCharArray(): CharArray = buffer.copyOf(length)

  override fun getLength(): Int = length

  override fun ensureCapacity(requiredCapacity: Int) {
    if (buffer.size < requiredCapacity) buffer = buffer.copyOf(MathUtils.coerceAtLeast(requiredCapacity, buffer.size * 2))
  }

  fun append(c: Char) {
    ensureCapacity()
    buffer[length++] = c
  }
}
