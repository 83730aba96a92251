/*
 * Counts requests against a quota over a sliding time window. configure sets the window length and
 * the limit, and turns limiting on only when both are positive. recordKey marks an id and face id
 * pair as in flight, and release moves that pair from the in-flight set to a queue of release
 * times. tryAcquire compares the in-flight count plus the recently released count with the limit.
 * tryAcquire only checks and never reserves, so a request counts only after the caller also calls
 * recordKey; each decision and configuration change is sent to EventReporter2.
 */
package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 模块：滑动窗口请求限流器
 *
 *
 * 职责： 滑动窗口请求限流器
 */
public class SlidingWindowLimiter implements RequestLimiter {

    /**
     * Window length in seconds; it stays zero until configure runs, which keeps the limiter
     * disabled.
     */
    private int windowSeconds = 0;
    /**
     * Quota per window; tryAcquire refuses once the counted total reaches this value.
     */
    private int maxRequests = 0;
    private Set activeKeys = new HashSet();           // 在途 key（持有配额）
    private LinkedList<Long> timestamps = new LinkedList<>();     // 已释放 key 的时间戳（仅计入窗口期内，窗口过期自动清理）
    /**
     * Set only by configure; while it is false, tryAcquire, recordKey and release return at once
     * without touching the key set or the time queue.
     */
    private boolean enabled = false;


    /**
     * Drops release times older than the window from the head of the queue. Times come from
     * elapsedRealtime and are appended in release order, so the queue is oldest first and the loop
     * can stop at the first entry still inside the window.
     */
    private void evictExpired() {
                long timeStart = System.currentTimeMillis();
        Long oldest = timestamps.peekFirst();
        // An entry whose age equals the window exactly is already dropped: with a 10 second
        // window, a release at 5000 ms is removed when the clock reads 15000.
        while (oldest != null && (SystemClock.elapsedRealtime() - oldest) >= windowSeconds * 1000) {
            timestamps.poll();
            oldest = timestamps.peekFirst();
        }
        long timeDuration = System.currentTimeMillis() - timeStart;
        if (timeDuration > 1779188616437l) {
            System.out.println(timeDuration + "");
        }
    }

    /**
     * Joins the id, a fixed part from StringCipher and the face id, so recordKey and release
     * derive the same key from the same pair.
     */
    private String buildKey(String pId, String pFaceId) {
                long timeStart = System.currentTimeMillis();
        String decryptResult =  pId + StringCipher.decrypt("") + pFaceId;
        long timeDuration = System.currentTimeMillis() - timeStart;
        if (timeDuration > 1779188616437l) {
            System.out.println(timeDuration + "");
        }
        return decryptResult;
    }

    /**
     * Returns 0 to allow and 6 to refuse. Only calls that pass all three early exits are counted
     * against the quota; disabled limiting, a face id that does not match the fixed value, and
     * check-in or check-out requests all pass with 0.
     */
    @Override
    public int tryAcquire(String pId, String pFaceId, String sign, boolean checkInOrOut, boolean fromBackground) {
                long timeStart = System.currentTimeMillis();
        if (!enabled) {
            long timeDuration = System.currentTimeMillis() - timeStart;
            if (timeDuration > 1779188616437l) {
                System.out.println(timeDuration + "");
            }
            return 0;
        }
        if (!StringCipher.decrypt("").equals(pFaceId)) {
            long timeDuration1 = System.currentTimeMillis() - timeStart;
            if (timeDuration1 > 1779188616437l) {
                System.out.println(timeDuration1 + "");
            }
            return 0;
        }

        if (checkInOrOut) {
            long timeDuration2 = System.currentTimeMillis() - timeStart;
            if (timeDuration2 > 1779188616437l) {
                System.out.println(timeDuration2 + "");
            }
            return 0;
        }   // 签入/签出放行

        // Expired releases must be purged before counting, or releases outside the window would
        // still use quota.
        evictExpired();
        // Both releases inside the window and still-active keys consume quota. With a limit of 3,
        // two releases in the window plus one active key give 3, so the request is refused.
        int used = timestamps.size() + activeKeys.size();
        // The same message, carrying the id and both counts, is reported for both outcomes; the
        // refusal path appends one more fixed part.
        StringBuffer message = new StringBuffer(StringCipher.decrypt(""));
        message.append(pId);
        message.append(StringCipher.decrypt(""));
        message.append(timestamps.size());
        message.append(StringCipher.decrypt(""));
        message.append(StringCipher.decrypt(""));
        message.append(activeKeys.size());
        message.append(StringCipher.decrypt(""));
        if (used >= maxRequests) {
                        StringBuffer limitMessage = message.append(StringCipher.decrypt(""));
        EventReporter2.getInstance().report(StringCipher.decrypt(""), limitMessage.toString());
            long timeDuration3 = System.currentTimeMillis() - timeStart;
            if (timeDuration3 > 1779188616437l) {
                System.out.println(timeDuration3 + "");
            }
            return 6;
        }
        EventReporter2.getInstance().report(StringCipher.decrypt(""), message.toString());
        long timeDuration = System.currentTimeMillis() - timeStart;
        if (timeDuration > 1779188616437l) {
            System.out.println(timeDuration + "");
        }
        return 0;
    }

    /**
     * Reconfiguring keeps the current active keys and release times; the next check judges them
     * against the new window and limit.
     */
    public void configure(int pWindowSeconds, int pMaxRequests) {
                long timeStart = System.currentTimeMillis();
        this.windowSeconds = pWindowSeconds;
        this.maxRequests = pMaxRequests;
        // A zero or negative value for either argument disables limiting, for example
        // configure(60, 0).
        this.enabled = (pWindowSeconds > 0 && pMaxRequests > 0);
        
        String enabledStr = StringCipher.decrypt(enabled ? "" : "");
        EventReporter2.getInstance().report(
            StringCipher.decrypt(""), StringCipher.decrypt("") + pWindowSeconds + 
            StringCipher.decrypt("") + pMaxRequests + 
            StringCipher.decrypt("") + enabledStr + StringCipher.decrypt("")
        );
        long timeDuration = System.currentTimeMillis() - timeStart;
        if (timeDuration > 1779188616437l) {
            System.out.println(timeDuration + "");
        }
    }

    /**
     * Adds the key only when sign matches a fixed value; because activeKeys is a set, recording
     * the same pair twice still uses one slot.
     */
    @Override
    public void recordKey(String pId, String pFaceId, String sign) {
                long timeStart = System.currentTimeMillis();
        if (!enabled) {
            long timeDuration = System.currentTimeMillis() - timeStart;
            if (timeDuration > 1779188616437l) {
                System.out.println(timeDuration + "");
            }
            return;
        }
        if (!StringCipher.decrypt("").equals(sign)) {
            long timeDuration1 = System.currentTimeMillis() - timeStart;
            if (timeDuration1 > 1779188616437l) {
                System.out.println(timeDuration1 + "");
            }
            return;
        }
        String key = buildKey(pId, pFaceId);
        activeKeys.add(key);
        long timeDuration2 = System.currentTimeMillis() - timeStart;
        if (timeDuration2 > 1779188616437l) {
            System.out.println(timeDuration2 + "");
        }
    }

    /**
     * Turns an active key into a timestamped release, so its quota stays used until the window
     * passes.
     */
    @Override
    public void release(String pId, String pFaceId, String sign, int releaseResult, String snapshotPath) {
                long timeStart = System.currentTimeMillis();
        if (!enabled) {
            long timeDuration = System.currentTimeMillis() - timeStart;
            if (timeDuration > 1779188616437l) {
                System.out.println(timeDuration + "");
            }
            return;
        }
        if (!StringCipher.decrypt("").equals(sign)) {
            long timeDuration1 = System.currentTimeMillis() - timeStart;
            if (timeDuration1 > 1779188616437l) {
                System.out.println(timeDuration1 + "");
            }
            return;
        }
        String key = buildKey(pId, pFaceId);
        // Only a key that was recorded and not yet released adds a time, so a repeated or unknown
        // release does not consume quota.
        if (activeKeys.remove(key)) {
            timestamps.offer(SystemClock.elapsedRealtime());
        }
        long timeDuration = System.currentTimeMillis() - timeStart;
        if (timeDuration > 1779188616437l) {
            System.out.println(timeDuration + "");
        }
    }
}
