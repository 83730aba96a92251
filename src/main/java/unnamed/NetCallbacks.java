package unnamed;

import com.android.volley.Response;

/** Volley's response callbacks as AppState names them. */
public final class NetCallbacks {
    private NetCallbacks() {
    }

    /** Gets a parsed response (Volley's Response.Listener). */
    public interface ResponseListener<T> extends Response.Listener<T> {
    }

    /** Gets a request's failure (Volley's Response.ErrorListener). */
    public interface ErrorListener extends Response.ErrorListener {
    }
}
