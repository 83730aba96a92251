package unnamed;

public interface AdErrorListener extends AdCallback {
    /** The load or the show failed with the given error. */
    default void onAdError(AdError2 error) {
    }
}
