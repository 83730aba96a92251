/*
 * Null-tolerant wrappers over the Kotlin text functions; @JvmOverloads gives Java callers a second
 * version of each that leaves out ignoreCase, which then means a case-sensitive test.
 */
package unnamed

/** Null-safe string tests (the Kotlin standard library's text functions, callable as static members). */
object StringUtils2 {
    /**
     * Gives false when either argument is null, so null neither contains nor is contained.
     */
    @JvmStatic
    @JvmOverloads
    fun contains(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean = false): Boolean =
        text != null && other != null && text.contains(other, ignoreCase)

    @JvmStatic
    @JvmOverloads
    fun containsText(text: CharSequence?, other: CharSequence?, ignoreCase: Boolean = false): Boolean =
        contains(text, other, ignoreCase)

    @JvmStatic
    @JvmOverloads
    fun startsWith(text: String?, prefix: String?, ignoreCase: Boolean = false): Boolean =
        text != null && prefix != null && text.startsWith(prefix, ignoreCase)

    /**
     * Unlike the other tests, two nulls count as equal here, because the nullable String.equals
     * returns true when both sides are null.
     */
    @JvmStatic
    @JvmOverloads
    fun equals(a: String?, b: String?, ignoreCase: Boolean = false): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()
}
