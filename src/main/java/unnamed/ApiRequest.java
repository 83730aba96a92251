/*
 * Builds Volley requests for a JSON API whose request body is encoded with Convert and whose
 * replies may be Convert-encoded. ApiRequestBuilder checks its fields and creates an ApiRequest,
 * whose createRequest wraps them in a JsonBodyRequest. A reply goes through parseNetworkResponse
 * to get a string, then handleResponse and parseResponse to check a result code. It then goes
 * through the constructor's listener, which turns the result string into a JSONObject. Finally
 * notifySuccess or notifyError hands it to the caller's responseListener or errorListener. Parsing
 * is passed to AdExecutor.execute and each delivery to ThreadHelper.post.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonRequest;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApiRequest extends BaseRequest<ApiRequest, JSONObject> {

    /**
     * sequence is set to DEFAULT_METHOD (0). createRequest passes it to JsonBodyRequest as
     * retryCount, and parseResponse compares the server's code with it, so 0 is the code treated
     * as success.
     */
    public ApiRequest(BaseRequest.BaseBuilder<ApiRequest, JSONObject> builder) {
        super(builder);
        sequence = JsonBodyRequest.DEFAULT_METHOD;
    }

    /**
     * 创建构造器
     */
    public static BaseRequest.BaseBuilder<ApiRequest, JSONObject> createBuilder(Context context) {
        // Each builder gets the queue returned by QueueFactory.createQueue for the given context.
        return new ApiRequestBuilder(context, QueueFactory.createQueue(context));
    }

    @Override
    public Request<?> createRequest(String key, JSONObject body) {

        // Both listeners capture key so the debug logs can show it. Key also becomes
        // JsonBodyRequest's actionType, the source of its header value. cacheEnabled becomes the
        // encoded flag that decides whether replies are decoded.
        final com.android.volley.Response.Listener<JSONObject> internalListener = response -> notifySuccess(key, response);
        final com.android.volley.Response.ErrorListener internalErrorListener = error -> notifyError(key, error);

        // 将JSON请求转换为 字符串请求
        final Request<String> jsonRequest = new JsonBodyRequest(method, url, body, key, cacheEnabled, internalListener, internalErrorListener, sequence);

        final RetryPolicy retryPolicy = this.retryPolicy;
        if (retryPolicy != null) {
            jsonRequest.setRetryPolicy(retryPolicy);
        } else {
            // 默认超时：10s
            jsonRequest.setRetryPolicy(new RetryPolicy(10 * 1000, 1, 1F));
        }

        // Logs only in debug builds. The tag is logged instead of params when it is set.
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.method);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            if (this.tag != null) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.tag.toString());
            } else {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (this.params != null ? this.params.toString() : ""));
            }
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + key);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }

        return jsonRequest;
    }

    /**
     * 通知成功
     */
    private void notifySuccess(String actionType, JSONObject response) {
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.method);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (this.params != null ? this.params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + actionType);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (response != null ? response.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // If no responseListener is set, the response is only logged and then dropped.
        if (this.responseListener != null) {
            this.responseListener.onResponse(response);
        }
    }

    /**
     * 通知错误
     */
    private void notifyError(String actionType, VolleyError error) {
        if (AdLogger.isDebug()) {
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.method);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (this.params != null ? this.params.toString() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + actionType);
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // If no errorListener is set, the error goes no further than the debug log.
        if (this.errorListener != null) {
            this.errorListener.onErrorResponse(error);
        }
    }

    public static class ApiRequestBuilder extends BaseRequest.BaseBuilder<ApiRequest, JSONObject> {

        public ApiRequestBuilder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public BaseRequest build() {
            return createInstance();
        }

        public ApiRequest createInstance() {
            // A missing body defaults to an empty object, because JsonBodyRequest calls
            // jsonBody.toString(). A missing tag, however, stops the build with
            // IllegalArgumentException.
            if (this.body == null) {
                this.body = new JSONObject();
            }
            if (this.tag == null) {
                throw new IllegalArgumentException(StringCipher.decrypt(""));
            }

            return new ApiRequest(this);
        }
    }

    /**
     * 请求体经 Convert 编码的 JSON 字符串请求
     */
    public static class JsonBodyRequest extends JsonRequest {
        /**
         * ApiRequest uses this value as the expected success code, not as an HTTP method.
         */
        public static final int DEFAULT_METHOD = 0;
        // 响应是否需要经 Convert 解码
        private boolean encoded;
        /**
         * Holds the value sent as the only request header, worked out from actionType in the
         * constructor.
         */
        private String cachedBody;
        private int retryCount = 0;

        /**
         * 构造器
         *
         * @param method   the request method to use
         * @param url      URL to fetch the JSON at
         * @param jsonBody A {@link JSONObject} to post with the request.
         */
        public JsonBodyRequest(
                int method,
                String url,
                JSONObject jsonBody,
                String actionType,
                boolean encoded,
                com.android.volley.Response.Listener<JSONObject> listener,
                com.android.volley.Response.ErrorListener errorListener,
                int retryCount
        ) {
            // The encoded JSON text becomes the request body. The listener given to super receives
            // the string that deliverSafely or handleResponse delivers. It parses that string
            // through AdExecutor and posts the outcome through ThreadHelper. Text that is not JSON
            // reaches errorListener as a VolleyError wrapping the JSONException.
            super(method, url, Convert.encode(jsonBody.toString()),
                    response -> AdExecutor.execute(() -> {
                        JSONObject jObject = null;
                        JSONException jsonException = null;
                        try {
                            jObject = new JSONObject((String) response);
                        } catch (JSONException e) {
                            jsonException = e;
                        }
                        JSONException finalJsonException = jsonException;
                        JSONObject finalJObject = jObject;
                        ThreadHelper.post(() -> {
                            if (finalJsonException != null) {
                                if (errorListener != null) {
                                    errorListener.onErrorResponse(new VolleyError(finalJsonException));
                                }
                            } else {
                                if (listener != null) {
                                    if (finalJObject != null) {
                                        listener.onResponse(finalJObject);
                                    }
                                }
                            }
                        });
                    }), errorListener);
            this.encoded = encoded;
            if (AdLogger.isDebug()) {
                AdLogger.log(StringCipher.decrypt(""), StringCipher.decrypt("") + Convert.encode(jsonBody.toString()));
            }
            this.retryCount = retryCount;
            // If actionType parses as a JSON object holding the named key, the key is removed and
            // the object is serialized again to make the header value. Otherwise, for example with
            // a plain word, actionType is used unchanged.
            String cachedBody = actionType;
            try {
                JSONObject jObject = new JSONObject(actionType);
                if (jObject.has(StringCipher.decrypt(""))) {
                    jObject.remove(StringCipher.decrypt(""));
                    cachedBody = jObject.toString();
                }
            } catch (JSONException e) {
                // 不是 JSON 时按原样使用
            }
            this.cachedBody = cachedBody;
        }

        @Override
        public com.android.volley.Response<String> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            try {
                String jsonString;
                if (encoded) {
                    jsonString = Convert.decode(new String(response.data));
                    // A null from Convert.decode on a non-empty body falls back to the raw text.
                    // With an empty body, jsonString stays null, and handleResponse then delivers
                    // its fallback string.
                    if (response.data.length > 0 && null == jsonString) {
                        jsonString = new String(response.data);
                    }
                } else {
                    jsonString = new String(response.data);
                }
                // The cache entry comes from the reply's HTTP headers, so Volley's cache rules
                // apply to the decoded string.
                return com.android.volley.Response.success(jsonString, com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception je) {
                return com.android.volley.Response.error(new ParseError(je));
            }
        }

        @Override
        public void deliverResponse(Object response) {
            // Volley calls this with the string from parseNetworkResponse. Routing it through
            // handleResponse instead of straight to the listener lets the result code be checked
            // first.
            handleResponse((String) response);
        }

        public void handleResponse(String response) {
            AdLogger.logDetail(StringCipher.decrypt(""), StringCipher.decrypt("") + response + StringCipher.decrypt("") + getUrl());
            // A null body does not get parsed; a fixed string is delivered in its place, and the
            // constructor's listener then parses that string as JSON.
            if (response == null) {
                super.deliverResponse(StringCipher.decrypt(""));
                return;
            }
            AdExecutor.execute(() -> parseResponse(response));
        }

        private void parseResponse(String response) {
            try {
                JSONObject jRootObj = new JSONObject(response);

                final int code = jRootObj.optInt(StringCipher.decrypt(""));
                // Success means the root object's code equals retryCount. For example, with
                // ApiRequest's default of 0, a reply whose code is 0 delivers its result field. A
                // missing code also reads as 0 through optInt.
                if (code == this.retryCount) {
                    final String resultStr = jRootObj.optString(StringCipher.decrypt(""));
                    ThreadHelper.post(() -> deliverSafely(resultStr));
                } else {
                    // Any other code becomes a YGServerError carrying that code and the reply's
                    // message. deliverError passes it to errorListener, and from there to
                    // notifyError.
                    final String msg = jRootObj.optString(StringCipher.decrypt(""));
                    final YGServerError errorStated = new YGServerError();
                    errorStated.setErrorCode(code);
                    errorStated.setMessage(msg);
                    ThreadHelper.post(() -> handleServerError(errorStated));
                }
            } catch (Exception e) {
                if (AdLogger.isDebug()) {
                    e.printStackTrace();
                }
                // Text that is not a JSON object, or any other exception, is posted back as a
                // ParseError.
                ThreadHelper.post(() -> handleParseError(e));
            }
        }

        private void handleParseError(Exception e) {
            ParseError parseError = new ParseError(e);
            // Copies the original stack trace so the ParseError points at where parsing failed.
            parseError.setStackTrace(e.getStackTrace());
            deliverError(parseError);
        }

        private void deliverSafely(String resultStr) {
            // A result that is null, empty, or equal to the named string is replaced by a fixed
            // fallback before delivery. Anything else is delivered as it is.
            if (!(null != resultStr && !StringCipher.decrypt("").equals(resultStr) && !"".equals(resultStr))) {
                super.deliverResponse(StringCipher.decrypt(""));
                return;
            }
            super.deliverResponse(resultStr);
        }

        private void handleServerError(YGServerError errorStated) {
            deliverError(errorStated);
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // When cachedBody is non-empty, the returned map holds only that one header. Nothing
            // from super.getHeaders is added to it.
            if (!TextUtils.isEmpty(cachedBody)) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put(StringCipher.decrypt(""), cachedBody);
                return headerMap;
            }
            return super.getHeaders();
        }

        @Override
        public String getBodyContentType() {
            // Overrides the content type that JsonRequest would otherwise send, because the body
            // is Convert-encoded text.
            return StringCipher.decrypt("");
        }
    }
}
