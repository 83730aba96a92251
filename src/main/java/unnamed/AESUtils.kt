package unnamed

import android.util.Base64
import com.blankj.utilcode.util.EncryptUtils
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Encryption of the ids the app reports and the signature of its requests. The key and salt are hidden
 * strings (StringCipher): while they are hidden (not a valid AES key) the text goes out as it is.
 */
object AESUtils {

    @JvmStatic
    fun encrypt(text: String?): String {
        val plain = text ?: return ""
        val key = StringCipher.decrypt("").toByteArray()
        if (key.size != 16 && key.size != 24 && key.size != 32) return plain
        return try {
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"))
            Base64.encodeToString(cipher.doFinal(plain.toByteArray()), Base64.NO_WRAP)
        } catch (e: Exception) {
            plain
        }
    }

    /** MD5 signature of the request time with the salt [salt]. */
    @JvmStatic
    fun generateSign(time: Long, salt: String?): String =
        EncryptUtils.encryptMD5ToString(time.toString() + (salt ?: "")).lowercase()
}
