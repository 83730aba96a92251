package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Entry of the ad SDK's plain server calls whose answer is text (bid win / loss notices, show and click reports,
 * configuration requests): a request builder for the given context ({@link #with}; {@link #create} for a notice),
 * sent through OkHttp (ApiRequest2).
 */
public final class NetworkChain {
    private NetworkChain() {
    }

    /** A builder of a request whose answer is handed on as text. */
    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Builder of a request whose answer is text; the listeners are told on the main thread. */
    public static final class Builder extends ApiRequest2.Builder<String, Builder> {

        public Builder(Context context) {
            super(context, null);
        }

        @Override
        public Builder setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        @Override
        public Builder url(String url) {
            return setUrl(url);
        }

        @Override
        public Builder setSuccessListener(Response.Listener<String> listener) {
            super.setSuccessListener(listener);
            return this;
        }

        @Override
        public Builder onSuccess(Response.Listener<String> listener) {
            return setSuccessListener(listener);
        }

        /** Same as {@link #setSuccessListener}. */
        public Builder success(Response.Listener<String> listener) {
            return setSuccessListener(listener);
        }

        /** Same as {@link #setErrorListener}. */
        public Builder onError(Response.ErrorListener listener) {
            super.setErrorListener(listener);
            return this;
        }

        /** Same as {@link #setErrorListener}. */
        public Builder fail(Response.ErrorListener listener) {
            return onError(listener);
        }

        @Override
        public ApiRequest2<String> build() {
            validate();
            return new TextRequest(this);
        }
    }

    /** A builder of a notice request (a bid's win / loss notice): the filled-in notice address is sent as is. */
    public static NoticeBuilder create(Context context) {
        return new NoticeBuilder(context);
    }

    /** Builder of a notice request whose answer is text; the listeners are told on the main thread. */
    public static final class NoticeBuilder {
        private final Builder builder;

        NoticeBuilder(Context context) {
            builder = new Builder(context);
            builder.setMethod(com.android.volley.Request.Method.GET);
        }

        /** The filled-in notice address the request goes to. */
        public NoticeBuilder body(String noticeUrl) {
            builder.setUrl(noticeUrl);
            return this;
        }

        public NoticeBuilder onSuccess(Response.Listener<String> listener) {
            builder.setSuccessListener(listener);
            return this;
        }

        public NoticeBuilder onError(Response.ErrorListener listener) {
            builder.onError(listener);
            return this;
        }

        public ObservableRequest<String> build() {
            builder.validate();
            return new TextRequest(builder);
        }
    }

    /** A request whose answer is handed on as text, on the main thread. */
    public static class TextRequest extends ApiRequest2<String> implements ObservableRequest<String> {

        public TextRequest(Builder builder) {
            super(builder);
        }

        @Override
        public void parseResponse(@NonNull ResponseBody responseBody, JSONObject requestParams,
                Response.Listener<String> responseListener, Response.ErrorListener errorListener) throws Throwable {
            final String text = responseBody.string();
            ThreadHelper.runOnMainThread(() -> {
                if (responseListener != null) {
                    responseListener.onResponse(text);
                }
            });
        }
    }
}
