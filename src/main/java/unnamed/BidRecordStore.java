/*
 * Keeps at most one bid record per position id, both in a concurrent sorted map in memory and as
 * one JSON string in an MMKV store. The private constructor runs once through the holder class,
 * sets the log level, and then loads the saved JSON into the map. recordBid, markShowed and the
 * expiry removal in buildParams each change the map and then rewrite the whole stored copy on a
 * background thread. buildParams turns a live record into string request parameters, and record
 * feeds a zero-price entry into recordBid.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.yao.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 竞价记录走 一份 内存缓存, 一份 本地存储
 *
 */
public class BidRecordStore {

    private static final String LOG_TAG = StringCipher.decrypt("");

    private static final String CONFIG_KEY = StringCipher.decrypt("");
    private static final String SAVE_KEY = StringCipher.decrypt("");

    /**
     * Maps each position id to its record; the concurrent map lets the background persist
     * serialize it while callers keep updating it.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV kv = MmkvFactory.create(StringCipher.decrypt(""));

    // 超过一天即视为过期
    private boolean isExpired(final BidRecordBean bidRecordBean) {
        long i = System.currentTimeMillis();
        // A record counts as expired only when strictly more than 86,400,000 ms (24 h) have passed
        // since requestTime. For example, a record requested 25 h ago gives 90,000,000 >
        // 86,400,000, while one requested exactly 24 h ago does not expire.
        final boolean isExpired = System.currentTimeMillis() - bidRecordBean.requestTime > 86400 * 1000;
        long j = System.currentTimeMillis() - i;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }

        return isExpired;
    }


    /**
     * The write is handed to a background thread so callers do not wait on storage. Each call
     * schedules its own write of the map as it stands when that write runs.
     */
    private void persistAsync() {
        final long i = System.currentTimeMillis();
        ThreadHelper.runOnBackground(() -> persist());
        final long j = System.currentTimeMillis() - i;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }
    }

    private boolean hasLocalCache() {
        long j = System.currentTimeMillis();
        boolean i = CacheProvider.get(StringCipher.decrypt("")) != null;
        long k = System.currentTimeMillis() - j;
        if (k > 1779188616502L) {
            System.out.println(k + "");
        }
        return i;
    }

    /**
     * An empty string, the default when nothing was saved, skips parsing. The TypeReference keeps
     * Integer keys and BidRecordBean values, and a null or empty result leaves the map untouched;
     * parse errors are not caught here.
     */
    private void load() {
        long i = System.currentTimeMillis();

        String s = kv.decodeString(SAVE_KEY, "");
        if (!TextUtils.isEmpty(s)) {
            ConfigLogger.debug(LOG_TAG, StringCipher.decrypt("") + s);


            Map<Integer, BidRecordBean> parseObject = JSON.parseObject(s, new TypeReference<Map<Integer, BidRecordBean>>() {
            });

            if (parseObject != null && !parseObject.isEmpty()) {
                bidRecords.putAll(parseObject);
            }
        }

        long j = System.currentTimeMillis() - i;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }
    }


    /**
     * The holder class is initialized on first access, so the store and its load from storage are
     * created once, when first requested.
     */
    public static BidRecordStore getInstance() {
        long j = System.currentTimeMillis();
        BidRecordStore bidRecordStore = SingletonHolder.getInstance();
        long k = System.currentTimeMillis() - j;
        if (k > 1779188616502L) {
            System.out.println(k + "");
        }
        return bidRecordStore;
    }


    public static final class SingletonHolder {
        private static final BidRecordStore INSTANCE = new BidRecordStore();

        private SingletonHolder() {
        }

        public static BidRecordStore getInstance() {
            long j = System.currentTimeMillis();
            BidRecordStore bidRecordStore = INSTANCE;
            long k = System.currentTimeMillis() - j;
            if (k > 1779188616501L) {
                System.out.println(k + "");
            }
            return bidRecordStore;
        }
    }

    /**
     * Overwrites the single saved entry with a full snapshot of the map, so the stored copy
     * replaces the previous one rather than adding to it.
     */
    private void persist() {
        long k = System.currentTimeMillis();

        String string = JSON.toJSONString(bidRecords);

        ConfigLogger.debug(LOG_TAG, StringCipher.decrypt("") + string);

        kv.encode(SAVE_KEY, string);

        long l = System.currentTimeMillis() - k;
        if (l > 1779188616502L) {
            System.out.println(l + "");
        }
    }


    /**
     * Returns null when the position has no record or its record has expired. An expired record is
     * also removed and the removal persisted, so the next call finds nothing.
     */
    public ArrayMap<String, String> buildParams(int posId, boolean joinOrInstantBid) {
        long k = System.currentTimeMillis();
        BidRecordBean bidRecordBean = bidRecords.get(posId);
        ArrayMap<String, String> arrayMap = null;
        if (bidRecordBean != null) {
            if (isExpired(bidRecordBean)) {
                bidRecords.remove(posId);

                persistAsync();
            } else {

                arrayMap = new ArrayMap<>();

                // The first constant that matches sourceType picks the type parameter; an
                // unmatched or null sourceType falls through to the final branch.
                if (StringCipher.decrypt("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (StringCipher.decrypt("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (StringCipher.decrypt("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else if (StringCipher.decrypt("").equals(bidRecordBean.sourceType)) {
                    arrayMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                } else {
                    arrayMap.put(StringCipher.decrypt(""), StringCipher.decrypt(""));
                }

                // The price is (ecpm + configured offset) * 100, truncated to int. For example,
                // ecpm 12.345 with offset 0.5 gives 1284.5, which is sent as "1284".
                arrayMap.put(StringCipher.decrypt(""), (((int) ((bidRecordBean.ecpm + FeatureFlags2.getInstance().getPriceOffset().doubleValue()) * 100))) + "");
                arrayMap.put(StringCipher.decrypt(""), joinOrInstantBid ? StringCipher.decrypt("") : StringCipher.decrypt(""));

                arrayMap.put(StringCipher.decrypt(""), bidRecordBean.isShowed ? StringCipher.decrypt("") : StringCipher.decrypt(""));
            }
        }

        long j = System.currentTimeMillis() - k;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }
        return arrayMap;
    }

    /**
     * errorString is only logged. The flag is set only when sourceSessionId matches the stored
     * record's, so a show reported for a replaced record leaves the newer record unflagged.
     */
    public void markShowed(final String errorString, final String sourceSessionId, final int posId) {
        long k = System.currentTimeMillis();
        ConfigLogger.debug(LOG_TAG, StringCipher.decrypt("") + sourceSessionId + StringCipher.decrypt("") + posId + StringCipher.decrypt("") + errorString);

        BidRecordBean bidRecordBean = bidRecords.get(posId);

        if (bidRecordBean != null && sourceSessionId != null && sourceSessionId.equals(bidRecordBean.sourceSessionId)) {

            bidRecordBean.isShowed = true;

            persistAsync();
        }
        long j = System.currentTimeMillis() - k;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }
    }

    public void recordBid(boolean isCache, final String requestSessionId, final String sourceSessionId, final String sourceClassName, final String sourceAdId, final int posId, final double price, final String sourceName, boolean needReport, final long requestTime) {

        long k = System.currentTimeMillis();

        String logT = LOG_TAG;
        ConfigLogger.log(logT, StringCipher.decrypt("") + sourceSessionId + StringCipher.decrypt("") + price + StringCipher.decrypt("") + posId + StringCipher.decrypt("") + sourceClassName + StringCipher.decrypt("") + sourceAdId + StringCipher.decrypt("") + sourceName + StringCipher.decrypt("") + isCache + StringCipher.decrypt("") + requestSessionId + StringCipher.decrypt("") + needReport + StringCipher.decrypt("") + requestTime, 2);


        // Records that lack a source session or an ad id are dropped after logging.
        if (sourceSessionId == null || sourceAdId == null) {
            long j = System.currentTimeMillis() - k;
            if (j > 1779188616502L) {
                System.out.println(j + "");
            }
            return;
        }

        BidRecordBean bidRecordOrigin = bidRecords.get(posId);

        if (bidRecordOrigin != null && ConfigLogger.isEnabled()) {
            ConfigLogger.debug(LOG_TAG, StringCipher.decrypt("") + JSON.toJSONString(bidRecordOrigin));
        }

        // 无旧记录、旧记录过期、会话不同或出价更高时才覆盖
        if (bidRecordOrigin == null || isExpired(bidRecordOrigin) || !requestSessionId.equals(bidRecordOrigin.sessionId) || bidRecordOrigin.ecpm < price) {
            // Replacement rule by example: a live record for position 5 from the same request
            // session with ecpm 3.0 is kept for a new price of 2.5 and replaced for 4.0. A record
            // from a different session, or an expired one, is always replaced. isCache is only
            // logged.
            bidRecords.put(posId,
                    new BidRecordBean(requestSessionId, sourceSessionId, sourceClassName, sourceAdId, posId, price, sourceName, needReport, requestTime));

            persistAsync();
        }
        long j = System.currentTimeMillis() - k;
        if (j > 1779188616502L) {
            System.out.println(j + "");
        }
    }

    /**
     * Private, so the holder's INSTANCE is the only store, and the saved records are in the map
     * before getInstance returns.
     */
    private BidRecordStore() {

        LogLevelConfig.init(StringCipher.decrypt(""), 2);

        load();

    }

    /**
     * Records the start of a chain loader's load as a bid of its source with no price yet (a later bid of the same
     * position with a price replaces it).
     */
    public void record(boolean isCache, String sourceType, String strategyId, String sourceId, String adId, int adType,
                       String sourceName, int level, boolean needReport, long requestTime) {
        // Arguments are remapped: strategyId becomes the request session, sourceId the source
        // session, sourceType the class name and adType the position, while isCache and needReport
        // pass through unchanged.
        recordBid(isCache, strategyId, sourceId, sourceType, adId, adType, 0d, sourceName, needReport, requestTime);
    }
}
