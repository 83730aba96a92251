package unnamed

/** The hidden string this literal stands for (StringCipher.decrypt: no decoder here, the text comes back as it is). */
fun String.cipher(): String = StringCipher.decrypt(this)
