package unnamed;

/**
 * Holder of the app's hidden strings, like {@link StringCipher}: it goes through {@link CipherEngine}, which has no
 * working decoder, so both calls hand their input back as it is.
 */
public final class StringDecoder {
    private static final CipherEngine cipher = new CipherEngine();

    private StringDecoder() {
    }

    public static String decode(String input) {
        return cipher.decrypt(input, "CIPHER_KEY_PLACEHOLDER");
    }

    public static String decrypt(String input) {
        return cipher.decrypt(input, "CIPHER_KEY_PLACEHOLDER");
    }
}
