package unnamed

/** Null-safe string tests. */
object StringUtils2 {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    @JvmOverloads
    fun equals(a: String?, b: String?, ignoreCase: Boolean = false): Boolean = a.equals(b, ignoreCase)

    @JvmStatic
    @JvmOverloads
    fun startsWith(text: String?, prefix: String?, ignoreCase: Boolean = false): Boolean =
        text != null && prefix != null && text.startsWith(prefix, ignoreCase)

    @JvmStatic
    @JvmOverloads
    fun contains(text: CharSequence?, part: CharSequence?, ignoreCase: Boolean = false): Boolean =
        text != null && part != null && text.contains(part, ignoreCase)

    @JvmStatic
    fun containsText(text: CharSequence?, part: CharSequence?, ignoreCase: Boolean): Boolean =
        contains(text, part, ignoreCase)
}
