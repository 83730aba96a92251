/*
 * Builds and runs Volley requests that send a protobuf message as the HTTP body and turn the reply
 * into a protobuf message. A caller gets a Builder from createBuilder with the prototype of the
 * expected reply, sets the message to send with withResponse, may call setLazy, and then calls
 * build. The builder's fields are copied into a ProtobufRequest, whose createRequest wraps them in
 * a ProtobufBytesRequest and applies the retry settings. Volley hands the raw reply bytes to
 * ProtobufBytesRequest, which either parses them straight into the prototype's type or first
 * unwraps a NetProtobuf.Response envelope and checks its code. Results and errors come back
 * through lambdas to the outer deliverResponse and deliverError, which log in debug builds and
 * then call the inherited responseListener and errorListener.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ProtobufRequest<T extends Message> extends BaseRequest<ProtobufRequest<T>, T> {
    /**
     * Message that is serialized as the HTTP body; it is filled from the builder's withResponse.
     */
    private final Message responseMessage;

    /**
     * Prototype whose type the reply is parsed into; it is filled from the message passed to
     * createBuilder.
     */
    private final T requestMessage;

    /**
     * When true, the reply bytes are parsed directly into the prototype's type instead of being
     * unwrapped from a NetProtobuf.Response envelope.
     */
    private boolean lazy;

    public ProtobufRequest(Builder<T> builder) {
        super(builder);

        // The builder's static accessors read its private fields. The unchecked cast to T holds
        // because createBuilder stores a T in requestMessage.
        responseMessage = Builder.getResponseMessage(builder);

        requestMessage = (T) Builder.getRequestMessage(builder);

        lazy = Builder.isLazy(builder);

        // The inherited sequence counter starts at 0 for each new request.
        sequence = 0;
    }

    /**
     * Error path for the wrapped Volley request. In debug builds it logs the method, address, body
     * as JSON and the error message, then forwards the error, which may be null, to the inherited
     * errorListener if one is set.
     */
    private void deliverError(String url, VolleyError error) {
        long start = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            // The outgoing message is rendered as JSON only for the log; a null body logs an empty
            // string.
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + (responseMessage != null ? new JsonFormat().printToString(responseMessage) : ""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + (error != null ? error.getMessage() : ""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));

        }
        com.android.volley.Response.ErrorListener callback = errorListener;
        if (callback != null) {
            callback.onErrorResponse(error);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188617713L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Success path. It logs the same request details plus the parsed reply in debug builds, then
     * forwards t to the inherited responseListener; nothing is delivered when no listener is set.
     */
    private void deliverResponse(String url, Message t) {
        long start = System.currentTimeMillis();
        if (AdLogger.isDebug()) {
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + (responseMessage != null ? new JsonFormat().printToString(responseMessage) : ""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            // The reply is printed as JSON only if it is non-null and its simple class name
            // matches neither of the two configured names; otherwise a fixed line is logged.
            if (t != null && !t.getClass().getSimpleName().equals(StringCipher.decrypt(""))
                    && !t.getClass().getSimpleName().equals(StringCipher.decrypt(""))) {
                AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + new JsonFormat().printToString(t));
            } else {
                AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            }
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        // The listener is cast to a raw type so that a plain Message can be passed where T is
        // declared.
        com.android.volley.Response.Listener<T> callback = responseListener;
        if (callback != null) {
            ((com.android.volley.Response.Listener) callback).onResponse(t);
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188617713L) {
            System.out.println((end - start) + "");
        }
    }

    /**
     * Starts a builder bound to a queue that QueueFactory makes for this context. The response
     * argument is stored as the builder's requestMessage, which later serves as the prototype the
     * reply is parsed into, not as the body that is sent.
     */
    public static <T extends Message> Builder<T> createBuilder(Context context, T response) {
        long start = System.currentTimeMillis();
        Builder builder = Builder.setRequestMessage(new Builder(context, QueueFactory.createQueue(context)), response);
        long end = System.currentTimeMillis();
        if (end - start > 1779188617713L) {
            System.out.println((end - start) + "");
        }
        return builder;
    }

    @Override
    public Request<?> createRequest(String url, JSONObject jsonObj) {
        long start = System.currentTimeMillis();

        // Both lambdas capture url so the delivery methods can log it next to the outcome. This
        // url argument is forwarded as the token, while the inherited this.url is the request
        // address.
        com.android.volley.Response.Listener<T> responseListener = (com.android.volley.Response.Listener<T>) response -> deliverResponse(url, (Message) response);
        com.android.volley.Response.ErrorListener errorListener = error -> deliverError(url, error);
        // By argument order, responseMessage becomes the body, requestMessage becomes the parse
        // prototype, and lazy becomes rawBytes.
        ProtobufBytesRequest request = new ProtobufBytesRequest(
                //请求方法
                method,
                //请求地址
                this.url,
                //用户令牌
                url,
                //请求消息
                responseMessage,
                //响应消息
                requestMessage,
                //常规序列化消息
                lazy,
                //正确回调
                responseListener,
                //错误回调
                errorListener
        );
        // A retry policy set through the base builder wins; otherwise the default below is
        // applied.
        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            //默认超时10秒，重试1次
            request.setRetryPolicy(new RetryPolicy2(10 * 1000, 1, 1f));
        }
        if (AdLogger.isDebug()) {
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + method);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + this.url);
            // In debug builds requestData is logged if present, otherwise the protobuf body as
            // JSON.
            if (requestData != null) {
                AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + requestData.toString());
            } else {
                AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + (responseMessage != null ? new JsonFormat().printToString(responseMessage) : ""));
            }
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt("") + url);
            AdLogger.logDebug(StringCipher.decrypt(""), StringCipher.decrypt(""));
        }
        long end = System.currentTimeMillis();
        if (end - start > 1779188617713L) {
            System.out.println((end - start) + "");
        }
        return request;
    }

    /**
     * Collects the two messages and the lazy flag on top of the base builder's settings. The
     * constructor is private, so outside code gets instances only from createBuilder.
     */
    public static class Builder<T extends Message> extends BaseRequest.BaseBuilder {

        private T requestMessage;

        private Message responseMessage;

        /**
         * Stays false unless setLazy is called, and nothing here sets it back.
         */
        private boolean lazy = false;

        private Builder(Context context, RequestQueue queue) {
            super(context, queue);
        }

        /**
         * Static helper used by createBuilder. It delegates to setResponseMessage, which fills
         * requestMessage, so the message ends up as the parse prototype.
         */
        public static Builder setRequestMessage(Builder builder, Message response) {
            long start = System.currentTimeMillis();
            Builder builder2 = builder.setResponseMessage(response);
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return builder2;
        }

        public static boolean isLazy(Builder builder) {
            long start = System.currentTimeMillis();
            boolean z = builder.lazy;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return z;
        }

        /**
         * Writes requestMessage, the field that getRequestMessage reads back.
         */
        private Builder<T> setResponseMessage(T response) {
            long start = System.currentTimeMillis();
            this.requestMessage = response;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return this;
        }

        public static Message getRequestMessage(Builder builder) {
            long start = System.currentTimeMillis();
            Message message = builder.requestMessage;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return message;
        }

        public static Message getResponseMessage(Builder builder) {
            long start = System.currentTimeMillis();
            Message message = builder.responseMessage;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return message;
        }

        public Builder<T> setLazy() {
            long start = System.currentTimeMillis();
            this.lazy = true;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return this;
        }

        @Override
        public BaseRequest build() {
            long start = System.currentTimeMillis();
            BaseRequest baseRequest = createRequest();
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return baseRequest;
        }

        /**
         * A missing params object is replaced by an empty JSONObject before the url check. A null
         * url then throws IllegalArgumentException, so no request is constructed.
         */
        public ProtobufRequest<T> createRequest() {
            long start = System.currentTimeMillis();
            if (params == null) {
                params = new JSONObject();
            }
            if (url == null) {
                IllegalArgumentException a = new IllegalArgumentException(StringCipher.decrypt(""));
                long end = System.currentTimeMillis();
                if (end - start > 1779188617713L) {
                    System.out.println((end - start) + "");
                }
                throw a;
            }
            ProtobufRequest<T> protobufRequest = new ProtobufRequest<T>(this);
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return protobufRequest;
        }


        /**
         * Sets the message serialized as the HTTP body. M may differ from T because the reply type
         * is fixed separately by the prototype.
         */
        public <M extends Message> Builder<T> withResponse(M responseMessage) {
            long start = System.currentTimeMillis();
            this.responseMessage = responseMessage;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return this;
        }
    }

    /**
     * Volley request whose network result is the raw byte array. Protobuf parsing happens in
     * deliverResponse rather than in parseNetworkResponse, so parse and server errors are turned
     * into Volley errors at delivery time.
     */
    public static class ProtobufBytesRequest<T extends Message> extends Request<byte[]> {

        public final static int DEFAULT_FLAGS = 0;
        /**
         * Serialized by getBody; it may be null, in which case no body bytes are sent.
         */
        private final MessageLite body;

        private final com.android.volley.Response.Listener<T> listener;

        /**
         * Only its type is used: newBuilderForType gives an empty builder for the reply type.
         */
        private final T prototype;

        // 添加token参数
        private final String token;
        // 响应响应，不需要再次处理
        private final boolean rawBytes;
        // Object to use for synchronizing access to {@link #listener}.
        private final Object lock = new Object();

        /**
         * errorListener goes to Volley's Request, whose deliverError calls it; listener is kept
         * here for parseAndDeliver.
         */
        public ProtobufBytesRequest(int method, String url, String token, MessageLite body,
                                    T prototype, boolean rawBytes,
                                    com.android.volley.Response.Listener<T> listener,
                                    @Nullable final com.android.volley.Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.token = token;
            this.body = body;
            this.listener = listener;
            this.prototype = prototype;
            this.rawBytes = rawBytes;
        }

        /**
         * Parses data into the prototype's type and hands the result to the listener; if listener
         * is null, nothing is parsed. The listener is read under lock into a local before use.
         * mergeFrom throws on malformed bytes, and build throws when required fields are missing.
         * Both propagate to handleResponseBytes, which turns them into a ParseError.
         */
        @SuppressWarnings("unchecked")
        private void parseAndDeliver(ByteString data) throws InvalidProtocolBufferException {
            long start = System.currentTimeMillis();
            if (listener != null) {
                com.android.volley.Response.Listener<T> listener;
                synchronized (lock) {
                    listener = this.listener;
                }
                T body;
                body = (T) prototype.newBuilderForType().mergeFrom(data).build();

                listener.onResponse(body);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Volley calls this with the bytes returned by parseNetworkResponse; all parsing and
         * routing is done in handleResponseBytes.
         */
        @Override
        public void deliverResponse(byte[] response) {
            long start = System.currentTimeMillis();
            handleResponseBytes(response);
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * Routes one reply to the success listener or to Volley's error delivery; no exception
         * escapes this method.
         */
        public void handleResponseBytes(byte[] data) {
            long start = System.currentTimeMillis();
            try {
                // In raw mode the whole body is the reply message, and the array is copied into a
                // ByteString first.
                if (rawBytes) {
                    ByteString bytes = ByteString.copyFrom(data);
                    parseAndDeliver(bytes);
                } else {
                    // Otherwise the bytes are a NetProtobuf.Response envelope that carries a code,
                    // a message and a data payload.
                    NetProtobuf.Response response = NetProtobuf.Response.parseFrom(data);
                    if (AdLogger.isDebug()) {
                        //只用于debug
                        int lineNum = response.getData().size() / 1000;
                        // The payload size in thousands of bytes decides the log form. A 7999-byte
                        // payload gives 7, so the whole envelope is printed as JSON with the URL;
                        // an 8000-byte payload gives 8, so only that number is logged.
                        if (lineNum <= 7) {
                            AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("")
                                    + new JsonFormat().printToString(response) + StringCipher.decrypt("") + getUrl());
                        } else {
                            AdLogger.logInfo(StringCipher.decrypt(""), StringCipher.decrypt("") + lineNum + StringCipher.decrypt(""));
                        }
                    }
                    // Code 0 means success, and only the data payload is parsed. Any other code
                    // becomes a YGServerError carrying the code and message, which Volley's
                    // deliverError passes to the error listener.
                    if (response.getCode() == 0) {
                        parseAndDeliver(response.getData());
                    } else {
                        YGServerError errorInfo = new YGServerError();
                        errorInfo.setErrorCode(response.getCode());
                        errorInfo.setMessage(response.getMsg());
                        deliverError(errorInfo);
                    }
                }
            } catch (Throwable e) {
                // Any Throwable from parsing, or thrown by the listener itself, lands here and is
                // reported as a ParseError that keeps the original stack trace.
                if (AdLogger.isDebug()) {
                    e.printStackTrace();
                }
                ParseError errorInfo = new ParseError(e);
                errorInfo.setStackTrace(e.getStackTrace());
                deliverError(errorInfo);
            }
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
        }

        /**
         * A non-empty token yields a fresh map that holds only the token header, so superclass
         * headers are not included. A null or empty token falls back to super.getHeaders().
         */
        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            long start = System.currentTimeMillis();
            // 添加token参数
            if (!TextUtils.isEmpty(token)) {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put(StringCipher.decrypt(""), token);
                long end = System.currentTimeMillis();
                if (end - start > 1779188617713L) {
                    System.out.println((end - start) + "");
                }
                return headers;
            }

            Map<String, String> headers2 = super.getHeaders();
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return headers2;
        }

        @Override
        public String getBodyContentType() {
            long start = System.currentTimeMillis();
            // The same content type string is returned for every request, whatever the message
            // type.
            String contentType = StringCipher.decrypt("");
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return contentType;
        }

        /**
         * Passes the body bytes through unchanged, together with cache headers parsed from the
         * response. If header parsing throws, Volley gets a ParseError instead.
         */
        @Override
        public com.android.volley.Response<byte[]> parseNetworkResponse(com.android.volley.NetworkResponse response) {
            long start = System.currentTimeMillis();
            try {
                com.android.volley.Response<byte[]> parsed = com.android.volley.Response.success(response.data,
                        com.android.volley.toolbox.HttpHeaderParser.parseCacheHeaders(response));
                long end = System.currentTimeMillis();
                if (end - start > 1779188617713L) {
                    System.out.println((end - start) + "");
                }
                return parsed;
            } catch (Exception e) {
                com.android.volley.Response<byte[]> response2 = com.android.volley.Response.error(new ParseError(e));
                long end = System.currentTimeMillis();
                if (end - start > 1779188617713L) {
                    System.out.println((end - start) + "");
                }
                return response2;
            }
        }

        @Override
        public byte[] getBody() {
            long start = System.currentTimeMillis();
            // The body is serialized on each call, and a null body returns null.
            byte[] bytes = body != null ? body.toByteArray() : null;
            long end = System.currentTimeMillis();
            if (end - start > 1779188617713L) {
                System.out.println((end - start) + "");
            }
            return bytes;
        }
    }
}
