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
}
