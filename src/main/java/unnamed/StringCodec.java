package unnamed;

/**
 * Decoder of the hidden strings. No working decoder is written: decode gives its input back.
 */
public final class StringCodec {
    private StringCodec() {
    }

    public static String decode(String input) {
        return input;
    }
}
