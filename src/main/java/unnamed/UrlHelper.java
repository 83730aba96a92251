package unnamed;

/** Text of addresses and auth strings the SDK's server sends. */
public final class UrlHelper {

    private UrlHelper() {
    }

    /** The text without surrounding blanks ("" for none). */
    public static String normalize(String value) {
        return value != null ? value.trim() : "";
    }
}
