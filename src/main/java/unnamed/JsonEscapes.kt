@file:Suppress("CONFLICTING_OVERLOADS")
package unnamed

/**
 * Lookup table for the JSON character escapes.
 *
 * * `U+0000` to `U+001F` are escaped in the `\uxxxx` format.
 * * `"`, `\`, tab, backspace, newline, carriage return and form feed
 *   use the short `\c` format.
 *
 * The escapes do not include the surrounding `"` characters.
 */
val escapeStrings: Array<String?> = kotlin.arrayOfNulls<String?>(93).apply {
    for (index in 0..31) {
        val hexValue = "\\u" + (index shr 12).hexDigit + (index shr 8).hexDigit +
            (index shr 4).hexDigit + index.hexDigit
        this[index] = hexValue
    }
    this[Char(34).code] = "\\\""
    this[Char(92).code] = "\\\\"
    this[Char(9).code] = "\\t"
    this[Char(8).code] = "\\b"
    this[Char(10).code] = "\\n"
    this[Char(13).code] = "\\r"
    this[Char(12).code] = "\\f"
}

/**
 * Escape marker for each character below 93: `1` for characters escaped
 * in the `\uxxxx` format, the character following the backslash for the
 * short escapes, `0` for characters written as they are.
 */
val escapeFlags: ByteArray = ByteArray(93).also {
    for (index in 0..31) {
        it[index] = 1
    }
    it[Char(34).code] = Char(34).code.toByte()
    it[Char(92).code] = Char(92).code.toByte()
    it[Char(9).code] = Char(116).code.toByte()
    it[Char(8).code] = Char(98).code.toByte()
    it[Char(10).code] = Char(110).code.toByte()
    it[Char(13).code] = Char(114).code.toByte()
    it[Char(12).code] = Char(102).code.toByte()
}

fun String.toBooleanOrNull(): Boolean? {
    return when {
        equals("true", ignoreCase = true) -> true
        equals("false", ignoreCase = true) -> false
        else -> null
    }
}

/**
 * Appends [value] in quotes, escaping the characters found in [escapeStrings].
 */
fun StringBuilder.printQuoted(value: String) {
    append('"')
    var lastPos = 0
    for (index in value.indices) {
        val code = value[index].code
        if (code < escapeStrings.size && escapeStrings[code] != null) {
            append(value, lastPos, index)
            append(escapeStrings[code])
            lastPos = index + 1
        }
    }
    if (lastPos != 0) {
        append(value, lastPos, value.length)
    } else {
        append(value)
    }
    append('"')
}

// Intentionally empty.
fun noOp() = Unit

fun noOpTwo() = Unit

/**
 * Converts the lowest four bits to a lowercase hex digit.
 */
private val Int.hexDigit: Char
    get() {
        val digit = this and 0xf
        return if (digit < 10) '0' + digit else 'a' + (digit - 10)
    }
