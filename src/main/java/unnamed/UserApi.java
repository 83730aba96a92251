/*
 * Sends the SDK server's user requests: each public method builds a JSON body and hands it, with a
 * decrypted path, to the private post helper. That helper builds a POST request through the base
 * class's builder, joins the path to the base URL and executes it. Answers and failures reach the
 * Volley listeners the caller passed.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** The SDK server's user calls: read the user, query with parameters, bind a WeChat account. */
public class UserApi extends AdSourceBase {

    public UserApi(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl() {
        // The server address is kept ciphered and decrypted on each call.
        return StringCipher.decrypt("");
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener,
                      Response.ErrorListener errorListener) {
        // The caller's listeners are set on the request as given; the helper adds no handling of
        // its own.
        BaseRequest<?, ?> request = newRequestBuilder()
                .setUrl(buildUrl(path))
                .setBody(body)
                .setSuccessListener(listener)
                .setErrorListener(errorListener)
                .setMethod(com.android.volley.Request.Method.POST)
                .build();
        request.execute();
    }

    /** A user query with the given parameters. */
    public void request(Map<String, String> params, Response.Listener<JSONObject> listener,
                        Response.ErrorListener errorListener) {
        // The parameter map becomes the JSON body, one key for each entry.
        post(StringCipher.decrypt(""), new JSONObject(params), listener, errorListener);
    }

    /** The signed-in user's information. */
    public void getUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringCipher.decrypt(""), new JSONObject(), listener, errorListener);
    }

    /** The user's information read again from the server. */
    public void fetchUserInfo(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post(StringCipher.decrypt(""), new JSONObject(), listener, errorListener);
    }

    /** Binds a WeChat account (union id, nickname, avatar, channel) to the user. */
    public void bindWeixin(String unionId, String nickname, String avatarUrl, String channel,
                           Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject body = new JSONObject();
        try {
            body.put(StringCipher.decrypt(""), unionId);
            body.put(StringCipher.decrypt(""), nickname);
            body.put(StringCipher.decrypt(""), avatarUrl);
            body.put(StringCipher.decrypt(""), channel);
        } catch (JSONException e) {
            // A JSON failure goes to the error listener as a VolleyError, and no request is sent;
            // with no error listener it is dropped without a report.
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
            return;
        }
        post(StringCipher.decrypt(""), body, listener, errorListener);
    }
}
