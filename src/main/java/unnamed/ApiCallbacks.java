package unnamed;

import com.android.volley.VolleyError;

import org.json.JSONObject;

/** The callbacks of the app's server requests. */
public final class ApiCallbacks {
    private ApiCallbacks() {
    }

    /** The answer of a JSON request: [onSuccess] with the response; a failed request ends in onError / onFailure. */
    public interface JsonCallback {
        void onSuccess(JSONObject json);

        default void onError(JSONObject json) {
        }

        default void onFailure(JSONObject json) {
            onError(json);
        }
    }

    /** A successful response (Volley's Response.Listener shape). */
    public interface Callback2<T> {
        void onResponse(T response);
    }

    /** A failed request (Volley's Response.ErrorListener shape). */
    public interface ErrorCallback {
        void onError(VolleyError error);
    }

    /** A named event with its parameters, sent with its callback. */
    public static final class EventRequest {
        private String eventName;
        private JSONObject params = new JSONObject();
        private JsonCallback callback;

        public EventRequest setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public String getEventName() {
            return eventName;
        }

        public EventRequest setParams(JSONObject params) {
            this.params = params;
            return this;
        }

        public JSONObject getParams() {
            return params;
        }

        public JsonCallback getCallback() {
            return callback;
        }

        public void setCallback(JsonCallback callback) {
            this.callback = callback;
        }
    }
}
