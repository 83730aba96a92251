package unnamed

/** The hidden string this literal stands for (StringCipher.decrypt: no decoder here, the text comes back as it is). */
fun String.cipher(): String = StringCipher.decrypt(this)

/** The hidden string [text] stands for (StringCipher.decrypt). */
fun decrypt(text: String): String = StringCipher.decrypt(text)
