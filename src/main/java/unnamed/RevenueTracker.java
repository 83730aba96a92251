/*
 * Keeps a process-wide running tally of ad eCPM values for the current calendar day, derives an
 * ARPU figure from the tally, and stores a JSON snapshot in MMKV so the tally survives restarts.
 * trackLoaderRevenue reads the ad id and eCPM from an AdLoader and passes them to trackRevenue.
 * trackRevenue wraps the eCPM in a Callback2 through reportRevenue, which hands it to addRevenue.
 * addRevenue updates the counters under a write lock, resets them when the day changes, and calls
 * the listener when the new ARPU differs from the last one. The constructor loads the stored
 * snapshot once, on first access to the singleton.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The counters and the last date are shared by every caller of the single instance, so all changes
 * to them go through addRevenue.
 */
public class RevenueTracker implements AdLoadListener2 {

    private static final String TAG =
            StringCipher.decrypt("");

    private static final String CACHE_KEY =
            StringCipher.decrypt("");

    private static final String DATE_KEY =
            StringCipher.decrypt("");

    private static final String DATA_KEY =
            StringCipher.decrypt("");

    /**
     * reportRevenue calls this once, synchronously, on the caller's thread, with the revenue
     * already converted to BigDecimal.
     */
    public interface Callback2 {
        void accept(BigDecimal revenue);
    }

    // ---------------------------
    // 单例
    // ---------------------------
    public static class Holder {
        /**
         * Holder idiom: the JVM builds INSTANCE once, when Holder is first initialised, and class
         * initialisation makes that creation thread-safe without extra locking.
         */
        private static final RevenueTracker INSTANCE = new RevenueTracker();

        private Holder() {
            // prevent instantiation
        }

        public static RevenueTracker getInstance() {
            long start = System.currentTimeMillis();
            RevenueTracker instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616495L) {
                System.out.println(elapsed + "");
            }
            return instance;
        }
    }

    /**
     * Returns the same object as Holder.getInstance, so both entry points share one tracker and
     * one persisted state.
     */
    public static RevenueTracker getInstance() {
        long start = System.currentTimeMillis();
        RevenueTracker instance = Holder.getInstance();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    // ---------------------------
    // 状态 & 存储
    // ---------------------------
    private int callCount;
    /**
     * Sum of today's eCPM values; it starts at zero and is reset to zero on a day change.
     */
    private BigDecimal totalRevenue;
    /**
     * ARPU from the previous update, used to decide whether the listener must be told about a new
     * value.
     */
    private BigDecimal lastArpu;
    /**
     * Date string, in dateFormat's pattern, of the last update; an empty or different value means
     * the counters belong to another day.
     */
    private String lastDate;

    /**
     * Only addRevenue takes this lock (the write side), so updates to the counters and their
     * persistence happen as one step.
     */
    private final ReadWriteLock lock;
    /**
     * SimpleDateFormat is not thread-safe; apart from the constructor, every use is inside
     * addRevenue (directly or through isToday and isSameDate) while the write lock is held.
     */
    private final SimpleDateFormat dateFormat;
    private final MMKV store;

    public static class RevenueSnapshot {

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        /**
         * Despite its key name, addRevenue writes lastDate here, so it carries a date string, not
         * an ARPU value.
         */
        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        private RevenueSnapshot() {
        }

        /**
         * Fills a fresh snapshot and serialises it with fastjson; the BigDecimal values arrive
         * already as strings from toString.
         */
        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu, String cacheDayArpu) {
            long start = System.currentTimeMillis();
            RevenueSnapshot reportState = new RevenueSnapshot();
            reportState.showCount = showCount;
            reportState.accumulativeEcpm = accumulativeEcpm;
            reportState.accumulativeArpu = accumulativeArpu;
            reportState.cacheDayArpu = cacheDayArpu;
            String json = JSON.toJSONString(reportState);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616495L) {
                System.out.println(elapsed + "");
            }
            return json;
        }
    }

    private RevenueTracker() {
        callCount = 0;
        lock = new ReentrantReadWriteLock();
        dateFormat = new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault());
        store = MmkvFactory.getMmkv(StringCipher.decrypt(""));

        // A null or empty string leaves the fields unset, and the null checks below then default
        // them to zero; a snapshot whose number fields are missing or not numeric makes the
        // BigDecimal constructor throw, so creating the singleton fails.
        String json = store.getString(StringCipher.decrypt(""), null);
        if (!TextUtils.isEmpty(json)) {
            RevenueSnapshot snapshot = JSON.parseObject(json, RevenueSnapshot.class);
            if (snapshot != null) {
                callCount = snapshot.showCount;
                totalRevenue = new BigDecimal(snapshot.accumulativeEcpm);
                lastArpu = new BigDecimal(snapshot.accumulativeArpu);
                lastDate = snapshot.cacheDayArpu;
            }
        }

        // Covers a first run with no stored snapshot, so addRevenue can always call add without a
        // null check.
        if (totalRevenue == null) {
            totalRevenue = new BigDecimal(0);
        }
        if (lastArpu == null) {
            lastArpu = new BigDecimal(0);
        }
    }

    // ---------------------------
    // 核心逻辑
    // ---------------------------
    private void trackRevenue(String adId, double revenue, Listener listener) {
        long start = System.currentTimeMillis();
        // The lambda carries adId and listener through to addRevenue, because the callback itself
        // receives only the amount.
        reportRevenue(revenue, amount -> addRevenue(adId, listener, amount));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Compares against a date kept under DATE_KEY, separate from lastDate; when none is stored, it
     * writes today's date and treats the call as today.
     */
    private boolean isToday() {
        long start = System.currentTimeMillis();
        String savedDate = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(savedDate)) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616496L) {
                System.out.println(elapsed + "");
            }
            return true;
        }
        boolean today = savedDate.equals(dateFormat.format(System.currentTimeMillis()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
        return today;
    }

    private void addRevenue(String adId, AdLoadListener2.Listener listener,
                            BigDecimal revenue) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AdLogger.log(TAG, StringCipher.decrypt("") + adId);
            AdLogger.log(TAG, StringCipher.decrypt("") + revenue);

            // A stale or missing lastDate clears all three counters before the new revenue is
            // added, so the totals cover only the current day.
            if (!isSameDate(lastDate)) {
                callCount = 0;
                totalRevenue = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }

            AdLogger.log(TAG, StringCipher.decrypt("") + callCount);
            AdLogger.log(TAG, StringCipher.decrypt("") + totalRevenue.toString());
            AdLogger.log(TAG, StringCipher.decrypt("") + lastArpu.toString());

            // Counts updates, not distinct ads: the same adId reported twice is counted and summed
            // twice.
            callCount++;
            totalRevenue = totalRevenue.add(revenue);

            AdLogger.log(TAG, StringCipher.decrypt("") + callCount);
            AdLogger.log(TAG, StringCipher.decrypt("") + totalRevenue.toString());

            // Multiplies by 100, then divides by 1000 and rounds up to three decimals. For
            // example, a total of 12.34 becomes 1234.00 / 1000 = 1.234, and a total of 0.00001
            // gives 0.0000010, which rounds up to 0.001.
            BigDecimal arpu = totalRevenue
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            AdLogger.log(TAG, StringCipher.decrypt("") + arpu.toString());

            // The listener is called only when isToday holds and the ARPU has changed; the stored
            // state below is updated either way.
            if (isToday()) {
                AdLogger.log(TAG, StringCipher.decrypt(""));
                // compareTo ignores scale, so 1.230 and 1.23 count as unchanged and do not trigger
                // a call.
                if (arpu.compareTo(lastArpu) != 0) {
                    AdLogger.log(TAG, StringCipher.decrypt(""));
                    if (listener != null) {
                        listener.onRevenue(arpu.toString());
                    }
                }
            } else {
                AdLogger.log(TAG, StringCipher.decrypt(""));
            }

            AdLogger.log(TAG, StringCipher.decrypt(""));

            // Writes lastArpu, lastDate and the snapshot while still holding the lock, so the
            // in-memory and stored state move together.
            lastArpu = arpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            store.putString(
                    DATA_KEY,
                    RevenueSnapshot.toJson(
                            callCount,
                            totalRevenue.toString(),
                            lastArpu.toString(),
                            lastDate
                    )
            );

        } finally {
            // Releasing the lock in finally means an exception from logging, the listener or the
            // store cannot leave it held.
            lock.writeLock().unlock();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616496L) {
                System.out.println(elapsed + "");
            }
        }
    }

    /**
     * Returns false for a null or empty date, so the first update after a fresh start or a bad
     * snapshot resets the counters.
     */
    private boolean isSameDate(String lastDate) {
        long start = System.currentTimeMillis();
        if (TextUtils.isEmpty(lastDate)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616496L) {
                System.out.println(elapsed + "");
            }
            return false;
        }
        boolean sameDate = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
        return sameDate;
    }

    @Override
    public int getPriority() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
        // Always returns 10; how this number ranks against other AdLoadListener2 implementations
        // is decided by whoever reads it.
        return 10;
    }

    @Override
    public void trackLoaderRevenue(AdLoader loader, AdLoadListener2.Listener listener) {
        long start = System.currentTimeMillis();
        // A null loader is ignored, so nothing is counted and no listener is called.
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1779188616496L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // The loader's eCPM is the only revenue input; the adId is used just for logging in
        // addRevenue.
        trackRevenue(loader.getAdId(), loader.getEcpm(), listener);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
    }

    public void reportRevenue(double revenue, Callback2 callback) {
        long start = System.currentTimeMillis();
        // BigDecimal.valueOf goes through Double.toString, so 0.1 becomes exactly 0.1 rather than
        // its long binary expansion; a null callback throws NullPointerException here.
        callback.accept(BigDecimal.valueOf(revenue));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void onReady(AdLoadListener2.Listener listener) {
        // Takes no action; the listener is used only by addRevenue when the ARPU changes.
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
    }

    // 外部获取最后一次 ARPU
    public BigDecimal getLastArpu() {
        long start = System.currentTimeMillis();
        // BigDecimal is immutable, so returning the reference does not let callers alter the
        // tracker's state.
        BigDecimal arpu = lastArpu;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616496L) {
            System.out.println(elapsed + "");
        }
        return arpu;
    }
}
