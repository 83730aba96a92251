package unnamed

/** Number parsing that gives null for text that is not a number. */
object StringParser {
    @JvmStatic
    fun parseToInt(text: String?): Int? = text?.trim()?.toIntOrNull()

    @JvmStatic
    fun parseToLong(text: String?): Long? = text?.trim()?.toLongOrNull()
}
