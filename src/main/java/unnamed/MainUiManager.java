package unnamed;

/** Developer settings of the debug build's main screen: the app code to report instead of the package version. */
public final class MainUiManager {
    private static volatile String devCode;

    private MainUiManager() {
    }

    /** The configured app code, or null when none is set. */
    public static String getDevCode() {
        return devCode;
    }

    public static void setDevCode(String code) {
        devCode = code;
    }
}
