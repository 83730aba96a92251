package unnamed;

import com.android.volley.DefaultRetryPolicy;

/** Timeout and retries of the SDK's requests: Volley's default policy with the SDK's values. */
public class RetryPolicy2 extends DefaultRetryPolicy {
    public RetryPolicy2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
