/*
 * Issues one GET to a given endpoint through the inherited client with an empty JSON body. The
 * reply or error goes on to the NetCallbacks listeners through method references.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;

import org.json.JSONObject;

/** Calls an address of the SDK's server (AppState.loadRemoteData) and hands on the answer or the failure. */
public class RemoteConfigLoader extends AdSourceBase {

    public RemoteConfigLoader(Context context) {
        super(context);
    }

    public void load(String endpoint, NetCallbacks.ResponseListener<JSONObject> listener,
                     NetCallbacks.ErrorListener errorListener) {
        // A failure while building or starting the request is only printed; neither listener is
        // called then, so the caller hears nothing.
        try {
            ObservableRequest request = getClient()
                    .url(endpoint)
                    .body(new JSONObject())
                    .listener(listener::onResponse)
                    .errorListener(errorListener::onErrorResponse)
                    .method(Request.Method.GET)
                    .build();
            request.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
