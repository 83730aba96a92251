/*
 * Wraps a mutable Int tag, defaulting to 0, with its own string form.
 */
package unnamed

data class Tag2(var tag: Int = 0) {
    /**
     * Replaces the data-class toString only; equals and hashCode still use tag.
     */
    override fun toString(): String = StringDecoder.decode("") + tag + ")"
}
