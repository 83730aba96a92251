package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.volley.Response;

import org.json.JSONObject;

import okhttp3.ResponseBody;

/**
 * Entry of the ad SDK's plain server calls whose answer is text (bid win / loss notices, show and click reports,
 * configuration requests): a request builder for the given context, sent through OkHttp (ApiRequest2).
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
            return new ApiRequest2<String>(this) {
                @Override
                public void parseResponse(@NonNull ResponseBody responseBody, JSONObject requestParams,
                        Response.Listener<String> responseListener, Response.ErrorListener errorListener)
                        throws Throwable {
                    final String text = responseBody.string();
                    ThreadHelper.runOnMainThread(() -> {
                        if (responseListener != null) {
                            responseListener.onResponse(text);
                        }
                    });
                }
            };
        }
    }
}
