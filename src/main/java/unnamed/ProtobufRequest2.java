/*
 * Builds and sends a protobuf-encoded HTTP POST-style request through OkHttp and hands the decoded
 * response message to callbacks. The Builder collects a prototype message that fixes the response
 * type, a body message to send, and raw and no-header flags; buildRequest checks for a URL and
 * constructs the request. execute runs performRequest, which asks prepareRequest for a logging
 * success/error callback pair, serializes the body, adds a header and retry-policy tags, and
 * enqueues the call. The OkHttp callback either unwraps a NetProtobuf.Response envelope and checks
 * its code, or treats the whole body as raw bytes, then parseAndDeliver decodes them with the
 * prototype and posts the result through ThreadHelper; createRequest offers the same settings as a
 * Volley request instead.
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
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.base.net.proto.bean.NetProtobuf;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * T is the response message type; the prototype instance of T is the only thing that decides how
 * response bytes are parsed.
 */
public class ProtobufRequest2<T extends Message> extends BaseRequest<ProtobufRequest2<T>, T> {

    /**
     * Message serialized with toByteArray as the HTTP request body; its type is independent of T.
     */
    private final Message body;
    /**
     * Response prototype; parseAndDeliver calls newBuilderForType on it, so it must be non-null
     * whenever a response listener is present.
     */
    private final T prototype;
    /**
     * When true the HTTP body is parsed directly as T instead of first being unwrapped from a
     * NetProtobuf.Response envelope.
     */
    private final boolean rawResponse;
    /**
     * When true performRequest sends no custom header at all.
     */
    private final boolean noHeaders;

    /**
     * Copies the builder's settings through its static accessors; the prototype cast is unchecked,
     * so a builder holding a message of another type only fails later at delivery.
     */
    public ProtobufRequest2(Builder<T> builder) {
        super(builder);
        this.body = Builder.getBody(builder);
        this.prototype = (T) Builder.getMessage(builder);
        this.rawResponse = Builder.isRaw(builder);
        this.noHeaders = Builder.isNoHeaders(builder);
    }

    /**
     * Delegates to parseAndDeliver; an InvalidProtocolBufferException from parsing propagates to
     * the caller, which in performRequest is the onResponse catch block.
     */
    public static void timedParse(ProtobufRequest2 protobufRequest2, RequestCallbacks.ResponseListener rl, ByteString byteString) throws InvalidProtocolBufferException {
        long realtime = System.currentTimeMillis();
        protobufRequest2.parseAndDeliver(rl, byteString);
        // Each method repeats this pattern: it measures wall-clock milliseconds and prints the
        // elapsed count to standard output only when it exceeds the fixed constant, without
        // affecting the returned value or control flow.
        if (System.currentTimeMillis() - realtime > 1779188617709L) {
            System.out.println((System.currentTimeMillis() - realtime) + "");
        }
    }

    /**
     * Entry point for callers: creates a Builder with no RequestQueue and stores protoBean as the
     * response prototype, so the response type is fixed before url, body or flags are set.
     */
    public static <T extends Message> Builder<T> builder(Context context, T protoBean) {
        long startTime = System.currentTimeMillis();
        Builder<T> builder = Builder.withMessage(new Builder<>(context, null), protoBean);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617709L)
            System.out.println(elapsed + "");
        return builder;
    }

    /**
     * Success path reached from the callback made in prepareRequest; startRealtime comes from
     * SystemClock.elapsedRealtime at preparation time, so the logged duration spans preparation to
     * response.
     */
    private void logSuccess(long startRealtime, String deSCRIPTION, Message message) {
        long realtime = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (SystemClock.elapsedRealtime() - startRealtime), 2);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + method);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + url);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (body != null ? new JsonFormat().printToString(body) : ""));
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + deSCRIPTION);
            // Null messages and messages whose class has either of two specific simple names are
            // not dumped as JSON; every other message is printed in full.
            if (message != null
                    && !message.getClass().getSimpleName().equals(StringCipher.rc4Cipher(""))
                    && !message.getClass().getSimpleName().equals(StringCipher.rc4Cipher(""))
            ) {
                AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + new JsonFormat().printToString(message));
            } else {
                AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
            }
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
        }

        // After logging, the message is forwarded to the base class's responseListener, cast to a
        // Volley Response.Listener.
        if (this.responseListener != null) {
            ((com.android.volley.Response.Listener) this.responseListener).onResponse(message);
        }
        if (System.currentTimeMillis() - realtime > 1779188617709L)
            System.out.println((System.currentTimeMillis() - realtime) + "");
    }

    /**
     * Error counterpart of logSuccess: logs the same request details plus the error message when
     * logging is on, then forwards the VolleyError unchanged to errorListener if one is set.
     */
    private void logError(long startRealtime, String s, VolleyError volleyError) {
        long realtime = System.currentTimeMillis();
        if (AdLogger.isEnabled()) {
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (SystemClock.elapsedRealtime() - startRealtime));
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + method);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + url);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (body != null ? new JsonFormat().printToString(body) : ""));
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + s);
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (volleyError != null ? volleyError.getMessage() : ""));
            AdLogger.d(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
        }

        if (errorListener != null)
            errorListener.onErrorResponse(volleyError);
        if (System.currentTimeMillis() - realtime > 1779188617709L)
            System.out.println((System.currentTimeMillis() - realtime) + "");
    }

    /**
     * Static read of rawResponse used from the anonymous OkHttp callback in performRequest.
     */
    public static boolean isRawResponse(ProtobufRequest2 protobufRequest2) {
        long realtime = System.currentTimeMillis();
        boolean rawResponse = protobufRequest2.rawResponse;
        if (System.currentTimeMillis() - realtime > 1779188617709L)
            System.out.println((System.currentTimeMillis() - realtime) + "");
        return rawResponse;
    }

    /**
     * Parses on the calling thread, then posts delivery; if responseListener is null the bytes are
     * not parsed at all, so malformed data goes unnoticed.
     */
    private void parseAndDeliver(RequestCallbacks.ResponseListener<T> responseListener, final ByteString byteString) throws InvalidProtocolBufferException {
        long realtime = System.currentTimeMillis();
        if (responseListener != null) {
            // mergeFrom throws InvalidProtocolBufferException on bytes that do not decode as T; an
            // empty ByteString instead yields a T with every field at its default value.
            final Message parsedMessage = this.prototype.newBuilderForType().mergeFrom(byteString).build();
            // onSuccess is invoked later from the posted Runnable rather than inline, so the
            // caller returns before the listener sees the message.
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    long startTime = System.currentTimeMillis();
                    ((RequestCallbacks.ResponseListener) responseListener).onSuccess(parsedMessage);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617709L)
                        System.out.println(elapsed + "");
                }
            });
        }
        if (System.currentTimeMillis() - realtime > 1779188617709L)
            System.out.println((System.currentTimeMillis() - realtime) + "");
    }

    /**
     * Alternative to execute: wraps the same method, url, body, prototype, raw flag and listeners
     * in a ProtoRequests.ProtobufBytesRequest, with description passed through for that request's
     * own use.
     */
    @Override
    public Request<?> createRequest(String description, JSONObject params) {
        long startTime = System.currentTimeMillis();
        ProtoRequests.ProtobufBytesRequest protobufBytesRequest = new ProtoRequests.ProtobufBytesRequest<>(this.method, this.url, description, this.body, this.prototype, this.rawResponse, this.responseListener, this.errorListener);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617709L)
            System.out.println(elapsed + "");
        return protobufBytesRequest;
    }

    @Override
    public void execute() {
        long startTime = System.currentTimeMillis();
        // Off the main thread the request runs in place; on it, it is handed to the executor.
        if (Looper.myLooper() == null || Looper.myLooper() != Looper.getMainLooper()) {
            performRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return;
        }
        AdExecutor.execute(() -> performRequest());
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617709L)
            System.out.println(elapsed + "");
    }

    /**
     * Builds the success and error callbacks used by performRequest and, when logging is enabled,
     * logs the outgoing request; requestData is logged in preference to the body's JSON form when
     * present.
     */
    public Pair<RequestCallbacks.ResponseListener<T>, RequestCallbacks.CacheStore> prepareRequest(String description, JSONObject params) {
        long startTime = System.currentTimeMillis();
        // Captured once and shared by both callbacks, so whichever fires reports elapsed time
        // since this point; elapsedRealtime is monotonic and unaffected by wall-clock changes.
        long realtime = SystemClock.elapsedRealtime();
        RequestCallbacks.ResponseListener responseCallback = new RequestCallbacks.ResponseListener<Message>() {
            @Override
            public void onSuccess(Message response) {
                logSuccess(realtime, description, response);
            }
        };
        // The CacheStore is used only as an error sink here: its onError routes through logError
        // to errorListener.
        RequestCallbacks.CacheStore errorCallback = new RequestCallbacks.CacheStore() {
            @Override
            public void onError(VolleyError error) {
                logError(realtime, description, error);
            }
        };

        if (AdLogger.isEnabled()) {
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""), 2);
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""), 2);
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + method, 2);
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + url, 2);
            if (requestData != null) {
                AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + requestData.toString(), 2);
            } else {
                AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + (body != null ? new JsonFormat().printToString(body) : ""), 2);
            }
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + description, 2);
            AdLogger.log(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""), 2);
        }

        Pair responseListenerAndCacheStorePair = new Pair<>(responseCallback, errorCallback);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1779188617709L)
            System.out.println(elapsed + "");
        return responseListenerAndCacheStorePair;
    }

    /**
     * Synchronous setup followed by an asynchronous call; it returns as soon as the call is
     * enqueued, and all results arrive through the callbacks.
     */
    @WorkerThread
    public void performRequest() {
        long startTime = System.currentTimeMillis();
        try {
            // This single string is both the description handed to the logging callbacks and the
            // value of the one header added below.
            String authToken = getBodyString(false);
            Pair<RequestCallbacks.ResponseListener<T>, RequestCallbacks.CacheStore> preparedRequest = prepareRequest(authToken, null);

            RequestCallbacks.ResponseListener<T> responseListener = preparedRequest.first;
            final RequestCallbacks.CacheStore cacheStore = preparedRequest.second;

            MediaType parse = MediaType.parse(StringCipher.rc4Cipher(""));

            // A null body makes toByteArray throw here, which the outer catch reports to
            // errorListener directly, bypassing logError.
            RequestBody requestBody = RequestBody.create(parse, body.toByteArray());


            okhttp3.Request.Builder builder = new okhttp3.Request.Builder()
                    .url(url)
                    .method(ApiClient.methodName(method), requestBody);
            if (!noHeaders)
                builder.headers(new Headers.Builder().addUnsafeNonAscii(StringCipher.rc4Cipher(""), authToken).build());

            if (retryPolicy != null) {
                // Only a positive timeout is tagged; zero or negative leaves the client's default
                // timeout in place.
                if (retryPolicy.getTimeoutMs() > 0) {
                    builder.tag(ApiClient.TimeoutTag.class, new ApiClient.TimeoutTag(retryPolicy.getTimeoutMs()));
                }

                // Defaults to 1 so that a failed reflective read still yields a tag; for example,
                // if the field read throws, code stays 1 and a RequestTag(1, maxRetries) is
                // attached, while a field value of 0 or null attaches none.
                Integer code = 1;
                try {
                    code = (Integer) ReflectUtils.reflect(retryPolicy).field(StringCipher.rc4Cipher("")).get();
                } catch (Throwable ignored) {
                }
                if (code != null && code > 0) {

                    builder.tag(ApiClient.RequestTag.class, new ApiClient.RequestTag(code, retryPolicy.getMaxRetries()));
                }
            }

            // OkHttp runs these callbacks on its own background thread once the call completes or
            // fails.
            ApiClient.getClient().newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    long startTime = System.currentTimeMillis();
                    // Transport failures such as connection errors or timeouts go to
                    // ApiClient.reportError with the logging CacheStore.
                    ApiClient.reportError(cacheStore, e);
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617709L)
                        System.out.println(elapsed + "");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                    long startTime = System.currentTimeMillis();
                    // A missing body is reported with code -1 without attempting any parse.
                    if (response.body() == null) {
                        ApiClient.reportResponseError(cacheStore, -1, StringCipher.rc4Cipher(""));
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188617709L)
                            System.out.println(elapsed + "");
                        return;
                    }
                    try {
                        if (!isRawResponse(ProtobufRequest2.this)) {
                            // The body stream is read once in each branch; the branches are
                            // exclusive, so it is never read twice.
                            NetProtobuf.Response respProto = NetProtobuf.Response.parseFrom(response.body().bytes());
                            if (AdLogger.isEnabled()) {
                                // Integer division by 1000: a 12,500-byte payload gives 12, which
                                // is above 7, so only the size is logged; a 5,000-byte payload
                                // gives 5 and the whole envelope is printed as JSON.
                                int length = respProto.getData().size() / 1000;
                                if (length > 7)
                                    AdLogger.i(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + length + StringCipher.rc4Cipher(""));
                                else
                                    AdLogger.i(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher("") + new JsonFormat().printToString(respProto) + StringCipher.rc4Cipher("") + url);
                            }
                            // Envelope code 0 means success and only the inner data bytes are
                            // decoded as T; any other code is reported with the envelope's code
                            // and message.
                            if (respProto.getCode() == 0)
                                timedParse(ProtobufRequest2.this, responseListener, respProto.getData());
                            else {
                                AdLogger.i(StringCipher.rc4Cipher(""), StringCipher.rc4Cipher(""));
                                ApiClient.reportResponseError(cacheStore, respProto.getCode(), respProto.getMsg());
                            }
                        } else {
                            // Raw mode copies the whole body into a ByteString and decodes it
                            // directly as T, with no envelope or code check.
                            timedParse(ProtobufRequest2.this, responseListener, ByteString.copyFrom(response.body().bytes()));
                        }
                    } catch (Throwable t) {
                        ApiClient.reportError(cacheStore, t);
                        long elapsed = System.currentTimeMillis() - startTime;
                        if (elapsed > 1779188617709L)
                            System.out.println(elapsed + "");
                        return;
                    }
                    long elapsed = System.currentTimeMillis() - startTime;
                    if (elapsed > 1779188617709L)
                        System.out.println(elapsed + "");
                }
            });
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
        } catch (Throwable e) {
            // Failures before enqueueing, such as a bad URL or null body, go straight to
            // errorListener rather than through the logging CacheStore.
            ApiClient.reportError(errorListener, e);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
        }
    }

    /**
     * Accumulates settings for ProtobufRequest2; url, params and the rest come from BaseBuilder,
     * and buildRequest is where they are checked.
     */
    public static class Builder<T extends Message> extends BaseRequest.BaseBuilder<ProtobufRequest2<T>, T> {

        /**
         * Response prototype, set through withMessage by ProtobufRequest2.builder.
         */
        private T message;
        private boolean noHeaders = false;
        private boolean rawFlag;
        /**
         * Request body; left null unless setBody is called, in which case performRequest reports
         * an error instead of sending.
         */
        private Message body;


        private Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * Raw-typed static wrapper around setMessage, letting the static factory store a prototype
         * without a matching generic parameter.
         */
        public static Builder withMessage(Builder builder, Message message) {
            long startTime = System.currentTimeMillis();
            Builder withMessage = builder.setMessage(message);
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return withMessage;
        }

        public static boolean isNoHeaders(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean value = builder.noHeaders;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return value;
        }

        private Builder<T> setMessage(T t) {
            long startTime = System.currentTimeMillis();
            this.message = t;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return this;
        }

        public static boolean isRaw(Builder builder) {
            long startTime = System.currentTimeMillis();
            boolean value = builder.rawFlag;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return value;
        }

        public static Message getMessage(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message message = builder.message;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return message;
        }

        public static Message getBody(Builder builder) {
            long startTime = System.currentTimeMillis();
            Message message = builder.body;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return message;
        }

        /**
         * Switches response handling to raw mode so the HTTP body is decoded directly as T without
         * the NetProtobuf.Response envelope.
         */
        public Builder<T> asRaw() {
            long startTime = System.currentTimeMillis();
            this.rawFlag = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return this;
        }

        /**
         * An absent params object is replaced with an empty JSONObject; a missing url throws
         * IllegalArgumentException, so every built request has a URL.
         */
        public ProtobufRequest2<T> buildRequest() {
            long startTime = System.currentTimeMillis();
            if (this.params == null) {
                this.params = new JSONObject();
            }

            if (this.url != null) {
                ProtobufRequest2 protobufRequest2 = new ProtobufRequest2<>(this);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1779188617709L)
                    System.out.println(elapsed + "");
                return protobufRequest2;
            }
            IllegalArgumentException illegalArgumentException = new IllegalArgumentException(StringCipher.rc4Cipher(""));
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            throw illegalArgumentException;
        }

        @Override
        public BaseRequest build() {
            long startTime = System.currentTimeMillis();
            ProtobufRequest2<T> protobufRequest2 = buildRequest();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return protobufRequest2;
        }

        /**
         * After this call performRequest builds the OkHttp request without setting any headers.
         */
        public Builder<T> withoutHeaders() {
            long startTime = System.currentTimeMillis();
            this.noHeaders = true;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return this;
        }

        /**
         * Accepts any Message type, independent of the response type T, since request and response
         * messages differ.
         */
        public <M extends Message> Builder<T> setBody(M m) {
            long startTime = System.currentTimeMillis();
            this.body = m;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1779188617709L)
                System.out.println(elapsed + "");
            return this;
        }
    }
}
