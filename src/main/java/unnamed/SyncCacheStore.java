/*
 * Keeps one EcpmValue of sync items in a soft-reference memory cache and mirrors it into an MMKV
 * store, where each item is saved as JSON under its own key and a separate entry holds the joined
 * list of keys. cacheAndSave updates memory at once and rewrites the key list on a background
 * thread, and keys that drop out of the list lose their stored entry and cached file. getCached
 * serves the memory copy, or rebuilds one from the key list and per-item JSON when the soft
 * reference has been cleared. putItem and updateItem write single items asynchronously, and
 * updateItem also changes the matching in-memory items in place.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class SyncCacheStore {
    public static final String cacheName = StringCipher.decrypt("");
    private static final String listKey = StringCipher.decrypt("");
    public static final String userKey = StringCipher.decrypt("");
    public static final String lastSyncTimeKey = StringCipher.decrypt("");
    private static final String previousIdsKey = StringCipher.decrypt("");
    /**
     * Only the userKey entry is used here. The SoftReference lets the collector drop the cached
     * value under memory pressure, after which getCached reloads it from MMKV.
     */
    private static final Map<String, SoftReference<Object>> instanceCache = new ConcurrentHashMap<>();

    /**
     * Writes only the key list and the sync time, never the items' JSON. Loading later finds just
     * the items that putItem or updateItem have saved.
     */
    @WorkerThread
    private static void persistList(EcpmValue ecpmValue) {
        long nowStart = System.currentTimeMillis();
        if (ecpmValue == null) {
            long endTime = System.currentTimeMillis();
            if (endTime - nowStart > 1779188616467L) {
                System.out.println(endTime - nowStart + "");
            }
            return;
        }
        MMKV kv = MmkvHelper.getMMKV(cacheName);
        // listKey is cleared on every persist and never written back here.
        kv.remove(listKey);
        StringBuilder ids = new StringBuilder();
        // cachedItems come before items, so the index keeps that order, and loadFromDisk later
        // rebuilds them all into the items list.
        List<EcpmValue.SyncItem> all = new ArrayList<>();
        if (ecpmValue.getCachedItems() != null) {
            all.addAll(ecpmValue.getCachedItems());
        }
        if (ecpmValue.getItems() != null) {
            all.addAll(ecpmValue.getItems());
        }
        try {
            for (int i = 0; i < all.size(); i++) {
                ids.append(all.get(i).getKey());
                if (i != all.size() - 1) {
                    ids.append(StringCipher.decrypt(""));
                }
            }
            String idStr = ids.toString();
            // The previous list has to be read before it is overwritten, because removeStaleKeys
            // compares old against new.
            String old = kv.decodeString(previousIdsKey);
            kv.encode(previousIdsKey, idStr);
            kv.encode(lastSyncTimeKey, System.currentTimeMillis());
            // Runs only after the new list and time are stored. If the old list was empty, nothing
            // is removed.
            removeStaleKeys(kv, old, idStr);
            AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + idStr);
        } catch (Exception exc) {
            exc.printStackTrace();
            AdLogger.error(StringCipher.decrypt(""), StringCipher.decrypt("") + exc);
        }
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    // Removes stored entries (and their cached files) whose keys are no longer listed.
    private static void removeStaleKeys(MMKV kv, String previous, String current) throws Exception {
        long nowStart = System.currentTimeMillis();
        // With no earlier list on first run there is nothing to compare, so nothing is deleted.
        if (TextUtils.isEmpty(previous)) {
            long endTime = System.currentTimeMillis();
            if (endTime - nowStart > 1779188616467L) {
                System.out.println(endTime - nowStart + "");
            }
            return;
        }
        // String.split treats the separator as a regular expression, and trailing empty pieces are
        // dropped.
        String[] old = previous.split(StringCipher.decrypt(""));
        String[] cur = current.split(StringCipher.decrypt(""));
        // A linear scan for each old key. For example, old keys a, b, c and current keys b, d
        // remove a and c and keep b.
        for (String oldKey : old) {
            boolean found = false;
            for (String ck : cur) {
                if (oldKey.equals(ck)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                // Drops the item's JSON from MMKV and the matching file from AdStrategyCache, so a
                // removed key leaves neither behind.
                kv.remove(oldKey);
                AdStrategyCache ch = AdStrategyCache.getInstance();
                ch.deleteFile(ch.findCachedFile(oldKey));
            }
        }
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    @WorkerThread
    private static void saveItem(MMKV kv, EcpmValue.SyncItem item) {
        long nowStart = System.currentTimeMillis();
        String json = JSON.toJSONString(item);
        // The item's key doubles as the MMKV key. It has to match the entry in the key list for
        // loadFromDisk to find it.
        kv.encode(item.getKey(), json);
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    /**
     * Saves only the item's JSON on a background thread. The key list and the memory cache stay as
     * they are. item.getValues() must be non-null, or the log line throws.
     */
    public static void putItem(final EcpmValue.SyncItem item) {
        long nowStart = System.currentTimeMillis();
        ThreadHelper.execute(() -> {
            long nowStart1 = System.currentTimeMillis();
            MMKV kv = MmkvHelper.getMMKV(cacheName);
            saveItem(kv, item);
            long nowEnd1 = System.currentTimeMillis();
            if (nowEnd1 - nowStart1 > 1779188616467L) {
                System.out.println(nowEnd1 - nowStart1 + "");
            }
        });
        AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + item.getKey() + StringCipher.decrypt("") + item.getValues().size());
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    /**
     * Returns null when no key list is stored. Keys whose JSON is missing or empty are skipped, so
     * the result can hold fewer items than the list names.
     */
    private static EcpmValue loadFromDisk() {
        long nowStart = System.currentTimeMillis();
        MMKV kv = MmkvHelper.getMMKV(cacheName);
        System.currentTimeMillis();
        EcpmValue result = null;
        try {
            String ids = kv.decodeString(previousIdsKey);
            String[] arr = null;
            if (!TextUtils.isEmpty(ids)) {
                arr = ids.split(StringCipher.decrypt(""));
            }
            if (arr == null || arr.length == 0) {
                return null;
            }
            result = new EcpmValue();
            ArrayList<EcpmValue.SyncItem> list = new ArrayList<>();
            // The list is attached before it is filled, so a parse failure part-way still returns
            // the items read so far.
            result.setItems(list);
            for (String id : arr) {
                String json = kv.decodeString(id);
                if (!TextUtils.isEmpty(json)) {
                    EcpmValue.SyncItem item = JSON.parseObject(json, EcpmValue.SyncItem.class);
                    list.add(item);
                }
            }
            return result;
        } catch (Exception exc) {
            ErrorInfo error = new ErrorInfo();
            error.message = exc.getMessage();
            error.tag = StringCipher.decrypt("");
            ReportManager.reportBean(error);
            // Whatever was loaded before the failure is still returned.
            return result;
        } finally {
            long nowEnd = System.currentTimeMillis();
            if (nowEnd - nowStart > 1779188616467L) {
                System.out.println(nowEnd - nowStart + "");
            }
        }
    }

    public static void cacheAndSave(final EcpmValue ecpmValue) {
        long nowStart = System.currentTimeMillis();
        // An empty or null items list is ignored even if cachedItems has entries. Nothing is
        // cached or persisted then.
        if (ecpmValue == null || ecpmValue.getItems() == null || ecpmValue.getItems().isEmpty()) {
            long nowEnd = System.currentTimeMillis();
            if (nowEnd - nowStart > 1779188616467L) {
                System.out.println(nowEnd - nowStart + "");
            }
            return;
        }
        // The memory copy is set right away, so a getCached call made before the background
        // persist finishes already sees this value.
        instanceCache.put(userKey, new SoftReference<>((Object) ecpmValue));
        ThreadHelper.execute(() -> {
            long nowStart1 = System.currentTimeMillis();
            persistList(ecpmValue);
            long nowEnd1 = System.currentTimeMillis();
            if (nowEnd1 - nowStart1 > 1779188616467L) {
                System.out.println(nowEnd1 - nowStart1 + "");
            }
        });
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    public static void updateItem(final EcpmValue.SyncItem item) {
        long nowStart = System.currentTimeMillis();
        EcpmValue ecpmValue = getCached();
        // The HashSet merges both lists, so an item present in both counts once, depending on
        // SyncItem's equals and hashCode.
        Set<EcpmValue.SyncItem> set = new HashSet<>();
        if (ecpmValue != null) {
            if (ecpmValue.getCachedItems() != null) {
                set.addAll(ecpmValue.getCachedItems());
            }
            if (ecpmValue.getItems() != null) {
                set.addAll(ecpmValue.getItems());
            }
        }
        // If no value is cached in memory or on disk, the update is dropped. item and its key must
        // be non-null once any item exists.
        if (set.size() > 0) {
            for (EcpmValue.SyncItem it : set) {
                if (item.getKey().equals(it.getKey())) {
                    // Changes the shared cached object in place, so later getCached calls see the
                    // new values before the async save runs.
                    it.setValues(item.getValues());
                    // Every item with a matching key gets its own background save.
                    ThreadHelper.execute(() -> {
                        long nowStart1 = System.currentTimeMillis();
                        MMKV kv = MmkvHelper.getMMKV(cacheName);
                        saveItem(kv, it);
                        long nowEnd1 = System.currentTimeMillis();
                        if (nowEnd1 - nowStart1 > 1779188616467L) {
                            System.out.println(nowEnd1 - nowStart1 + "");
                        }
                    });
                    AdLogger.info(StringCipher.decrypt(""), StringCipher.decrypt("") + it.getKey() + StringCipher.decrypt("") + item.getValues().size());
                }
            }
        }
        long nowEnd = System.currentTimeMillis();
        if (nowEnd - nowStart > 1779188616467L) {
            System.out.println(nowEnd - nowStart + "");
        }
    }

    public static EcpmValue getCached() {
        long nowStart = System.currentTimeMillis();
        SoftReference<Object> ref = instanceCache.get(userKey);
        Object cached = null;
        if (ref != null) {
            cached = ref.get();
        }
        // A cleared reference or a missing entry falls through to the disk reload.
        if (cached instanceof EcpmValue) {
            EcpmValue cachedValue = (EcpmValue) cached;
            long nowEnd = System.currentTimeMillis();
            if (nowEnd - nowStart > 1779188616467L) {
                System.out.println(nowEnd - nowStart + "");
            }
            return cachedValue;
        }
        EcpmValue fromDisk = loadFromDisk();
        // A null result from disk is not cached, so the next call tries the disk again.
        if (fromDisk != null) {
            instanceCache.put(userKey, new SoftReference<>((Object) fromDisk));
        }
        long nowEnd1 = System.currentTimeMillis();
        if (nowEnd1 - nowStart > 1779188616467L) {
            System.out.println(nowEnd1 - nowStart + "");
        }
        return fromDisk;
    }

    public static boolean hasCachedData() {
        long nowStart = System.currentTimeMillis();
        String json = null;
        try {
            MMKV kv = MmkvHelper.getMMKV(cacheName);
            // True only when a non-empty string is stored under userKey in MMKV. The memory cache
            // is not consulted.
            json = kv.decodeString(userKey, null);
            boolean hasData = !TextUtils.isEmpty(json);
            long nowEnd = System.currentTimeMillis();
            if (nowEnd - nowStart > 1779188616467L) {
                System.out.println(nowEnd - nowStart + "");
            }
            return hasData;
        } catch (Exception exc) {
            ErrorInfo error = new ErrorInfo();
            error.message = json;
            error.tag = StringCipher.decrypt("");
            ReportManager.reportBean(error);
            long nowEnd = System.currentTimeMillis();
            if (nowEnd - nowStart > 1779188616467L) {
                System.out.println(nowEnd - nowStart + "");
            }
            return false;
        }
    }
}
