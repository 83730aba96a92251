package unnamed;

/** The ad SDK's configuration handed to each platform on initialisation. */
public class AdConfig {
}
