package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Timeout and retries of an ad SDK request (BaseRequest); Volley's default policy with its settings readable. */
public class RetryPolicy extends DefaultRetryPolicy {
    private final int timeoutMs;
    private final int maxRetries;

    public RetryPolicy(int timeoutMs, int maxRetries, float backoffMultiplier) {
        super(timeoutMs, maxRetries, backoffMultiplier);
        this.timeoutMs = timeoutMs;
        this.maxRetries = maxRetries;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public int getMaxRetries() {
        return maxRetries;
    }
}
