package unnamed;

/**
 * Process-wide flags of the ad SDK read when its records are created.
 */
public final class RuntimeFlags {
    private static volatile boolean defaultEnabled;

    private RuntimeFlags() {
    }

    /** Whether new configs start enabled; off until set. */
    public static boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public static void setDefaultEnabled(boolean value) {
        defaultEnabled = value;
    }
}
