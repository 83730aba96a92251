package unnamed;

/** Stands for an ad platform that is not registered: it only carries the platform's name. */
public class PlaceholderPlatform extends AdSourceConfig {
    private final String platformName;

    public PlaceholderPlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getPlatformName() {
        return platformName;
    }
}
