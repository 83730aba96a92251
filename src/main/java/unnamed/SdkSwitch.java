package unnamed;

/**
 * Global on/off switch of the ad SDK, read when a config is built. Off until something turns it on.
 */
public final class SdkSwitch {
    private static volatile boolean enabled;

    private SdkSwitch() {
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
