package unnamed;

/** Addresses of the ad SDK's server: a path joined to the server's address. */
public final class UrlSigner {

    private UrlSigner() {
    }

    /** The SDK's signing key (hidden). */
    public static String getToken() {
        return StringCipher.decrypt("");
    }

    /**
     * The path joined to the base address. The SDK's signing scheme with the key is not known here, so the
     * address goes unsigned.
     */
    public static String buildSignature(String key, String baseUrl, String path) {
        String base = baseUrl != null ? baseUrl : "";
        String tail = path != null ? path : "";
        if (base.endsWith("/") && tail.startsWith("/")) {
            tail = tail.substring(1);
        }
        return base + tail;
    }
}
