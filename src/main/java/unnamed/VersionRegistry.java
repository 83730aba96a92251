package unnamed;

/** Versions of the ad network adapters: the one in the app and the one the SDK needs. */
public final class VersionRegistry {

    private VersionRegistry() {
    }

    /** A version number with its description. */
    public static class VersionInfo {
        private final int version;
        private final String description;

        public VersionInfo(int version, String description) {
            this.version = version;
            this.description = description;
        }

        public int getVersion() {
            return version;
        }

        public String getDescription() {
            return description;
        }
    }

    /** The adapter version the app carries for the network: null, no adapter of the network is in the app. */
    public static VersionInfo getLocalVersion(String platformName) {
        return null;
    }

    /** The lowest adapter version the SDK needs for the network: none (0). */
    public static VersionInfo getRequiredVersion(String platformName) {
        return new VersionInfo(0, "");
    }
}
