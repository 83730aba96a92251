/*
 * Posts one ad event as a JSON body with Volley and reports every outcome through the two
 * callbacks: a failure found before any request is queued goes to the error listener at once;
 * otherwise Volley delivers the reply or the error later.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

/** Posts one ad event to the report endpoint with Volley; the outcome goes to the listeners. */
public class EventSender {
    private final RequestQueue queue;

    public EventSender(Context context) {
        // The application context keeps the queue from holding the caller's activity or service
        // alive.
        this.queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public void send(int cmd, String adId, String event, String pageId, String eventLevel,
            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        String url = StringCipher.decrypt("");
        // TextUtils.isEmpty covers both a null and an empty endpoint, and no request is queued in
        // either case.
        if (TextUtils.isEmpty(url)) {
            errorListener.onErrorResponse(new VolleyError("no report endpoint"));
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("cmd", cmd);
            body.put("adId", adId);
            body.put("event", event);
            body.put("pageId", pageId);
            body.put("eventLv", eventLevel);
        } catch (JSONException e) {
            errorListener.onErrorResponse(new VolleyError(e));
            return;
        }
        queue.add(new JsonObjectRequest(Request.Method.POST, url, body, listener, errorListener));
    }
}
