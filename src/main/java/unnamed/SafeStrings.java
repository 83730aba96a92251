package unnamed;

/** Null-safe strings for protobuf fields (their setters refuse null). */
public final class SafeStrings {
    private SafeStrings() {
    }

    /** The text, or an empty one for null. */
    public static String toSafe(String text) {
        return text == null ? "" : text;
    }
}
