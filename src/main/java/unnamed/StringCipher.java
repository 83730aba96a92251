/*
 * A static facade over one shared CipherEngine. Each decoding alias forwards to decrypt, and every
 * operation passes the engine the same fixed key literal.
 */
package unnamed;

public final class StringCipher {
  private static final CipherEngine cipher = new CipherEngine();

  public static String decrypt(String input) {
    return cipher.decrypt(input, "CIPHER_KEY_PLACEHOLDER");
  }

  public static String decode(String input) {
    return decrypt(input);
  }

  public static String rc4Cipher(String input) {
    return decrypt(input);
  }

  public static String unpackEncodedString(String input) {
    return decrypt(input);
  }

  /**
   * Asks the engine whether the input matches under that same key.
   */
  public static boolean matchesKey(String input) {
    return cipher.matches(input, "CIPHER_KEY_PLACEHOLDER");
  }

  public static String encrypt(String input) {
    return cipher.encrypt(input, "CIPHER_KEY_PLACEHOLDER");
  }

}
