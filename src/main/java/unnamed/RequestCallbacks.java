package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** Server answers as WidgetDataLoader takes them: onSuccess, or onFailure for an HTTP error and a failed request. */
public final class RequestCallbacks {
    private RequestCallbacks() {
    }

    public abstract static class JsonCallback implements ApiCallbacks.JsonCallback {
        @Override
        public void onError(JSONObject json) {
            onFailure(json);
        }

        @Override
        public void onFailure(JSONObject json) {
        }
    }

    /** Told the answer of a protobuf request (ProtobufRequest2). */
    public interface ResponseListener<T> {
        void onSuccess(T response);
    }

    /** Told why a protobuf request failed (ProtobufRequest2); it is a Volley error listener as well. */
    public interface CacheStore extends com.android.volley.Response.ErrorListener {
        void onError(VolleyError error);

        @Override
        default void onErrorResponse(VolleyError error) {
            onError(error);
        }
    }
}
