/*
 * Builds Volley GET requests whose success and error results are logged and then passed on to the
 * listeners held by the BaseRequest fields. createBuilder wraps a Context and a queue from
 * QueueFactory in a Builder. build hands off to buildRequest, which rejects a null url before it
 * constructs the request. createRequest wraps deliverResponse and deliverError in a
 * CallbackRequest. When AdLogger is enabled, each callback writes tag, url, params, the passed-in
 * str and the outcome, then forwards the result to responseListener or errorListener if that
 * listener is set.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public final class CachedJsonRequest2 extends BaseRequest<CachedJsonRequest2, String> {

    public static class Builder extends BaseRequest.BaseBuilder {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Hands off to buildRequest, so the null-url check applies here as well, but the result is
         * returned as the raw BaseRequest type.
         */
        @Override
        public BaseRequest build() {
            long startTime = System.currentTimeMillis();
            CachedJsonRequest2 result = buildRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617702L) {
                System.out.println(elapsed + "");
            }
            return result;
        }

        public CachedJsonRequest2 buildRequest() {
            long startTime = System.currentTimeMillis();
            // The URL is checked before the constructor runs, so no request object is created when
            // it is missing.
            if (url == null) {
                IllegalArgumentException exception = new IllegalArgumentException(StringCipher.decrypt(""));
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617702L) {
                    System.out.println(elapsed + "");
                }
                throw exception;
            }
            CachedJsonRequest2 cachedJsonRequest2 = new CachedJsonRequest2(this);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617702L) {
                System.out.println(elapsed + "");
            }
            return cachedJsonRequest2;
        }
    }

    public CachedJsonRequest2(BaseRequest.BaseBuilder<CachedJsonRequest2, String> builder) {
        super(builder);
    }

    @Override
    public Request<?> createRequest(String str, JSONObject json) {
        long startTime = System.currentTimeMillis();
        // Both lambdas capture str, so the same value reaches the log lines of whichever outcome
        // fires; str is not part of the request itself.
        JsonResponseCallback.ResponseListener<String> responseListener = response -> deliverResponse(str, response);
        JsonResponseCallback.CacheStore errorListener = volleyError -> deliverError(str, volleyError);
        // Method 0 is Volley's GET, and url is the field the builder configured.
        CallbackRequest callbackRequest = new CallbackRequest(
                0,
                url,
                responseListener,
                errorListener
        );
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617703L) {
            System.out.println(elapsed + "");
        }
        return callbackRequest;
    }

    /**
     * Called when the request succeeds; null params or a null response are logged as an empty
     * string, and the body is forwarded to responseListener only if one is set, otherwise it is
     * dropped after logging.
     */
    private void deliverResponse(String str, String response) {
        long startTime = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + str);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617703L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Error counterpart of deliverResponse: it logs the same request details plus the error
     * message, or an empty string for a null error, then forwards the error to errorListener if
     * one is set.
     */
    private void deliverError(String str, VolleyError volleyError) {
        long startTime = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + tag);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + str);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (volleyError != null ? volleyError.getMessage() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617703L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Asks QueueFactory for a queue on every call and binds it to the new Builder together with
     * the Context.
     */
    public static BaseRequest.BaseBuilder<CachedJsonRequest2, String> createBuilder(Context context) {
        long startTime = System.currentTimeMillis();
        Builder builder = new Builder(context, QueueFactory.createQueue(context));
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617703L) {
            System.out.println(elapsed + "");
        }
        return builder;
    }
}
