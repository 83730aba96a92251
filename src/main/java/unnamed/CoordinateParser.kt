package unnamed

/** Reads the coordinates of the bundled place list (latitude / longitude given as text). */
object CoordinateParser {
    /** The number in [text], or null when it is empty or not a number. */
    @JvmStatic
    fun parseNumber(text: String?): Double? = text?.trim()?.toDoubleOrNull()
}
