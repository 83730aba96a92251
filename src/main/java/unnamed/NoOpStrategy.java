package unnamed;

/** The platform for a network whose SDK is not in the app: it has no ads and never starts. */
public class NoOpStrategy extends AdRequest {
    private final String platformName;

    public NoOpStrategy(String platformName) {
        this.platformName = platformName;
    }

    @Override
    public String getPlatformName() {
        return platformName;
    }
}
