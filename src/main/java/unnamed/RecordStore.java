package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** The ads shown in the current period, by position and ad source: kept in memory, saved with {@link #commit}. */
public final class RecordStore {
    private static final String PREFS = "ad_show_records";
    private static final String KEY_RECORDS = "records";
    private static final String SEP = "\u0001";

    private static volatile RecordStore instance;

    /** "posId SEP sourceName" to the source type. */
    private final Map<String, String> records = new ConcurrentHashMap<>();

    private RecordStore() {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (String line : prefs.getStringSet(KEY_RECORDS, new HashSet<>())) {
                String[] parts = line.split(SEP, -1);
                if (parts.length == 3) {
                    records.put(key(parts[0], parts[1]), parts[2]);
                }
            }
        }
    }

    public static RecordStore getInstance() {
        if (instance == null) {
            synchronized (RecordStore.class) {
                if (instance == null) {
                    instance = new RecordStore();
                }
            }
        }
        return instance;
    }

    private static String key(String posId, String sourceName) {
        return posId + SEP + sourceName;
    }

    private static SharedPreferences prefs() {
        Application app = AppManager2.getApplication();
        return app == null ? null : app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void put(String posId, String sourceName, String sourceType) {
        if (posId == null || sourceName == null) {
            return;
        }
        records.put(key(posId, sourceName), sourceType == null ? "" : sourceType);
    }

    public boolean contains(String posId, String sourceName) {
        return posId != null && sourceName != null && records.containsKey(key(posId, sourceName));
    }

    /** Saves the records held now. */
    public void commit() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        Set<String> lines = new HashSet<>();
        for (Map.Entry<String, String> e : records.entrySet()) {
            lines.add(e.getKey() + SEP + e.getValue());
        }
        prefs.edit().putStringSet(KEY_RECORDS, lines).apply();
    }

    /** Starts a new period: the records are dropped, in memory and saved. */
    public void flush() {
        records.clear();
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().remove(KEY_RECORDS).apply();
        }
    }
}
