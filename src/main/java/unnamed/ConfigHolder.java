package unnamed;

/**
 * The app's build identity and SDK switches as the helpers read them: debug flag, app and product ids, and the
 * reporting switches (on; reports go to the server unless the build is debuggable).
 */
public final class ConfigHolder {
    private static final ConfigHolder INSTANCE = new ConfigHolder();

    private ConfigHolder() {
    }

    public static ConfigHolder getInstance() {
        return INSTANCE;
    }

    public static ConfigHolder getConfig() {
        return INSTANCE;
    }

    public static boolean isDebug() {
        return AppBuildConfig2.INSTANCE.isDebug();
    }

    public static String getAppId() {
        return AppBuildConfig2.INSTANCE.getAppId();
    }

    /** The product id of this build (the app id the server knows it by). */
    public static String getProductId() {
        return AppBuildConfig2.INSTANCE.getAppId();
    }

    /** Whether the SDK's reporting is on. */
    public boolean isEnabled() {
        return true;
    }

    public boolean isSwitchOn() {
        return isEnabled();
    }

    /** Whether reports stay on the device (debuggable builds). */
    public boolean isLocalOnly() {
        return isDebug();
    }
}
