package unnamed;

import com.android.volley.Response;

/** Volley's response callbacks as CachedJsonRequest names them: its listeners and the error handler its builder stores. */
public final class JsonResponseCallback {
    private JsonResponseCallback() {
    }

    /** Gets a parsed response (Volley's Response.Listener). */
    public interface ResponseListener<T> extends Response.Listener<T> {
    }

    /** Gets a request's failure (Volley's Response.ErrorListener); CachedJsonRequest.Builder.setStore hands it on as the error listener. */
    public interface CacheStore extends Response.ErrorListener {
    }
}
