package unnamed

/** Hidden strings of the charge animation view (the same as StringCipher: no decoder here). */
@Suppress("ClassName")
object jd2 {
    @JvmStatic
    fun 想想想想畅转转玩玩转(text: String): String = StringCipher.decrypt(text)
}
