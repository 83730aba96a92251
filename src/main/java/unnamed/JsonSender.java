/*
 * Builds Volley JSON requests and queues them: a device-info string goes in as the request tag and
 * the caller's params become the body. A caller gets a SenderBuilder from createSender, which
 * pairs the context with a queue from QueueFactory. It then sets the URL, params or params array,
 * listeners, method and retry options, and calls build to copy them into a JsonSender. sendPlain
 * or sendEncrypted then runs encodeBody for the tag, buildParams for the body and buildRequest to
 * create the JsonRequest, and adds the request to the queue. Responses and errors are logged along
 * with the sender's settings, then passed to the caller's listeners when those are set.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.yao.guang.convert.Convert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSender {

    /**
     * Log tag shared by every AdLogger call in this class, resolved once when the class loads.
     */
    public static final String TAG = StringCipher.decrypt("");

    /**
     * Object body used by buildParams when paramsArray is null or empty; build() replaces a null
     * value with an empty object, so it starts out non-null.
     */
    public JSONObject params;
    /**
     * When this array is non-null and has at least one element, it takes priority over params as
     * the request body.
     */
    public JSONArray paramsArray;
    @NonNull
    public String url;
    public com.android.volley.Response.Listener<JSONObject> listener;
    public com.android.volley.Response.ErrorListener errorListener;
    public Context context;
    /**
     * Null means buildRequest falls back to a RetryPolicy2 built with fixed arguments.
     */
    public RetryPolicy2 retryPolicy;
    public RequestQueue requestQueue;
    /**
     * Handed to the JsonRequest constructor and written into each log block; defaults to 1 through
     * the builder.
     */
    public int retryCount;
    /**
     * A Volley Request.Method constant, GET unless the builder set another value.
     */
    public int method;

    /**
     * Copies every builder setting through the builder's static getters, so later changes to the
     * builder do not reach this sender.
     */
    public JsonSender(SenderBuilder senderBuilder) {
        this.params = SenderBuilder.getParams(senderBuilder);
        this.paramsArray = SenderBuilder.getParamsArray(senderBuilder);
        this.url = SenderBuilder.getUrl(senderBuilder);
        this.listener = SenderBuilder.getListener(senderBuilder);
        this.errorListener = SenderBuilder.getErrorListener(senderBuilder);
        this.context = SenderBuilder.getContext(senderBuilder);
        this.retryPolicy = SenderBuilder.getRetryPolicy(senderBuilder);
        this.requestQueue = SenderBuilder.getQueue(senderBuilder);
        this.retryCount = SenderBuilder.getRetryCount(senderBuilder);

        this.method = SenderBuilder.getMethod(senderBuilder);
    }

    /**
     * Error callback bound to one request: logs the retry count, URL, params, tag and error
     * message, then forwards the same error object to the caller's error listener.
     */
    private void handleError(String tag, VolleyError error) {
        long allinStart = System.currentTimeMillis();
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt("") + retryCount);
        AdLogger.log(TAG, StringCipher.decrypt("") + url);
        AdLogger.log(TAG, StringCipher.decrypt("") + (params != null ? params.toString() : ""));
        AdLogger.log(TAG, StringCipher.decrypt("") + tag);
        AdLogger.log(TAG, StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
        AdLogger.log(TAG, StringCipher.decrypt(""));

        // Without an error listener the failure is only logged and the caller gets no callback.
        if (errorListener != null) {
            errorListener.onErrorResponse(error);
        }
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");    }

    /**
     * Entry point for callers: creates a new queue through QueueFactory for each builder, so
     * senders built from separate calls do not share a queue.
     */
    public static SenderBuilder createSender(Context context) {
        long allinStart = System.currentTimeMillis();
        final SenderBuilder senderBuilder = SenderBuilder.create(context, QueueFactory.createQueue(context));
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");        return senderBuilder;
    }

    /**
     * Success callback bound to one request: logs the same fields as handleError plus the response
     * JSON, then hands the response to the caller's listener if one was set.
     */
    private void handleResponse(String tag, JSONObject response) {
        long allinStart = System.currentTimeMillis();
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt("") + retryCount);
        AdLogger.log(TAG, StringCipher.decrypt("") + url);
        AdLogger.log(TAG, StringCipher.decrypt("") + (params != null ? params.toString() : ""));
        AdLogger.log(TAG, StringCipher.decrypt("") + tag);
        AdLogger.log(TAG, StringCipher.decrypt("") + (response != null ? response.toString() : ""));
        AdLogger.log(TAG, StringCipher.decrypt(""));

        if (listener != null) {
            listener.onResponse(response);
        }
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");    }

    /**
     * Creates the JsonRequest and binds handleResponse and handleError through lambdas, so every
     * callback log line carries this request's tag. The sender methods pass the encodeBody string
     * as tag and the buildParams result as postBody.
     */
    public Request<?> buildRequest(String tag, JSONObject postBody) {
        long allinStart = System.currentTimeMillis();
        Request<JSONObject> request = new JsonRequest(retryCount, url, postBody, tag,
                response -> handleResponse(tag, response),
                error -> handleError(tag, error), method);
        // A caller-supplied policy replaces the default entirely; the two are never combined.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            request.setRetryPolicy(new RetryPolicy2(10000, 1, 1f));
        }
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt(""));
        AdLogger.log(TAG, StringCipher.decrypt("") + retryCount);
        AdLogger.log(TAG, StringCipher.decrypt("") + url);
        // Logs whichever body source buildParams prefers, except that an empty non-null array is
        // still logged here while buildParams would fall back to params.
        if (paramsArray != null) {
            AdLogger.log(TAG, StringCipher.decrypt("") + paramsArray.toString());
        } else {
            AdLogger.log(TAG, StringCipher.decrypt("") + (params != null ? params.toString() : ""));
        }
        AdLogger.log(TAG, StringCipher.decrypt("") + tag);
        AdLogger.log(TAG, StringCipher.decrypt(""));
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");        return request;
    }

    /**
     * Unencrypted path: the same as sendEncrypted except that encodeBody(false) selects
     * Convert.convertPlain.
     */
    public final void sendPlain() {
        long allinStart = System.currentTimeMillis();
        try {
            String deviceInfoJson = encodeBody(false);
            JSONObject requestJson = buildParams();
            Request<?> request = buildRequest(deviceInfoJson, requestJson);

            // The request is queued only if encodeBody succeeded; any JSONException above skips
            // this line.
            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");    }

    /**
     * Encrypted path: encodeBody(true) runs the device info through Convert.convertEncrypted
     * before it is stored and signed, and the rest matches sendPlain.
     */
    public final void sendEncrypted() {
        long allinStart = System.currentTimeMillis();
        try {
            String deviceInfoJson = encodeBody(true);
            JSONObject requestJson = buildParams();
            Request<?> request = buildRequest(deviceInfoJson, requestJson);

            requestQueue.add(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");    }

    /**
     * Chooses the body source and wraps it with DeviceInfoHelper. For example, an array with two
     * elements goes through wrapInJson, while a null or zero-length array makes params go through
     * wrapInObject.
     */
    public JSONObject buildParams() {
        long allinStart = System.currentTimeMillis();
        final JSONObject jsonObject;
        // The null check must come first, or length() would throw on a null array.
        if (this.paramsArray != null && this.paramsArray.length() > 0) {
            jsonObject = DeviceInfoHelper.wrapInJson(this.paramsArray);
        } else {
            jsonObject = DeviceInfoHelper.wrapInObject(this.params);
        }
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");        return jsonObject;
    }

    /**
     * Builds the device-info object from context, adds a timestamp, stores an encoded copy of the
     * object inside itself, signs it and returns its JSON text. Only the put calls declare
     * JSONException.
     */
    public String encodeBody(boolean encrypt) throws JSONException {
        long allinStart = System.currentTimeMillis();
        JSONObject deviceInfo = DeviceInfoHelper.buildDeviceJson(context);
        // The timestamp goes in before encoding, so the encoded value covers it.
        deviceInfo.put(StringCipher.decrypt(""), System.currentTimeMillis());
        String encoded;

        // Both branches receive the same object, which already holds the timestamp; only the
        // Convert method differs.
        if (encrypt) {
            encoded = Convert.convertEncrypted(deviceInfo);
        } else {
            encoded = Convert.convertPlain(deviceInfo);
        }

        // Added to the same object that was just encoded, so the output holds both the raw fields
        // and their encoded form.
        deviceInfo.put(StringCipher.decrypt(""), encoded);

        // Runs after both added entries are present, so whatever the signer reads from deviceInfo
        // includes them. The return value is not used, so any result must be written into
        // deviceInfo.
        SignHelper.sign(deviceInfo);

        String deviceInfoJson = deviceInfo.toString();
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");        return deviceInfoJson;
    }

    /**
     * Mutable builder for JsonSender. It has no setter for context or queue, so those come only
     * from create().
     */
    public static class SenderBuilder {
        private JSONObject params;
        private String url;
        private JSONArray paramsArray;
        private com.android.volley.Response.Listener<JSONObject> listener;
        private Context context;
        private RetryPolicy2 retryPolicy;
        private RequestQueue queue;
        /**
         * Default copied into JsonSender.retryCount when setRetryCount is never called.
         */
        private int retryCount = 1;
        /**
         * GET unless setMethod is called.
         */
        private int method = Request.Method.GET;
        private com.android.volley.Response.ErrorListener errorListener;

        /**
         * Private, so builders come only from create(), which also sets the queue.
         */
        private SenderBuilder(Context context) {
            this.context = context;
        }

        /**
         * Static accessors like this one let the JsonSender constructor read the builder's private
         * fields.
         */
        public static JSONObject getParams(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final JSONObject jsonObject = senderBuilder.params;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return jsonObject;
        }

        public static Context getContext(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final Context context = senderBuilder.context;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return context;
        }

        public static int getRetryCount(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final int retryCount = senderBuilder.retryCount;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return retryCount;
        }

        public static String getUrl(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final String url = senderBuilder.url;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return url;
        }

        public static com.android.volley.Response.ErrorListener getErrorListener(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final com.android.volley.Response.ErrorListener errorListener = senderBuilder.errorListener;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return errorListener;
        }

        public static JSONArray getParamsArray(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final JSONArray paramsArray = senderBuilder.paramsArray;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return paramsArray;
        }

        public static int getMethod(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final int method = senderBuilder.method;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return method;
        }

        public static RequestQueue getQueue(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final RequestQueue queue = senderBuilder.queue;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return queue;
        }

        public static RetryPolicy2 getRetryPolicy(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final RetryPolicy2 retryPolicy = senderBuilder.retryPolicy;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return retryPolicy;
        }

        /**
         * Stores the given queue on a new builder. A null queue is not rejected here; the first
         * send would fail when it calls add on it.
         */
        public static SenderBuilder create(Context context, RequestQueue queue) {
            long allinStart = System.currentTimeMillis();
            SenderBuilder builder = new SenderBuilder(context);
            builder.queue = queue;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return builder;
        }

        /**
         * Declared with a raw Listener type, so the JsonSender constructor assigns it to a typed
         * field without a compile-time check.
         */
        public static com.android.volley.Response.Listener getListener(SenderBuilder senderBuilder) {
            long allinStart = System.currentTimeMillis();
            final com.android.volley.Response.Listener<JSONObject> listener = senderBuilder.listener;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return listener;
        }

        public SenderBuilder setRetryPolicy(RetryPolicy2 retryPolicy) {
            long allinStart = System.currentTimeMillis();
            this.retryPolicy = retryPolicy;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setErrorListener(com.android.volley.Response.ErrorListener errorListener) {
            long allinStart = System.currentTimeMillis();
            this.errorListener = errorListener;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setMethod(int method) {
            long allinStart = System.currentTimeMillis();
            this.method = method;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setRetryCount(int retryCount) {
            long allinStart = System.currentTimeMillis();
            this.retryCount = retryCount;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setParamsArray(JSONArray paramsArray) {
            long allinStart = System.currentTimeMillis();
            this.paramsArray = paramsArray;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        /**
         * Checks the builder and creates the sender; this is the only place the JsonSender
         * constructor is called in this file.
         */
        public JsonSender build() {
            long allinStart = System.currentTimeMillis();
            // Defaulting to an empty object keeps the wrapInObject fallback in buildParams from
            // receiving null.
            if (params == null) {
                params = new JSONObject();
            }
            // URL is the only required setting; without it build throws IllegalArgumentException
            // and no sender is created.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCipher.decrypt(""));
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");                throw exception;
            }
            final JsonSender jsonSender = new JsonSender(this);
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return jsonSender;
        }

        public SenderBuilder setUrl(String url) {
            long allinStart = System.currentTimeMillis();
            this.url = url;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setParams(JSONObject params) {
            long allinStart = System.currentTimeMillis();
            this.params = params;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

        public SenderBuilder setListener(com.android.volley.Response.Listener<JSONObject> listener) {
            long allinStart = System.currentTimeMillis();
            this.listener = listener;
if(System.currentTimeMillis()-allinStart>1779188617704L) System.out.println(System.currentTimeMillis()-allinStart+"");            return this;
        }

    }
}
