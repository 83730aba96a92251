package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/** Sends this install's state to the SDK's config server; its answer (the install's config) goes to the listener. */
public class AppStatsReporter extends AdSourceBase {

    public AppStatsReporter(Context context) {
        super(context);
    }

    /** Posts the state ({@code full}: the whole state, else the short one) and hands on the answer or the failure. */
    public void reportWithCallback(boolean full, NetCallbacks.ResponseListener<JSONObject> listener,
                                   NetCallbacks.ErrorListener errorListener) {
        try {
            JSONObject body = new JSONObject();
            body.put(StringDecoder.decrypt(""), full);
            ObservableRequest request = getClient()
                    .url(buildUrl(StringDecoder.decrypt("")))
                    .body(body)
                    .listener(listener::onResponse)
                    .errorListener(errorListener::onErrorResponse)
                    .method(Request.Method.POST)
                    .build();
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
