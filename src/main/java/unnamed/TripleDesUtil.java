/*
 * Static helpers that create a Triple DES key and encrypt or decrypt byte arrays with it in ECB
 * mode with PKCS5 padding, through javax.crypto. Every method returns null when the cipher step
 * throws, after logging under TAG with a method label. encrypt and decrypt also return null for a
 * null input or key. Callers must therefore check for null instead of catching exceptions.
 */
package unnamed;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

/**
 * 3DES加密工具类
 */
public final class TripleDesUtil {
    private static final String TAG = "la4";
    private TripleDesUtil() {
    }

    /**
     * 生成密钥
     */
    public static byte[] generateKey() {
        try {
            final KeyGenerator keyGenerator = KeyGenerator
                    .getInstance("DESede");
            // 168 bits asks for three independent DES keys. The encoded key is 24 bytes, parity
            // bits included.
            keyGenerator.init(168);
            return keyGenerator.generateKey().getEncoded();
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "initKey");
        }
        return null;
    }

    /**
     * 3DES加密
     */
    public static byte[] encrypt(final byte[] input, final byte[] key) {
        // A null input or key returns null without touching the cipher, the same value the method
        // returns on failure.
        if (input == null || key == null) {
            return null;
        }
        try {
            final SecretKeySpec secretKey =
                    new SecretKeySpec(key, "DESede");
            final Cipher cipher =
                    Cipher.getInstance("DESede/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            // PKCS5 padding rounds the output up to the next multiple of 8 bytes: a 10-byte input
            // gives 16 bytes, and an 8-byte input gives 16.
            return cipher.doFinal(input);
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "encrypt");
        }
        return null;
    }

    /**
     * 3DES解密
     */
    public static byte[] decrypt(final byte[] input, final byte[] deskey) {
        if (input == null || deskey == null) {
            return null;
        }
        try {
            final SecretKeySpec key =
                    new SecretKeySpec(deskey, "DESede");
            final Cipher decryptCipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
            decryptCipher.init(Cipher.DECRYPT_MODE, key);
            // A ciphertext whose length is not a multiple of 8, or a bad padding check after
            // decryption, throws here and ends as a logged null.
            return decryptCipher.doFinal(input);
        } catch (Exception e) {
            ErrorLogger.logError(TAG, e, "decrypt");
        }
        return null;
    }
}
