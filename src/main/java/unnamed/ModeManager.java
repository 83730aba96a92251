package unnamed;

/** The ad SDK's working mode (AppSignatureUtils sets it while checking the app's signature). */
public final class ModeManager {
    private static volatile int mode;

    private ModeManager() {
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static int getMode() {
        return mode;
    }

    /** Whether the SDK works in the given mode. */
    public static boolean isModeEnabled(int value) {
        return mode == value;
    }
}
