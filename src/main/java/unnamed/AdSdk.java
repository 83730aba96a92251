package unnamed;

/** The ad SDK's global state read by the bidding loaders: its debug switch and its app configuration. */
public final class AdSdk {
    private static AppConfig appConfig;

    private AdSdk() {
    }

    /** The app configuration of the SDK: its app key decrypts the bid prices. */
    public static final class AppConfig {
        private final String appKey;

        public AppConfig(String appKey) {
            this.appKey = appKey;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    /** The configuration the SDK was started with, or null before a start. */
    public static AppConfig getAppConfig() {
        return appConfig;
    }

    public static void setAppConfig(AppConfig config) {
        appConfig = config;
    }

    public static boolean isDebug() {
        return AppManager2.isDebug();
    }
}
