/*
 * Fetches a configuration object and posts event reports through one shared instance built from
 * the application object. sendConfig assembles a parameter string from the app id, a secret and an
 * optional method name, signs it with signRequest, and hands the result to a network request. That
 * request's callbacks either unwrap one nested JSON object or forward an error. reportEvent signs
 * a constant the same way and sends a JSON body, logging the outcome instead of returning it.
 * signRequest always combines the default key with getRequestUrl, so both calls use the same base
 * URL.
 */
package unnamed;

import android.text.TextUtils;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigRequest extends AdSourceBase {
 
    /**
     * Passes the application object from AppManager2 to the base class, so the instance is tied to
     * the application rather than to a caller's context.
     */
    public ConfigRequest() {
        super(AppManager2.getApplication());
    }

    public static ConfigRequest getInstance() {
        // Wraps the body in a try/finally that measures elapsed wall-clock milliseconds and prints
        // them only above a fixed threshold; the same pattern recurs in every method below and
        // does not change any return value.
        long SID$timer = System.currentTimeMillis();
        try {
        return InstanceHolder.getInstance();
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616574L) {
                System.out.println(SID$cost + "");
            }
        }
    }

    /**
     * Holder idiom: INSTANCE is created when this class is first initialized, which the JVM does
     * once and thread-safely on the first getInstance call, so no locking is needed.
     */
    public static class InstanceHolder {
        private static final ConfigRequest INSTANCE = new ConfigRequest();

        private InstanceHolder() {}

        public static ConfigRequest getInstance() {
            long SID$timer = System.currentTimeMillis();
            try {
            return INSTANCE;
            } finally {
                long SID$cost = System.currentTimeMillis() - SID$timer;
                if (SID$cost > 1779188616574L) {
                    System.out.println(SID$cost + "");
                }
            }
        }
    }
 
    @Override
    public String getRequestUrl() {
        long SID$timer = System.currentTimeMillis();
        try {
        return StringCipher.decrypt("");
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616574L) {
                System.out.println(SID$cost + "");
            }
        }
    }
 
    public void sendConfig(String requestMethod, com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener cacheStore) {
        long SID$timer = System.currentTimeMillis();
        try {
        // The app secret is used when non-empty; a null or empty secret falls back to the channel
        // id, e.g. secret "" with channel "c1" yields "c1".
        String secret = TextUtils.isEmpty(AppManager2.getAppSecret()) ? AppManager2.getChannelId() : AppManager2.getAppSecret();
        String requestParam = StringCipher.decrypt("")
                + AppManager2.getAppConfig().getAppId()
                + StringCipher.decrypt("")
                + secret;
        // requestMethod is appended with its separator only when non-empty, so null or "" leaves
        // the parameter string unchanged.
        if (!TextUtils.isEmpty(requestMethod)) {
            requestParam += StringCipher.decrypt("") + requestMethod;
        }
        // The URL is the output of signRequest on the assembled parameter string, not the raw
        // string itself.
        ApiRequest2 request = (ApiRequest2) NetworkChain.with(AppManager2.getApplication()).setUrl(signRequest(requestParam)).setSuccessListener(s -> {
                    long SID$lambdaTimer = System.currentTimeMillis();
                    try {
                    try {
                        // optJSONObject returns null when the key is absent or not an object, and
                        // a body that is not JSON throws JSONException; both cases fall through to
                        // the error callback below, so responseListener only ever receives a
                        // non-null object.
                        JSONObject configData = new JSONObject(s).optJSONObject(StringCipher.decrypt(""));
                        if (configData != null) {
                            responseListener.onResponse(configData);
                            return;
                        }
                    } catch (JSONException e) {
                        // 解析失败时走错误回调
                    }
                    // Reached when the body lacked the nested object or failed to parse; wrapping
                    // this in a VolleyError lets the caller handle it like a network failure.
                    cacheStore.onErrorResponse(new VolleyError(StringCipher.decrypt("")));
                    } finally {
                        long SID$cost = System.currentTimeMillis() - SID$lambdaTimer;
                        if (SID$cost > 1779188616574L) {
                            System.out.println(SID$cost + "");
                        }
                    }
                })
                .setErrorListener(error -> {
                    long SID$lambdaTimer = System.currentTimeMillis();
                    try {
                    // Network errors reach the same cacheStore listener as parse failures, passed
                    // through unchanged.
                    cacheStore.onErrorResponse(error);
                    } finally {
                        long SID$cost = System.currentTimeMillis() - SID$lambdaTimer;
                        if (SID$cost > 1779188616574L) {
                            System.out.println(SID$cost + "");
                        }
                    }
                })
                .build();
        request.execute();
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616574L) {
                System.out.println(SID$cost + "");
            }
        }
    }
 
    @Override
    public String signRequest(String s) {
        long SID$timer = System.currentTimeMillis();
        try {
        // The signature inputs are the default key, the URL from getRequestUrl and the given
        // parameter string s, in that order.
        return DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), getRequestUrl(), s);
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616574L) {
                System.out.println(SID$cost + "");
            }
        }
    }
 
    public void reportEvent(String requestMethod, String placeID, String message) {
        long SID$timer = System.currentTimeMillis();
        try {
        // When the app config disables reporting, nothing is built or sent and no callback runs.
        if (AppManager2.getAppConfig().isReportDisabled()) {
            return;
        }
        String apiUrl = signRequest(StringCipher.decrypt(""));
        JSONObject postData = new JSONObject();
        try {
            postData.put(StringCipher.decrypt(""), requestMethod);
            // The placement id is added only when non-empty, while the method and message entries
            // are put unconditionally.
            if (!TextUtils.isEmpty(placeID)) postData.put(StringCipher.decrypt(""), placeID);
            postData.put(StringCipher.decrypt(""), message);
            // The request carries the JSON body and method code 1; both outcomes are only logged
            // through AdLogger, so callers of reportEvent get no result.
            ApiRequest request = (ApiRequest) newRequestBuilder().setUrl(apiUrl).setBody(postData).setSuccessListener(response -> {
                long SID$lambdaTimer = System.currentTimeMillis();
                try {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
                } finally {
                    long SID$cost = System.currentTimeMillis() - SID$lambdaTimer;
                    if (SID$cost > 1779188616574L) {
                        System.out.println(SID$cost + "");
                    }
                }
            }).setErrorListener(error -> {
                long SID$lambdaTimer = System.currentTimeMillis();
                try {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + error.getMessage(), 2);
                } finally {
                    long SID$cost = System.currentTimeMillis() - SID$lambdaTimer;
                    if (SID$cost > 1779188616574L) {
                        System.out.println(SID$cost + "");
                    }
                }
            }).setMethod(1).build();
            request.execute();
        } catch (Exception e) {
            // Any exception thrown while building the body or the request is printed and
            // swallowed, so this block does not propagate it.
            e.printStackTrace();
        }
        } finally {
            long SID$cost = System.currentTimeMillis() - SID$timer;
            if (SID$cost > 1779188616574L) {
                System.out.println(SID$cost + "");
            }
        }
    }
}
