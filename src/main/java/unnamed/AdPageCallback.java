package unnamed;

/** Outcome of the SDK's permission page: [onResult] with whether it was allowed, then [onComplete]. */
public interface AdPageCallback {
    void onComplete();

    void onResult(boolean isAllow);
}
