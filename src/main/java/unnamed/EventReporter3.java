/*
 * Sends small JSON payloads to several server endpoints as POST requests built through the
 * inherited request factory. Each call signs a URL from the default key, a fixed prefix and an
 * endpoint path, and fills a body of up to two fields. It then executes an ApiRequest2 whose
 * success and error go to listeners the caller supplies. sendLogEvent differs: it attaches its own
 * listeners, which do nothing with the reply. The private post helper holds the shared steps for
 * the last three methods, while the earlier methods repeat those steps inline.
 */
package unnamed;

import android.content.Context;

import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter3 extends AdSourceBase {

    private static final String REQUEST_TAG = StringCipher.decrypt("");

    /**
     * Endpoint paths that DeviceInfoHelper.buildSignature combines with the default key to form
     * each request URL.
     */
    private static final String ENDPOINT_CONFIG = StringCipher.decrypt("");
    private static final String ENDPOINT_LOG = StringCipher.decrypt("");
    private static final String ENDPOINT_EVENT = StringCipher.decrypt("");
    private static final String ENDPOINT_SIGNED = StringCipher.decrypt("");

    public EventReporter3(Context context) {
        super(context);
    }

    @Override
    public String getRequestTag() {
        long timeStart = System.currentTimeMillis();
        // Decrypts the tag again on each call rather than caching it.
        final String str = StringCipher.decrypt("");

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188618565L) {
            System.out.println(elapsed + "");
        }

        return str;
    }

    /**
     * 以 POST 发送两个字段，结果交给调用方传入的监听器。
     */
    public void sendLog(String adPositionKey, String eventName, com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        long timeStart = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        // A failure while putting a field is only printed, so the request still goes out with
        // whatever fields were added.
        try {
            jsonObject.put(StringCipher.decrypt(""), adPositionKey);
            jsonObject.put(StringCipher.decrypt(""), eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every method here uses the same key and prefix argument; only the endpoint path differs.
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), ENDPOINT_LOG);
        ApiRequest2.RequestBuilder b = this.getRequestFactory().newRequest(url);
        // Method 1 is Volley's POST code, and the JSON object is handed to the builder as params.
        ApiRequest2 r = (ApiRequest2) b.setParams(jsonObject)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        // The response reaches only the listeners; this method returns nothing.
        r.execute();

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188618565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 以 POST 发送两个字段，结果交给调用方传入的监听器。
     */
    public void sendSigned(String action, String value, com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        long timeStart = System.currentTimeMillis();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""), action);
            jsonObject.put(StringCipher.decrypt(""), value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Same flow as sendLog, but the URL is signed for ENDPOINT_SIGNED.
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), ENDPOINT_SIGNED);
        ApiRequest2.RequestBuilder b = this.getRequestFactory().newRequest(url);
        ApiRequest2 r = (ApiRequest2) b.setParams(jsonObject)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        r.execute();

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188618565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 不带参数的 POST 请求，结果交给调用方传入的监听器。
     */
    public void fetchConfig(com.android.volley.Response.Listener<JSONObject> responseListener, com.android.volley.Response.ErrorListener errorListener) {
        long timeStart = System.currentTimeMillis();
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), ENDPOINT_CONFIG);
        ApiRequest2.RequestBuilder b = this.getRequestFactory().newRequest(url);
        // Passes null params, so this method builds no JSON body.
        ApiRequest2 r = (ApiRequest2) b.setParams(null)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        r.execute();

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188618565L) {
            System.out.println(elapsed + "");
        }
    }

    // 以 POST 发送两个字段，响应和错误都不做处理
    public void sendLogEvent(String adId, String event) {
        long timeStart = System.currentTimeMillis();
        // Here the URL is built before the body, unlike in sendLog; neither step depends on the
        // other, so the order has no effect.
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), ENDPOINT_EVENT);
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put(StringCipher.decrypt(""),adId);
            jsonObject.put(StringCipher.decrypt(""),event);
        } catch (JSONException ignore) {
            // ignored
        }
        ApiRequest2.RequestBuilder b = this.getRequestFactory().newRequest(url);
        // The listeners are created here, so callers pass none and cannot see the reply.
        ApiRequest2 r = (ApiRequest2) b.setParams(jsonObject)
                .setSuccessListener(new com.android.volley.Response.Listener<JSONObject>(){

                    @Override
                    public void onResponse(JSONObject response) {
                        long timeStart = System.currentTimeMillis();
                        handleResponse(response);

                        long elapsed = System.currentTimeMillis() - timeStart;
                        if (elapsed > 1779188618564L) {
                            System.out.println(elapsed + "");
                        }
                    }

                    // Called by onResponse but does nothing beyond timing itself; the response is
                    // never read.
                    public void handleResponse(JSONObject response) {
                        long timeStart = System.currentTimeMillis();

                        long elapsed = System.currentTimeMillis() - timeStart;
                        if (elapsed > 1779188618564L) {
                            System.out.println(elapsed + "");
                        }
                    }
                })
                .setErrorListener(new com.android.volley.Response.ErrorListener(){

                    // Errors are discarded: nothing is logged or retried.
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        long timeStart = System.currentTimeMillis();

                        long elapsed = System.currentTimeMillis() - timeStart;
                        if (elapsed > 1779188618564L) {
                            System.out.println(elapsed + "");
                        }
                    }
                })
                .setMethod(1)
                .build();
        r.execute();

        long elapsed = System.currentTimeMillis() - timeStart;
        if (elapsed > 1779188618565L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Shared steps for the auth calls: sign the path, attach the body and listeners, set POST and
     * execute. Unlike the public methods, it has no timing check.
     */
    private void post(String path, JSONObject body, com.android.volley.Response.Listener<JSONObject> responseListener,
                      com.android.volley.Response.ErrorListener errorListener) {
        String url = DeviceInfoHelper.buildSignature(DeviceInfoHelper.getDefaultKey(), StringCipher.decrypt(""), path);
        ApiRequest2 r = (ApiRequest2) this.getRequestFactory().newRequest(url).setParams(body)
                .setSuccessListener(responseListener)
                .setErrorListener(errorListener)
                .setMethod(1)
                .build();
        r.execute();
    }

    /** The Alipay login's auth information of the user. */
    public void fetchUserInfo(com.android.volley.Response.Listener<JSONObject> responseListener,
                              com.android.volley.Response.ErrorListener errorListener) {
        // Sends no body, like fetchConfig, but goes through post.
        post(StringCipher.decrypt(""), null, responseListener, errorListener);
    }

    /** Auth information for the two given values. */
    public void fetchAuthInfo(String first, String second, com.android.volley.Response.Listener<JSONObject> responseListener,
                              com.android.volley.Response.ErrorListener errorListener) {
        // Field names and the path are decrypted at call time; a failed put is only printed, and
        // the request is still sent.
        JSONObject body = new JSONObject();
        try {
            body.put(StringCipher.decrypt(""), first);
            body.put(StringCipher.decrypt(""), second);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(StringCipher.decrypt(""), body, responseListener, errorListener);
    }

    /** Sends the auth code Alipay gave for the user. */
    public void submitAuth(String authCode, String userId, com.android.volley.Response.Listener<JSONObject> responseListener,
                           com.android.volley.Response.ErrorListener errorListener) {
        // Same two-field body as fetchAuthInfo, also sent through post.
        JSONObject body = new JSONObject();
        try {
            body.put(StringCipher.decrypt(""), authCode);
            body.put(StringCipher.decrypt(""), userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        post(StringCipher.decrypt(""), body, responseListener, errorListener);
    }
}
