package unnamed;

/** The callbacks of the pay server's requests (ApiClient), as PayCacheManager names them. */
public final class ApiResponse {
    private ApiResponse() {
    }

    /** Gets the server's answer. */
    public interface ResponseListener<T> extends ApiCallbacks.Callback2<T> {
    }

    /** Gets a request's failure. */
    public interface ErrorListener extends ApiCallbacks.ErrorCallback {
    }
}
