// Stand-in for the Alipay SDK's com.alipay.sdk.app.AuthTask (not served by any registry): only the members the
// app's code uses. Without the SDK no account is authorised: every request answers a failed result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    private final Activity activity;

    public AuthTask(Activity activity) {
        this.activity = activity;
    }

    /** Asks for authorisation: not authorised without the SDK (resultStatus 4000, no auth code). */
    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", PayTask.RESULT_FAILED);
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build");
        return result;
    }
}
