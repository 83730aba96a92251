package unnamed;

/** The show counts the app keeps per show-count key of a position item (its own MMKV file). */
public final class ShowCountStore {
    private static final ShowCountStore INSTANCE = new ShowCountStore();

    private ShowCountStore() {
    }

    public static ShowCountStore getInstance() {
        return INSTANCE;
    }

    /** How often the ads counted under the key were shown (0 when never). */
    public int getShowCount(String key) {
        if (key == null) {
            return 0;
        }
        return MmkvHelper.getMMKV(ShowCountStore.class.getSimpleName()).getInt(key, 0);
    }
}
