package unnamed;

/** Keeps which data sync the SDK has scheduled last (its kind and when). */
public final class DataSyncManager {
    private static final DataSyncManager INSTANCE = new DataSyncManager();

    private volatile int scheduledSync;
    private volatile long scheduledAt;

    private DataSyncManager() {
    }

    public static DataSyncManager getInstance() {
        return INSTANCE;
    }

    public void scheduleSync(int kind) {
        scheduledSync = kind;
        scheduledAt = System.currentTimeMillis();
    }

    public int getScheduledSync() {
        return scheduledSync;
    }

    public long getScheduledAt() {
        return scheduledAt;
    }

    private volatile boolean cacheEnabled;

    /** Whether the SDK runs from cached data only (then no ad platform is started). */
    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    private volatile boolean appForeground;

    /** Whether the user's data is there to work with (set once it loaded, cleared when loading failed). */
    public void setAppForeground(boolean appForeground) {
        this.appForeground = appForeground;
    }

    public boolean isAppForeground() {
        return appForeground;
    }
}
