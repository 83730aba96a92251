package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.yao.guang.convert.Convert;

import org.json.JSONObject;

/**
 * Base of the ad SDK's server requests (ApiRequest, ApiRequest2): what the builder set (address, method,
 * body, listeners, retry policy) and the send through the Volley queue. A subclass makes the Volley request.
 */
public abstract class BaseRequest<R extends BaseRequest<R, T>, T> {

    protected final Context context;
    protected final RequestQueue requestQueue;
    /** Volley method (Request.Method). */
    protected int method;
    protected String url;
    /** Body of the request. */
    protected JSONObject params;
    /** What the request is about (shown in the logs). */
    protected Object tag;
    /** Data shown in the logs in place of the body. */
    protected Object requestData;
    /** Whether the answer comes encoded and must be decoded. */
    protected boolean cacheEnabled;
    /** The answer code meaning success. */
    protected int sequence;
    protected RetryPolicy retryPolicy;
    protected Response.Listener<T> responseListener;
    protected Response.ErrorListener errorListener;

    protected BaseRequest(BaseBuilder<R, T> builder) {
        this.context = builder.context;
        this.requestQueue = builder.requestQueue;
        this.method = builder.method;
        this.url = builder.url;
        this.params = builder.params != null ? builder.params : builder.body;
        this.tag = builder.tag;
        this.requestData = builder.requestData;
        this.cacheEnabled = builder.cacheEnabled;
        this.retryPolicy = builder.retryPolicy;
        this.responseListener = builder.responseListener;
        this.errorListener = builder.errorListener;
    }

    /** Makes the Volley request of this call. */
    public abstract Request<?> createRequest(String url, JSONObject params);

    /** The body sent, as text; encoded with Convert when asked. */
    public String getBodyString(boolean encoded) {
        String text = params != null ? params.toString() : "";
        return encoded ? Convert.encode(text) : text;
    }

    /** The body to send (an empty one when none was set). */
    public JSONObject buildParams() {
        return params != null ? params : new JSONObject();
    }

    /** Puts the request on the queue. */
    public void execute() {
        Request<?> request = createRequest(url, buildParams());
        if (request != null && requestQueue != null) {
            requestQueue.add(request);
        }
    }

    /** Same as {@link #execute} (AppSignatureUtils' form). */
    public void send() {
        execute();
    }

    /** Builder of a request. */
    public abstract static class BaseBuilder<R extends BaseRequest<R, T>, T> {
        protected final Context context;
        protected final RequestQueue requestQueue;
        protected int method = Request.Method.POST;
        protected String url;
        protected JSONObject params;
        protected JSONObject body;
        protected Object tag;
        protected Object requestData;
        protected boolean cacheEnabled;
        protected RetryPolicy retryPolicy;
        protected Response.Listener<T> responseListener;
        protected Response.ErrorListener errorListener;

        public BaseBuilder(Context context, RequestQueue requestQueue) {
            this.context = context;
            this.requestQueue = requestQueue;
        }

        public BaseBuilder<R, T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public BaseBuilder<R, T> setParams(org.json.JSONObject params) {
            this.params = params;
            return this;
        }

        /** Volley method (Request.Method). */
        public BaseBuilder<R, T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public BaseBuilder<R, T> setSuccessListener(Response.Listener<T> listener) {
            this.responseListener = listener;
            return this;
        }

        public BaseBuilder<R, T> setErrorListener(Response.ErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        /** Same as {@link #setUrl} (AppSignatureUtils' form). */
        public BaseBuilder<R, T> url(String url) {
            return setUrl(url);
        }

        /** Same as {@link #setParams}. */
        public BaseBuilder<R, T> params(org.json.JSONObject params) {
            return setParams(params);
        }

        /** Same as {@link #setMethod}. */
        public BaseBuilder<R, T> method(int method) {
            return setMethod(method);
        }

        /** Same as {@link #setSuccessListener}. */
        public BaseBuilder<R, T> onSuccess(Response.Listener<T> listener) {
            return setSuccessListener(listener);
        }

        /** Same as {@link #setErrorListener}. */
        public BaseBuilder<R, T> onFail(Response.ErrorListener listener) {
            return setErrorListener(listener);
        }

        /** The body of the request (used when no params were set). */
        public BaseBuilder<R, T> setBody(org.json.JSONObject body) {
            this.body = body;
            return this;
        }

        /** Checks what was set before the request is made. */
        public void validate() {
        }

        public abstract BaseRequest build();

        public BaseBuilder<R, T> setRetryPolicy(RetryPolicy retryPolicy) {
            this.retryPolicy = retryPolicy;
            return this;
        }

        /** The JSON body of the request (used when no params were set). */
        public BaseBuilder<R, T> setJsonBody(JSONObject body) {
            this.body = body;
            return this;
        }

        /** How often a failed request is tried again (the timeout stays, 10 s when none was set). */
        public BaseBuilder<R, T> setRetryCount(int count) {
            int timeoutMs = retryPolicy != null ? retryPolicy.getTimeoutMs() : 10 * 1000;
            this.retryPolicy = new RetryPolicy(timeoutMs, count, 1F);
            return this;
        }
    }
}
