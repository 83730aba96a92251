/*
 * Builds a JSON request on top of JsonSender through a fluent Builder and turns Volley success and
 * error callbacks into calls on listeners the caller supplies. The Builder collects sender
 * settings in a JsonSender.SenderBuilder and holds two response listeners. build() passes the
 * Builder to the constructor, which installs the inherited listener as a dispatcher. buildParams
 * keeps the body it produces. buildRequest wraps everything in a JsonRequest whose callbacks go
 * through handleResponse or handleError, which log when AdLogger is enabled. On success the
 * secondary listener gets the stored body first, then the primary listener gets the server
 * response.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

public final class CachedJsonRequest extends JsonSender {

    /**
     * Receives the parsed server response on success, after the secondary listener has run;
     * skipped when null.
     */
    private final JsonResponseCallback.ResponseListener<JSONObject> primaryListener;

    /**
     * Receives the cached request body rather than the response; it is called before the primary
     * listener and skipped when null.
     */
    private final JsonResponseCallback.ResponseListener<JSONObject> secondaryListener;

    /**
     * Set only by buildParams; if a response arrives before buildParams has run, this is still
     * null and the secondary listener is handed null.
     */
    private JSONObject body;

    /**
     * Called by the JsonRequest success lambda. Here url is the argument that was passed to
     * buildRequest, while this.url is the sender's own field, and both are logged. After the
     * optional logging, control passes to the inherited listener, which the constructor set to the
     * two-listener dispatcher.
     */
    private void handleResponse(String url, JSONObject response) {
        long _t0 = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        if (this.listener != null) {
            this.listener.onResponse(response);
        }

        long _t1 = System.currentTimeMillis();

        // The elapsed milliseconds are printed only when they exceed the fixed threshold.
        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");
    }

    /**
     * Failure counterpart of handleResponse. When logging is on it logs the error message, or
     * empty text for a null error, then passes the VolleyError unchanged to the inherited
     * errorListener. Neither the primary nor the secondary listener sees failures.
     */
    private void handleError(String url, VolleyError error) {
        long _t0 = System.currentTimeMillis();

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");
    }

    /**
     * Hands the SenderBuilder to JsonSender and copies both listeners once. Later listener changes
     * on the Builder do not reach this instance.
     */
    public CachedJsonRequest(Builder builder) {
        super(Builder.getStore(builder));
        this.primaryListener = Builder.getPrimaryListener(builder);
        this.secondaryListener = Builder.getSecondaryListener(builder);

        // Hands the built body to the secondary listener, then the response to the primary one.
        this.listener = new JsonResponseCallback.ResponseListener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                long _t0 = System.currentTimeMillis();

                handleSuccess(response);

                long _t1 = System.currentTimeMillis();

                if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");
            }

            public void handleSuccess(JSONObject response) {
                long _t0 = System.currentTimeMillis();

                // The fields are read through the static accessors against the enclosing instance.
                // The body passed here is whatever buildParams stored most recently.
                if (CachedJsonRequest.getSecondaryListener(CachedJsonRequest.this) != null) {
                    CachedJsonRequest.getSecondaryListener(CachedJsonRequest.this).onResponse(CachedJsonRequest.getBody(CachedJsonRequest.this));
                }

                if (CachedJsonRequest.getPrimaryListener(CachedJsonRequest.this) != null) {
                    CachedJsonRequest.getPrimaryListener(CachedJsonRequest.this).onResponse(response);
                }

                long _t1 = System.currentTimeMillis();

                if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");
            }
        };
    }

    /**
     * Creates the Volley request for one send. The url argument and this.url both go into
     * JsonRequest along with retryCount, params and method. Both callbacks close over the url
     * argument, so the handlers log the same value. A configured retry policy wins; otherwise one
     * is built from 30000, 0 and 1.0F. This method does not queue the request, and the summary
     * logs here run without the AdLogger.isEnabled check that the handlers use.
     */
    @Override
    public  Request<?> buildRequest(final String url, JSONObject params) {
        long _t0 = System.currentTimeMillis();

        final Request<JSONObject> jsonObjectRequest = new JsonRequest(retryCount, this.url, params, url,
                response -> handleResponse(url, response), error -> handleError(url, error), this.method);

        if (retryPolicy != null) {
            jsonObjectRequest.setRetryPolicy(retryPolicy);
        } else {
            jsonObjectRequest.setRetryPolicy(new RetryPolicy2(30000, 0, 1.0F));
        }

        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + retryCount);
        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);

        // Logs the array payload when one is set; otherwise it logs the object params, or empty
        // text when those are null.
        if (this.paramsArray != null) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.paramsArray.toString());
        } else {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (this.params != null ? this.params.toString() : ""));
        }

        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
        AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

        return jsonObjectRequest;
    }

    /**
     * Delegates to JsonSender and keeps the result so the success path can hand the same object to
     * the secondary listener. Each call overwrites the previous body.
     */
    @Override
    public JSONObject buildParams() {
        long _t0 = System.currentTimeMillis();

        this.body = super.buildParams();

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

        return CachedJsonRequest.this.body;
    }

    /**
     * Static accessors used by the anonymous listener. Each returns the field of the given
     * instance and throws NullPointerException for a null instance.
     */
    public static JsonResponseCallback.ResponseListener<JSONObject> getSecondaryListener(CachedJsonRequest i) {
        long _t0 = System.currentTimeMillis();

        JsonResponseCallback.ResponseListener<JSONObject> rd = i.secondaryListener;

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

        return rd;
    }

    public static JSONObject getBody(CachedJsonRequest i) {
        long _t0 = System.currentTimeMillis();

        JSONObject rd = i.body;

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

        return rd;
    }

    public static JsonResponseCallback.ResponseListener<JSONObject> getPrimaryListener(CachedJsonRequest i) {
        long _t0 = System.currentTimeMillis();

        JsonResponseCallback.ResponseListener<JSONObject> rd = i.primaryListener;

        long _t1 = System.currentTimeMillis();

        if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

        return rd;
    }

    /**
     * Sender settings go straight into the SenderBuilder created from the Context, while the two
     * listeners are held here until build().
     */
    public static class Builder {
        private final JsonSender.SenderBuilder store;

        private JsonResponseCallback.ResponseListener<JSONObject> primaryListener;

        private JsonResponseCallback.ResponseListener<JSONObject> secondaryListener;

        public Builder(Context ctx) {
            this.store = JsonSender.createSender(ctx);
        }

        public Builder setSecondaryListener(JsonResponseCallback.ResponseListener<JSONObject> listener) {
            long _t0 = System.currentTimeMillis();

            this.secondaryListener = listener;

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return this;
        }

        public static JsonSender.SenderBuilder getStore(Builder b) {
            long _t0 = System.currentTimeMillis();

            JsonSender.SenderBuilder s = b.store;

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return s;
        }

        public static JsonResponseCallback.ResponseListener<JSONObject> getPrimaryListener(Builder b) {
            long _t0 = System.currentTimeMillis();

            JsonResponseCallback.ResponseListener<JSONObject> pl = b.primaryListener;

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return pl;
        }

        /**
         * Passes the CacheStore to the SenderBuilder through setErrorListener.
         */
        public Builder setStore(JsonResponseCallback.CacheStore store) {
            long _t0 = System.currentTimeMillis();

            this.store.setErrorListener(store);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        public static JsonResponseCallback.ResponseListener<JSONObject> getSecondaryListener(Builder b) {
            long _t0 = System.currentTimeMillis();

            JsonResponseCallback.ResponseListener<JSONObject> sl = b.secondaryListener;

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return sl;
        }

        /**
         * Forwards count to the SenderBuilder's setMethod, not to its setRetryCount.
         */
        public Builder setRetryCount(int count) {
            long _t0 = System.currentTimeMillis();

            this.store.setMethod(count);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        /**
         * Forwards limit to the SenderBuilder's setRetryCount.
         */
        public Builder setLimit(int limit) {
            long _t0 = System.currentTimeMillis();

            this.store.setRetryCount(limit);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        public Builder setPrimaryListener(JsonResponseCallback.ResponseListener<JSONObject> listener) {
            long _t0 = System.currentTimeMillis();

            this.primaryListener = listener;

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return this;
        }

        /**
         * Stored through the SenderBuilder. buildRequest falls back to its own policy whenever the
         * inherited retryPolicy is null.
         */
        public Builder setRetryPolicy(RetryPolicy2 retryPolicy) {
            long _t0 = System.currentTimeMillis();

            this.store.setRetryPolicy(retryPolicy);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return this;
        }

        /**
         * Sets the array payload, which buildRequest logs in place of the object params when it is
         * present.
         */
        public Builder putArray(JSONArray array) {
            long _t0 = System.currentTimeMillis();

            this.store.setParamsArray(array);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        /**
         * Forwards the string to the SenderBuilder's setUrl.
         */
        public Builder putString(String url) {
            long _t0 = System.currentTimeMillis();

            this.store.setUrl(url);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        /**
         * Forwards the object to setParams. JsonRequest itself is built from the params argument
         * that buildRequest receives.
         */
        public Builder putObject(JSONObject params) {
            long _t0 = System.currentTimeMillis();

            this.store.setParams(params);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return Builder.this;
        }

        /**
         * Can be called more than once; each call creates a new request that shares the same
         * SenderBuilder and listeners.
         */
        public CachedJsonRequest build() {
            long _t0 = System.currentTimeMillis();

            CachedJsonRequest obj = new CachedJsonRequest(Builder.this);

            long _t1 = System.currentTimeMillis();

            if (_t1 - _t0 > 1779188611382l) System.out.println((_t1 - _t0) + "");

            return obj;
        }
    }
}
