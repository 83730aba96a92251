package unnamed;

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
}
