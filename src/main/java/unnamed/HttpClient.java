package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yao.guang.convert.Convert;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/** Entry of the ad SDK's JSON server requests (AppSignatureUtils): a request builder for the app. */
public final class HttpClient {
    private HttpClient() {
    }

    /** A builder of a JSON request made with the given context (sent through OkHttp, no Volley queue). */
    public static ApiRequest2.RequestBuilder with(Context context) {
        return new ApiRequest2.RequestBuilder(context, null);
    }

    /** A builder of a JSON request made with the given context (the bidders' form: see {@link Builder}). */
    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Builder of a JSON request sent through OkHttp (as {@link #with}); {@link #init} gives instead a builder of a
     * request sent through the Volley queue ({@link ApiRequestBuilder}).
     */
    public static class Builder extends ApiRequest2.RequestBuilder {

        public Builder(Context context) {
            super(context, null);
        }

        /** This builder. */
        public Builder getBuilder() {
            return this;
        }

        /** This builder. */
        public Builder getClient() {
            return this;
        }

        /** This builder, for a new request. */
        public Builder newRequest() {
            return this;
        }

        /** A builder of a request sent through the Volley queue instead. */
        public ApiRequestBuilder init() {
            return new ApiRequestBuilder(context);
        }
    }

    /** A request whose answer is a JSON object (plain, or encoded with Convert), handed on on the main thread. */
    public static class JsonRequest extends ApiRequest2<JSONObject> implements ObservableRequest<JSONObject> {

        public JsonRequest(ApiRequest2.RequestBuilder builder) {
            super(builder);
        }

        @Override
        public void parseResponse(@NonNull ResponseBody responseBody, JSONObject requestParams,
                com.android.volley.Response.Listener<JSONObject> responseListener,
                com.android.volley.Response.ErrorListener errorListener) throws Throwable {
            String text = responseBody.string();
            JSONObject answer;
            try {
                answer = new JSONObject(text);
            } catch (Exception notPlain) {
                // An encoded answer.
                answer = new JSONObject(Convert.decode(text));
            }
            final JSONObject result = answer;
            ThreadHelper.runOnMainThread(() -> {
                if (responseListener != null) {
                    responseListener.onResponse(result);
                }
            });
        }
    }

    /** Builder of a JSON request sent through the app's Volley queue (an {@link ApiRequest}). */
    public static class ApiRequestBuilder extends BaseRequest.BaseBuilder<ApiRequest, JSONObject> {

        public ApiRequestBuilder(Context context) {
            super(context, QueueFactory.createQueue(context));
        }

        /** This builder. */
        public ApiRequestBuilder prepare() {
            return this;
        }

        /** This builder. */
        public ApiRequestBuilder toApiRequest() {
            return this;
        }

        @Override
        public BaseRequest build() {
            validate();
            return new ApiRequest(this);
        }
    }
}
