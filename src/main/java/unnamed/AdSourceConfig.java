package unnamed;

/** The ad network (source) a loader asks for ads. */
public abstract class AdSourceConfig {
}
