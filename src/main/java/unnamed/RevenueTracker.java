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

public class RevenueTracker implements AdLoadListener2 {

    private static final String TAG =
            StringCipher.decrypt("");

    private static final String CACHE_KEY =
            StringCipher.decrypt("");

    private static final String DATE_KEY =
            StringCipher.decrypt("");

    private static final String DATA_KEY =
            StringCipher.decrypt("");

    public interface Callback2 {
        void accept(BigDecimal revenue);
    }

    // ---------------------------
    // 单例
    // ---------------------------
    public static class Holder {
        private static final RevenueTracker INSTANCE = new RevenueTracker();

        private Holder() {
            // prevent instantiation
        }

        public static RevenueTracker getInstance() {
            long l = System.currentTimeMillis();
            RevenueTracker im = INSTANCE;
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616495L) {
                System.out.println(l1 + "");
            }
            return im;
        }
    }

    public static RevenueTracker getInstance() {
        long l = System.currentTimeMillis();
        RevenueTracker im = Holder.getInstance();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
        return im;
    }

    // ---------------------------
    // 状态 & 存储
    // ---------------------------
    private int callCount;
    private BigDecimal totalRevenue;
    private BigDecimal lastArpu;
    private String lastDate;

    private final ReadWriteLock lock;
    private final SimpleDateFormat dateFormat;
    private final MMKV store;

    public static class RevenueSnapshot {

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        @JSONField(name = "currentAdShowCount")
        public int showCount;

        private RevenueSnapshot() {
        }

        public static String toJson(int i, String s, String s1, String s2) {
            long l = System.currentTimeMillis();
            RevenueSnapshot reportState = new RevenueSnapshot();
            reportState.showCount = i;
            reportState.accumulativeEcpm = s;
            reportState.accumulativeArpu = s1;
            reportState.cacheDayArpu = s2;
            String string = JSON.toJSONString(reportState);
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616495L) {
                System.out.println(l1 + "");
            }
            return string;
        }
    }

    private RevenueTracker() {
        callCount = 0;
        lock = new ReentrantReadWriteLock();
        dateFormat = new SimpleDateFormat(StringCipher.decrypt(""), Locale.getDefault());
        store = MmkvFactory.getMmkv(StringCipher.decrypt(""));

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
        long l = System.currentTimeMillis();
        reportRevenue(revenue, d -> addRevenue(adId, listener, d));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
    }

    private boolean isToday() {
        long l = System.currentTimeMillis();
        String string = store.getString(DATE_KEY, null);
        if (TextUtils.isEmpty(string)) {
            store.putString(DATE_KEY, dateFormat.format(System.currentTimeMillis()));
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616496L) {
                System.out.println(l1 + "");
            }
            return true;
        }
        boolean z = string.equals(dateFormat.format(System.currentTimeMillis()));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
        return z;
    }

    private void addRevenue(String adId, AdLoadListener2.Listener listener,
                            BigDecimal revenue) {
        long l = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            AdLogger.log(TAG, StringCipher.decrypt("") + adId);
            AdLogger.log(TAG, StringCipher.decrypt("") + revenue);

            if (!isSameDate(lastDate)) {
                callCount = 0;
                totalRevenue = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }

            AdLogger.log(TAG, StringCipher.decrypt("") + callCount);
            AdLogger.log(TAG, StringCipher.decrypt("") + totalRevenue.toString());
            AdLogger.log(TAG, StringCipher.decrypt("") + lastArpu.toString());

            callCount++;
            totalRevenue = totalRevenue.add(revenue);

            AdLogger.log(TAG, StringCipher.decrypt("") + callCount);
            AdLogger.log(TAG, StringCipher.decrypt("") + totalRevenue.toString());

            BigDecimal arpu = totalRevenue
                    .multiply(BigDecimal.valueOf(100))
                    .divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);

            AdLogger.log(TAG, StringCipher.decrypt("") + arpu.toString());

            if (isToday()) {
                AdLogger.log(TAG, StringCipher.decrypt(""));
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
            lock.writeLock().unlock();
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616496L) {
                System.out.println(l1 + "");
            }
        }
    }

    private boolean isSameDate(String lastDate) {
        long l = System.currentTimeMillis();
        if (TextUtils.isEmpty(lastDate)) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616496L) {
                System.out.println(l1 + "");
            }
            return false;
        }
        boolean z = lastDate.equals(dateFormat.format(System.currentTimeMillis()));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
        return z;
    }

    @Override
    public int getPriority() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
        return 10;
    }

    @Override
    public void trackLoaderRevenue(AdLoader loader, AdLoadListener2.Listener listener) {
        long l = System.currentTimeMillis();
        if (loader == null) {
            long l1 = System.currentTimeMillis() - l;
            if (l1 > 1779188616496L) {
                System.out.println(l1 + "");
            }
            return;
        }
        trackRevenue(loader.getAdId(), loader.getEcpm(), listener);
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
    }

    public void reportRevenue(double revenue, Callback2 callback) {
        long l = System.currentTimeMillis();
        callback.accept(BigDecimal.valueOf(revenue));
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
    }

    @Override
    public void onReady(AdLoadListener2.Listener listener) {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
    }

    // 外部获取最后一次 ARPU
    public BigDecimal getLastArpu() {
        long l = System.currentTimeMillis();
        BigDecimal lastArpu2 = lastArpu;
        long l1 = System.currentTimeMillis() - l;
        if (l1 > 1779188616496L) {
            System.out.println(l1 + "");
        }
        return lastArpu2;
    }
}
