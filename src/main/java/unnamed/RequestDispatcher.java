/*
 * Posts a payload through RequestClient to an address buildUrl makes from a decoded path, and
 * hands the answer or error to the given callbacks. dispatch makes a fresh dispatcher for each
 * call, so nothing is kept between posts.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/** Posts a launch request of the ad launcher (its report payload) to the SDK's server. */
public class RequestDispatcher extends AdSourceBase {

    public RequestDispatcher(Context context) {
        super(context);
    }

    public static void dispatch(Context context, JSONObject payload, ApiCallbacks.Callback2<JSONObject> listener,
            ApiCallbacks.ErrorCallback errorListener) {
        new RequestDispatcher(context).post(payload, listener, errorListener);
    }

    private void post(JSONObject payload, ApiCallbacks.Callback2<JSONObject> listener,
            ApiCallbacks.ErrorCallback errorListener) {
        // A null payload is sent as an empty JSON object, so the request always has a body.
        RequestClient.newRequest(context)
                .url(buildUrl(StringDecoder.decrypt("")))
                .body(payload != null ? payload : new JSONObject())
                .listener(listener)
                .errorListener(errorListener)
                .method(Request.Method.POST)
                .build()
                .execute();
    }

    @Override
    public String getBaseUrl() {
        return StringDecoder.decrypt("");
    }
}
