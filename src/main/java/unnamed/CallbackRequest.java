package unnamed;

import com.android.volley.toolbox.StringRequest;

/** A Volley request answering text to its listener, or the error to its error listener. */
public class CallbackRequest extends StringRequest {

    public CallbackRequest(int method, String url, JsonResponseCallback.ResponseListener<String> listener,
                           JsonResponseCallback.CacheStore errorListener) {
        super(method, url, listener, errorListener);
    }
}
