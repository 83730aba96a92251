package unnamed;

/**
 * Decoder of the hidden strings. No working decoder is written: decode and decrypt give their
 * input back as it is.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String input) {
        return input;
    }

    public static String decrypt(String input) {
        return input;
    }
}
