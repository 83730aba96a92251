package unnamed;

public interface AdCallbackListener extends AdCallback {
    /** The ad failed with the network's error (its code and message); a listener that cares overrides this. */
    default void onError(AdError2 error) {
    }
}
