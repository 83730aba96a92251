package unnamed;

/** The ad SDK's manager as the Baidu reward-video adapter reads it: its start configuration. */
public final class AppManager {
    private AppManager() {
    }

    /** The ad SDK's start configuration (see {@link AppManager2#getAppConfig()}). */
    public static AdConfig getAppConfig() {
        return AppManager2.getAppConfig();
    }
}
