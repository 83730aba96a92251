package unnamed

/** Hidden strings of the notification helpers: the same as StringCipher (no decoder here). */
object StringDecryptor {
    @JvmStatic
    fun decrypt(text: String): String = StringCipher.decrypt(text)
}
