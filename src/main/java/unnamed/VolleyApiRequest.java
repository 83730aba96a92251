package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** The Volley form of an ApiRequest2 call: a JSON body and a JSON answer. */
public class VolleyApiRequest extends JsonObjectRequest {
    public VolleyApiRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        super(method, url, body, listener, errorListener);
    }
}
