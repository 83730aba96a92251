package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/** A JSON request of the SDK: Volley's JSON object request, tagged, with the attempt number it was made for. */
public class JsonRequest extends JsonObjectRequest {
    private final int attempt;

    public JsonRequest(int attempt, String url, JSONObject body, String tag, Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener, int method) {
        super(method, url, body, listener, errorListener);
        this.attempt = attempt;
        setTag(tag);
    }

    public int getAttempt() {
        return attempt;
    }
}
