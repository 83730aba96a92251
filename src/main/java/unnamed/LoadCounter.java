package unnamed;

/** How many loaders of a chain loaded, and how many it may keep (its limit, 0 until set). */
public class LoadCounter {
    private int loadedCount;
    private int limit;

    public synchronized void markRequestDone() {
        loadedCount++;
    }

    public synchronized int getLoadedCount() {
        return loadedCount;
    }

    public synchronized void setLimit(int limit) {
        this.limit = limit;
    }

    /** The limit set. */
    public synchronized int getCount() {
        return limit;
    }
}
