package unnamed;

/** Keeps the last config AppState loaded, for the splash screen to read. */
public final class SplashFlag {
    private static final SplashFlag INSTANCE = new SplashFlag();

    private volatile Detail detail;

    private SplashFlag() {
    }

    public static SplashFlag getInstance() {
        return INSTANCE;
    }

    public void save(Detail detail) {
        this.detail = detail;
    }

    public Detail get() {
        return detail;
    }
}
