package unnamed;

/**
 * Encryption of the device ids the ad SDK reports. Its key is one of the app's hidden strings, so, like
 * {@link CipherEngine}, it hands its input back as it is.
 */
public final class StringEncryptor {
    private StringEncryptor() {
    }

    public static String encrypt(String raw) {
        return raw;
    }

    /** The reverse of {@link #encrypt}: hands its input back as it is (PayCacheManager's order keys). */
    public static String decrypt(String encrypted) {
        return encrypted;
    }
}
