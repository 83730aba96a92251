// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (not served by any registry): only the members the app's
// code uses. Without the SDK nothing is paid: every payment answers a failed result.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Alipay's result code of a failed order payment. */
    public static final String RESULT_FAILED = "4000";

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Pays the order: unpaid without the SDK (resultStatus 4000, no result). */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", RESULT_FAILED);
        result.put("result", "");
        result.put("memo", "Alipay is not available in this build");
        return result;
    }

    public String getVersion() {
        return "";
    }
}
