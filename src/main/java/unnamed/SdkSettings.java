package unnamed;

/** The SDK's privacy switches for what the device report may hold. */
public final class SdkSettings {
    /** The app's settings. */
    public static final SdkSettings settings = new SdkSettings();

    /** Whether the SIM state may be left out of the report (false: it is sent). */
    private volatile boolean allowed;
    /** Whether the account id must be left out of the report. */
    private volatile boolean restricted;

    public boolean isAllowed() {
        return allowed;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setRestricted(boolean restricted) {
        this.restricted = restricted;
    }
}
