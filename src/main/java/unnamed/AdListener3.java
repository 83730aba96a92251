package unnamed;

/**
 * Listener handed to the loader factories for the loader's events.
 */
public interface AdListener3 extends AdCallback {
    /** The load failed (no ad). */
    default void onAdFailed() {
    }
}
