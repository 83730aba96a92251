/*
 * Collects a JSON request's address, body, method and callbacks in a Builder, then build passes
 * them to ApiRequest's builder and wraps the built request as an ObservableRequest. Building sends
 * nothing; the request runs only when the returned object's method is called, which calls execute
 * on it.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/** Builds the ad SDK's JSON requests (sent through ApiRequest) as {@link ObservableRequest}s. */
public final class RequestClient {

    private RequestClient() {
    }

    public static Builder newRequest(Context context) {
        return new Builder(context);
    }

    /** What the request is: address, body, method and callbacks. */
    public static final class Builder {
        private final Context context;
        private String url;
        private JSONObject body;
        /**
         * Defaults to POST, so a caller that never calls method sends a POST.
         */
        private int method = com.android.volley.Request.Method.POST;
        private ApiCallbacks.Callback2<JSONObject> listener;
        private ApiCallbacks.ErrorCallback errorListener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder body(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder method(int method) {
            this.method = method;
            return this;
        }

        public Builder listener(ApiCallbacks.Callback2<JSONObject> listener) {
            this.listener = listener;
            return this;
        }

        public Builder errorListener(ApiCallbacks.ErrorCallback errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public ObservableRequest<JSONObject> build() {
            // The callbacks are copied to locals so the lambdas keep the ones set at build time,
            // and later setter calls on this builder leave an already built request unchanged.
            ApiCallbacks.Callback2<JSONObject> onResponse = listener;
            ApiCallbacks.ErrorCallback onError = errorListener;
            BaseRequest<?, JSONObject> request = ApiRequest.createBuilder(context)
                    .setUrl(url)
                    .setParams(body)
                    .setMethod(method)
                    .setSuccessListener(response -> {
                        // Either callback may be left unset; a null one just drops that outcome
                        // instead of throwing.
                        if (onResponse != null) {
                            onResponse.onResponse(response);
                        }
                    })
                    .setErrorListener(error -> {
                        if (onError != null) {
                            onError.onError(error);
                        }
                    })
                    .build();
            // A method reference, so each call on the result calls execute on this one built
            // request.
            return request::execute;
        }
    }
}
