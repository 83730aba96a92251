/*
 * Sends one HTTP call through an OkHttp client while reporting results through Volley listener
 * types. execute moves work off the main thread to sendRequest, which builds the body (raw, passed
 * through Convert.encode, or gzipped), headers, and timeout and retry tags taken from the Volley
 * retry policy, then enqueues the call. prepareCallbacks wraps the base listeners so each outcome
 * is logged with its elapsed time before it is forwarded. Subclasses turn the response body into T
 * in parseResponse. Builder gathers the flags and checks that a url is set before build.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.convert.Convert;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public class ApiRequest2<T> extends BaseRequest<ApiRequest2<T>, T> {

    /**
     * When true, the non-raw body is the params JSON text as-is instead of the output of
     * Convert.encode; useRawBody takes precedence over it.
     */
    public final boolean rawJson;
    public final boolean allowNonAscii;
    /**
     * When true, this.params is sent unchanged, skipping buildParams, encoding and gzip.
     */
    public final boolean useRawBody;
    public final com.android.volley.Response.Listener<T> callback;
    /**
     * When true and useRawBody is false, the encoded body is gzipped as UTF-8 bytes.
     */
    public final boolean compressBody;

    /**
     * Flags are read once from the builder, so later builder changes do not affect this request.
     */
    public ApiRequest2(Builder<T, ?> builder) {
        super(builder);
        this.rawJson = Builder.isRawJson(builder);
        this.allowNonAscii = Builder.isAllowNonAscii(builder);
        this.useRawBody = Builder.isUseRawBody(builder);
        this.compressBody = Builder.isCompressBody(builder);
        this.callback = Builder.getCallback(builder);
    }

    /**
     * Logging runs only when AdLogger is enabled, and the elapsed time is measured from the
     * startTime captured in prepareCallbacks. The url argument carries the method name that
     * sendRequest passes to prepareCallbacks; this.url is the real address.
     */
    private void deliverSuccess(long startTime, String url, String body, T response) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + (SystemClock.elapsedRealtime() - startTime), 2);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + method + StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + body);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (responseListener != null) {
            responseListener.onResponse(response);
        }
    }

    /**
     * Mirrors deliverSuccess, logging the error message (empty for a null error) before forwarding
     * to errorListener when one is set.
     */
    private void deliverError(long startTime, String url, String body, VolleyError volleyError) {
        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + (SystemClock.elapsedRealtime() - startTime), 2);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + method + StringCipher.decrypt("") + url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + body);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (volleyError != null ?volleyError.getMessage() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        if (errorListener != null) {
            errorListener.onErrorResponse(volleyError);
        }
    }

    /**
     * Returns the unwrapped errorListener field, so errors routed through it skip deliverError's
     * logging.
     */
    public static com.android.volley.Response.ErrorListener getErrorListener(ApiRequest2 apiRequest2) {
        return apiRequest2.errorListener;
    }

    /**
     * Builds a Volley request from this.url and buildParams(); the url and params arguments are
     * not used, and no success listener is passed.
     */
    @Override
    public Request<?> createRequest(String url, JSONObject params) {
        VolleyApiRequest request = new VolleyApiRequest(
                method,
                this.url,
                buildParams(),
                null,
                errorListener
        );
        return request;
    }

    /**
     * A thread with no looper or a non-main looper sends inline; only a main-thread caller is
     * handed to AdExecutor.
     */
    @Override
    public void execute() {
        // 将HTTP请求移到后台线程执行
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            sendRequest();
        } else {
            AdExecutor.runAsync(this::sendRequest);
        }
    }

    /**
     * Runs on OkHttp's callback thread. Overrides must call the given listeners themselves, and
     * anything they throw is reported as an error. With this default, a successful response
     * reaches neither listener.
     */
    public void parseResponse(
            @NonNull ResponseBody responseBody,
            JSONObject requestParams,
            com.android.volley.Response.Listener<T> responseListener,
            com.android.volley.Response.ErrorListener errorListener
    ) throws Throwable {
        // No parsing by default.
    }

    /**
     * The start time is taken here, so the logged duration covers body building, enqueueing and
     * the network round trip. When logging, requestData is printed in preference to params.
     */
    public Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> prepareCallbacks(String body, String url) {
        final long startTime = SystemClock.elapsedRealtime();
        com.android.volley.Response.Listener<T> responseListener = (apiResponse -> deliverSuccess(startTime, url, body, apiResponse));
        com.android.volley.Response.ErrorListener errorListener = volleyError -> deliverError(startTime, url, body, volleyError);
        if (AdLogger.isEnabled()) {
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + method + StringCipher.decrypt("") + url, 2);
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url, 2);
            if (requestData != null) {
                AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + requestData.toString(), 2);
            } else {
                AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + (params != null ? params.toString() : ""), 2);
            }
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt("") + body, 2);
            AdLogger.logWithLevel(StringCipher.decrypt(""), StringCipher.decrypt(""), 2);
        }
        return new Pair<>(responseListener, errorListener);
    }

    @WorkerThread
    public void sendRequest() {
        try {
            String body = getBodyString(false);
            String methodName = ApiClient.methodName(method);
            Pair<com.android.volley.Response.Listener<T>, com.android.volley.Response.ErrorListener> pair = prepareCallbacks(body, methodName);
            final com.android.volley.Response.Listener<T> responseListener = pair.first;
            final com.android.volley.Response.ErrorListener errorListener = pair.second;


            // buildParams is skipped for raw bodies so the caller's JSON goes out exactly as
            // given.
            JSONObject params = null;
            if (useRawBody) {
                params = this.params;
            } else {
                params = buildParams();
            }
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(url);
            // OkHttp requires a body for POST, PUT and PATCH and rejects one for GET and HEAD, so
            // only these three methods get a body and the rest pass null.
            switch (this.method) {
                case Request.Method.POST:
                case Request.Method.PUT:
                case Request.Method.PATCH:
                    MediaType type = MediaType.parse(StringCipher.decrypt(""));
                    RequestBody body1 = null;
                    if (useRawBody) {
                        body1 = RequestBody.create(type, params.toString());
                    } else {
                        // For params {"a":1}, rawJson sends the text {"a":1}; otherwise that text
                        // goes through Convert.encode first.
                        String request = rawJson ? params.toString() : Convert.encode(params.toString());
                        if (compressBody) {
                            body1 = RequestBody.create(type, FileUtils2.gzipCompress(request.getBytes(StandardCharsets.UTF_8)));
                        } else {
                            body1 = RequestBody.create(type, request);
                        }
                    }
                    builder.method(methodName, body1);
                    break;
                default:
                    builder.method(methodName, null);
                    break;
            }
            // headers(...) later replaces every header on the request builder, so every header has
            // to be added to this builder.
            okhttp3.Headers.Builder headerBuilder = new Headers.Builder()
                    .add(StringCipher.decrypt(""), StringCipher.decrypt(""))
                    .add(StringCipher.decrypt(""), StringCipher.decrypt(""));
            if (!allowNonAscii) {
                headerBuilder.addUnsafeNonAscii(StringCipher.decrypt(""), body);
            }
            if (compressBody) {
                headerBuilder.add(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            // The timeout tag is added only for a positive timeout. The retry value is read by
            // reflection and stays 1 if the read or the Integer cast throws; a read value of 0 or
            // null adds no RequestTag. For example, if reflection fails, RequestTag(1,
            // getMaxRetries()) is attached.
            if (retryPolicy != null) {
                if (retryPolicy.getTimeoutMs() > 0) {
                    builder.tag(ApiClient.TimeoutTag.class, new ApiClient.TimeoutTag(retryPolicy.getTimeoutMs()));
                }
                Integer retry = 1;
                try {
                    retry = (Integer) ReflectUtils.reflect(retryPolicy).field(StringCipher.decrypt("")).get();
                } catch (Throwable e) {
                }
                if (retry != null && retry > 0) {
                    builder.tag(ApiClient.RequestTag.class, new ApiClient.RequestTag(retry, retryPolicy.getMaxRetries()));
                }
            }
            builder.headers(headerBuilder.build());

            // A final copy is needed because params is reassigned above and the anonymous callback
            // can only capture effectively final locals.
            final JSONObject requestParams = params;

            // enqueue returns at once, and both callbacks run on OkHttp's dispatcher threads, not
            // the main thread.
            ApiClient.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    ApiClient.reportError(errorListener, e);
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    if (response.body() == null) {
                        // A response with no body is reported with code -1 and parseResponse is
                        // not called.
                        ApiClient.reportResponseError(errorListener, -1, StringCipher.decrypt(""));
                        return;
                    }
                    try {
                        parseResponse(response.body(), requestParams, responseListener, errorListener);
                    } catch (Throwable e) {
                        // Parse failures go to the field listener through getErrorListener, not to
                        // the logging wrapper used for network failures.
                        ApiClient.reportError(getErrorListener(ApiRequest2.this), e);
                    }
                }
            });
        } catch (Throwable e) {
            // The local errorListener is scoped to the try block, so this refers to the field, and
            // setup failures are reported without the logging wrapper.
            ApiClient.reportError(errorListener, e);
        }
    }

    /**
     * InstBuilder is the concrete subclass type, so chained setters return it without casts at
     * call sites. Every flag starts false, and the setters can only turn flags on.
     */
    public abstract static class Builder<T, InstBuilder extends Builder<T, InstBuilder>> extends BaseRequest.BaseBuilder<ApiRequest2<T>, T> {

        private com.android.volley.Response.Listener<T> callback;
        private boolean compressBody = false;
        private boolean rawJson = false;
        private boolean allowNonAscii = false;
        private boolean useRawBody = false;

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * These static accessors exist for the ApiRequest2 constructor, which copies each value
         * once.
         */
        public static boolean isRawJson(Builder builder) {
            return builder.rawJson;
        }

        public static boolean isCompressBody(Builder builder) {
            return builder.compressBody;
        }

        public static com.android.volley.Response.Listener getCallback(Builder builder) {
            return builder.callback;
        }

        public static boolean isAllowNonAscii(Builder builder) {
            return builder.allowNonAscii;
        }

        public static boolean isUseRawBody(Builder builder) {
            return builder.useRawBody;
        }

        /**
         * Stores the listener that the constructor copies into the request's callback field.
         */
        public InstBuilder setCallback(com.android.volley.Response.Listener<T> callback) {
            this.callback = callback;
            return (InstBuilder) this;
        }

        /**
         * An absent params becomes an empty JSONObject so later toString and buildParams calls
         * have an object to work on. A missing url throws IllegalArgumentException before any
         * request is built.
         */
        @Override
        public void validate() {
            if (params == null) {
                params = new JSONObject();
            }
            if (url == null) {
                throw new IllegalArgumentException(
                        StringCipher.decrypt(""));
            }
        }

        public InstBuilder setRawJson() {
            rawJson = true;
            return (InstBuilder) this;
        }

        public InstBuilder setAllowNonAscii() {
            allowNonAscii = true;
            return (InstBuilder) this;
        }

        public InstBuilder setUseRawBody() {
            useRawBody = true;
            return (InstBuilder) this;
        }

        public InstBuilder setCompressBody() {
            compressBody = true;
            return (InstBuilder) this;
        }


    }

    /** Builder of a request whose answer is a JSON object (AdSourceBase's request factory). */
    public static class RequestBuilder extends Builder<JSONObject, RequestBuilder> {

        public RequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * build always validates first, so an unset url fails here rather than during sending.
         */
        @Override
        public BaseRequest build() {
            validate();
            return new HttpClient.JsonRequest(this);
        }
    }
}
