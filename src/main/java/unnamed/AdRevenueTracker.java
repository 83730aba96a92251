/*
 * Tracks ad revenue per shown ad and reports a scaled running total to a listener while the user
 * is within 24 hours of today's first launch. trackLoaderRevenue reads the loader's id and eCPM.
 * recordRevenue drops the event once that window has passed; otherwise it hands the value to
 * RevenueTracker, whose callback runs persistRevenue. persistRevenue updates the shared count and
 * BigDecimal totals under a write lock and notifies the listener only when the derived value
 * changes. It then writes the totals as JSON to MMKV so the constructor can restore them.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdRevenueTracker implements AdLoadListener2 {
    private static final String LOG_TAG = StringDecoder.decrypt("");
    private static final String STORAGE_KEY = StringDecoder.decrypt("");

    /**
     * The write lock guards showCount and both totals, so concurrent revenue callbacks cannot
     * interleave their read-add-store steps.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV storage;
    /**
     * Number of revenue events persisted so far; it is restored from storage and incremented once
     * per persistRevenue call.
     */
    private int showCount ;
    /**
     * Last derived value (sum times 100 divided by 1000); the next result is compared against it
     * to decide whether the listener fires.
     */
    private BigDecimal accumulativeEcpm ;
    /**
     * Running sum of every revenue amount passed to persistRevenue.
     */
    private BigDecimal accumulativeArpu ;

    /**
     * A missing or empty stored string, or one that parses to null, leaves the count at 0 and both
     * totals at zero.
     */
    public AdRevenueTracker() {
        this.showCount = 0;
        this.storage = MmkvFactory.getMmkv(StringDecoder.decrypt(""));
        AdRevenueRecord record1;
        String jsonStr= storage.decodeString(StringDecoder.decrypt(""),null);
        if(!TextUtils.isEmpty(jsonStr)){
            record1 = JSON.parseObject(jsonStr,AdRevenueRecord.class);
            if (record1!= null)
            {
                showCount = record1.showCount;
                accumulativeArpu = new BigDecimal(record1.accumulativeEcpm);
                accumulativeEcpm = new BigDecimal(record1.accumulativeArpu);
            }
        }

        // Either total is still null when nothing was restored, so both default to zero before any
        // add or compare.
        if (null == accumulativeArpu){
            accumulativeArpu = new BigDecimal(0);
        }
        if (null == accumulativeEcpm){
            accumulativeEcpm = new BigDecimal(0);
        }
    }

    /**
     * Events arriving more than 86400000 ms (24 hours) after today's first launch are logged and
     * dropped without touching the totals. With no UserService the check is skipped and the
     * revenue is forwarded.
     */
    private void recordRevenue(String adNetwork, double revenue, Listener listener) {
        long t1 = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (null != userService) {
            long everydayFirstAppLaunchTimestamp = userService.getEverydayFirstAppLaunchTimestamp();
            long d = System.currentTimeMillis() - everydayFirstAppLaunchTimestamp;
            // 首次启动超过一天了，不用再监听了
            if (d > 86400000L) {
                Logger2.debug(LOG_TAG, StringDecoder.decrypt(""));
                long t = System.currentTimeMillis() - t1;
                if(t > 1779188616497L) {
                    System.out.println(t + "");
                }
                return;
            }
        }

        // RevenueTracker supplies the BigDecimal that persistRevenue adds; adNetwork, userService
        // and listener are captured for that callback.
        RevenueTracker.getInstance().reportRevenue(revenue, decimal -> {
            persistRevenue(adNetwork, userService, listener, decimal);
        });
        long t = System.currentTimeMillis() - t1;
        if(t > 1779188616497L) {
            System.out.println(t + "");
        }
    }

    private void persistRevenue(String adNetwork, UserService userService, Listener listener, BigDecimal revenue) {
        long t1 = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + adNetwork);
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + revenue);
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + showCount);
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + accumulativeArpu.toString());
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + accumulativeEcpm.toString());
            // The count and sum change first because the derived value below is computed from the
            // new sum.
            showCount += 1;
            accumulativeArpu = accumulativeArpu.add(revenue);

            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + showCount);
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + accumulativeArpu.toString());
            // Sum × 100 / 1000, kept to 3 decimals and rounded up. For example, a sum of 12.3456
            // gives 1234.56 / 1000 = 1.23456, which rounds up to 1.235.
            BigDecimal divide = accumulativeArpu.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000),3,RoundingMode.UP);
            // The listener fires only when a UserService exists, at most 24 hours have passed
            // since today's first launch, and the new value differs numerically from the previous
            // one. compareTo ignores scale, so 1.230 and 1.23 count as equal.
            Logger2.debug(LOG_TAG, StringDecoder.decrypt("") + divide.toString());

            // ecpm在第一天才会上报
            if (null != userService) {
                long everydayFirstAppLaunchTimestamp = userService.getEverydayFirstAppLaunchTimestamp();
                long d = System.currentTimeMillis() - everydayFirstAppLaunchTimestamp;
                // 首次启动未超过一天
                if (d <= 86400000L) {
                    // ecpm变化后才会上报
                    if (0 != divide.compareTo(accumulativeEcpm)) {
                        Logger2.debug(LOG_TAG, StringDecoder.decrypt(""));
                        if(null != listener) {
                            listener.onRevenue(divide.toString());
                        }
                    }
                }else {
                    Logger2.debug(LOG_TAG, StringDecoder.decrypt(""));
                }
            }
            Logger2.debug(LOG_TAG, StringDecoder.decrypt(""));
            // This is overwritten only after the comparison above, so the next event compares
            // against this event's value; it is stored even when the listener was not called.
            accumulativeEcpm = divide;
            // 存储 showCount，累计收入accumulativeEcpm，当前展示的arpu
            String json = AdRevenueRecord.toJson(showCount, accumulativeArpu.toString(), accumulativeEcpm.toString());
            // Persisted on every event, so a restart resumes from the latest count and totals.
            storage.encode(STORAGE_KEY, json);
        }finally {
            // Released in finally so an exception from the listener or storage cannot leave the
            // write lock held.
            lock.writeLock().unlock();
            long t = System.currentTimeMillis() - t1;
            if(t > 1779188616497L) {
                System.out.println(t + "");
            }
        }
    }

    @Override
    public int getPriority() {
        long t1 = System.currentTimeMillis();
        long t = System.currentTimeMillis() - t1;
        if(t > 1779188616497L) {
            System.out.println(t + "");
        }
        // Constant priority value; the method has no other effect.
        return 10029;
    }

    @Override
    public void trackLoaderRevenue(AdLoader adLoader, Listener listener) {
        long t1 = System.currentTimeMillis();
        // The ad id serves as the network label, which persistRevenue only writes to debug logs.
        String adNetwork = adLoader.getAdId();

        double ecpm = adLoader.getEcpm();
        recordRevenue(adNetwork, ecpm, listener);

        long t = System.currentTimeMillis() - t1;
        if(t > 1779188616497L) {
            System.out.println(t + "");
        }
    }

    /**
     * Takes no action with the listener; tracking needs no setup step.
     */
    @Override
    public void onReady(Listener listener) {
        long t1 = System.currentTimeMillis();
        long t = System.currentTimeMillis() - t1;
        if(t > 1779188616497L) {
            System.out.println(t + "");
        }
    }

    public static class AdRevenueRecord {
        @JSONField(name = "currentAdShowCount")
        public int showCount;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        private AdRevenueRecord() {
        }

        public static String toJson(int showCount, String accumulativeEcpm, String accumulativeArpu){
            long t1 = System.currentTimeMillis();
            AdRevenueRecord data = new AdRevenueRecord();
            data.showCount = showCount;
            data.accumulativeEcpm = accumulativeEcpm;
            data.accumulativeArpu = accumulativeArpu;
            String json = JSON.toJSONString(data);
            long t = System.currentTimeMillis() - t1;
            if(t > 1779188616497L) {
                System.out.println(t + "");
            }
            return json;
        }
    }
}
