package unnamed;

/** Sets the lowest level ConfigLogger prints for a tag. */
public final class LogLevelConfig {
    private LogLevelConfig() {
    }

    public static void init(String tag, int level) {
        ConfigLogger.setTagLevel(tag, level);
    }
}
