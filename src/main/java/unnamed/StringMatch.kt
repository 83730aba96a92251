package unnamed

/** Kotlin's String.equals(other, ignoreCase), under the name the text lock calls it by. */
fun String.matchesIgnoreCase(other: String?, ignoreCase: Boolean): Boolean = equals(other, ignoreCase)
