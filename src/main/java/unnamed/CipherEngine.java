package unnamed;

/**
 * The engine behind {@link StringCipher}. The app's hidden strings stay hidden: no working decoder is written here,
 * so decryption (and encryption) hands its input back as it is.
 */
public final class CipherEngine {

  public String decrypt(String input, String key) {
    return input;
  }

  public String encrypt(String input, String key) {
    return input;
  }

  public boolean matches(String input, String key) {
    return input != null && input.equals(key);
  }
}
