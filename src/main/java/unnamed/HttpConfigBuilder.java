/*
 * Immutable server settings filled in through the nested VersionInfo builder and read back with
 * getters; each build copies the builder's current values into a new instance.
 */
package unnamed;

/** The server settings the app hands to {@link AppBuildConfig2} at start: platform, base URL, app id / key, channel. */
public final class HttpConfigBuilder {
    /**
     * Set once at construction, with no setters.
     */
    private final int platform;
    private final String baseUrl;
    private final String appId;
    private final String appKey;
    private final String channel;

    /**
     * Private, so VersionInfo.build is the only way to make one.
     */
    private HttpConfigBuilder(VersionInfo b) {
        this.platform = b.platform;
        this.baseUrl = b.baseUrl;
        this.appId = b.appId;
        this.appKey = b.appKey;
        this.channel = b.channel;
    }

    public int getPlatform() {
        return platform;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public String getAppId() {
        return appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getChannel() {
        return channel;
    }

    /** Builder of a {@link HttpConfigBuilder}. */
    public static final class VersionInfo {
        private int platform;
        /**
         * Text settings start empty and each setter turns null into empty, so no getter returns
         * null; platform stays 0 until set.
         */
        private String baseUrl = "";
        private String appId = "";
        private String appKey = "";
        private String channel = "";

        public VersionInfo setPlatform(int platform) {
            this.platform = platform;
            return this;
        }

        public VersionInfo setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl == null ? "" : baseUrl;
            return this;
        }

        public VersionInfo setAppId(String appId) {
            this.appId = appId == null ? "" : appId;
            return this;
        }

        public VersionInfo setAppKey(String appKey) {
            this.appKey = appKey == null ? "" : appKey;
            return this;
        }

        public VersionInfo setChannel(String channel) {
            this.channel = channel == null ? "" : channel;
            return this;
        }

        /**
         * Later setter calls leave instances built earlier unchanged, so one builder can produce
         * several configs, e.g. the same base URL with two channels.
         */
        public HttpConfigBuilder build() {
            return new HttpConfigBuilder(this);
        }
    }
}
