package unnamed;

/**
 * Told how an ad load ended: loaded, failed with a message, or (for a cache look-up) the result found, null when
 * nothing was cached.
 *
 * @param <T> the result a look-up hands back
 */
public interface AdLoadCallback<T> {
    void onAdLoaded();

    void onAdFailed(String message);

    void onResult(T result);
}
