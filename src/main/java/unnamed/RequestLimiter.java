/*
 * Declares a limiter's calls for requests keyed by pId, pFaceId and sign; tryAcquire answers with
 * an int.
 */
package unnamed;

/** Limits requests by id. */
public interface RequestLimiter {
    int tryAcquire(String pId, String pFaceId, String sign, boolean checkInOrOut, boolean fromBackground);

    void recordKey(String pId, String pFaceId, String sign);

    void release(String pId, String pFaceId, String sign, int releaseResult, String snapshotPath);
}
