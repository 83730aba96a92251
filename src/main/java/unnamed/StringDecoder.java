package unnamed;

/**
 * The app's decoder of hidden strings. No working decoder is written here (see {@link CipherEngine}):
 * decoding hands its input back as it is.
 */
public final class StringDecoder {
  private static final CipherEngine cipher = new CipherEngine();

  private StringDecoder() {}

  public static String decode(String input) {
    return cipher.decrypt(input, null);
  }

  public static String decrypt(String input) {
    return cipher.decrypt(input, null);
  }
}
