/*
 * Keeps a count that is loaded from MMKV when an instance is built, raised by incrementCounter,
 * handed to the listener as a string and written back to the same store. getPlatformId and the
 * empty prepare only time themselves. Counting is skipped when the user service reports a last
 * update more than a day old.
 */
package unnamed;

import com.tencent.mmkv.MMKV;
import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class AdCounterStore implements AdLoadListener2 {
    private static final String TAG = StringCipher.decrypt("");
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = MmkvFactory.getMmkv(StringCipher.decrypt(""));
    /**
     * Starts from the value saved in the store, or 0 when nothing is stored there, so the count
     * carries on from what earlier instances wrote.
     */
    private int counter = store.getInt(StringCipher.decrypt(""), 0);
    private static final String KEY_PREFIX = StringCipher.decrypt("");
    /**
     * 计数的存储键
     */
    private static final String KEY_FILE_NAME = StringCipher.decrypt("");

    // Prints the elapsed time only if it exceeds the fixed threshold.
    private static void reportElapsed(long start) {
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1779188616498L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public int getPlatformId() {
        long start = System.currentTimeMillis();
        reportElapsed(start);
        return 10030;
    }

    @Override
    public void prepare(AdLoader adLoader, Listener listener) {
        long start = System.currentTimeMillis();
        reportElapsed(start);
    }

    @Override
    public void incrementCounter(Listener listener) {
        long start = System.currentTimeMillis();
        try {
            // 距上次更新超过一天则不计数
            UserService2 userService = ServiceLocator.get(UserService2.class);
            if (null != userService) {
                long lastTime = userService.getLastUpdateTime();
                // 86400000 ms is 24 hours. For example, a last update 25 hours ago gives a
                // difference above this, so the method logs and returns before touching the
                // counter. When no service is registered, the check is skipped and counting goes
                // ahead.
                boolean isNewUser = System.currentTimeMillis() - lastTime > 86400000L;
                if (isNewUser) {
                    AdLogger.log(TAG, StringCipher.decrypt(""));
                    return;
                }
            }

            // The write lock makes the increment, the listener callback and the persist one step,
            // so concurrent callers each get and store a distinct value. The listener runs while
            // the lock is still held.
            lock.writeLock().lock();
            try {
                counter++;
                AdLogger.log(TAG, StringCipher.decrypt("") + counter);
                listener.onCounter(String.valueOf(counter));
                store.encode(KEY_FILE_NAME, counter);
            } finally {
                lock.writeLock().unlock();
            }
        } finally {
            // Also runs after the early return above.
            reportElapsed(start);
        }
    }
}
