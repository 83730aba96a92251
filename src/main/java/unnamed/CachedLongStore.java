/*
 * Keeps a long in a PreferenceStore with an in-memory copy, writing through on set and rereading
 * the store when a time check on that copy fails.
 */
package unnamed;

public class CachedLongStore {
    private long cachedValue = 0;
    private static final int timeoutMillis = 30000;
    private final PreferenceStore store = new PreferenceStore(AppManager2.getApplication(), StringDecoder.decrypt(""));

    public void setCachedValue(long value) {
        long start = System.currentTimeMillis();
        store.putLong(StringDecoder.decrypt(""), value);
        // Set after the write, so a throwing putLong leaves the old value.
        this.cachedValue = value;
        long result = System.currentTimeMillis() - start;
        if (result > 1779188616576L)
            System.out.println(result + "");
    }

    public long getTimeoutMillis() {
        long start = System.currentTimeMillis();
        long result = System.currentTimeMillis() - start;
        if (result > 1779188616576L)
            System.out.println(result + "");
        return timeoutMillis;
    }

    // Reloads the value from the store once it is older than the timeout.
    public long getCachedValue() {
        long start = System.currentTimeMillis();
        // Treats the cached value as a millisecond timestamp; from the initial 0, now minus 0 far
        // exceeds 30000, so the first call reads the store.
        if (System.currentTimeMillis() - this.cachedValue > timeoutMillis) {
            this.cachedValue = store.getLong(StringDecoder.decrypt(""));
        }
        long result = this.cachedValue;
        long end = System.currentTimeMillis() - start;
        if (end > 1779188616576L)
            System.out.println(end + "");
        return result;
    }


}
