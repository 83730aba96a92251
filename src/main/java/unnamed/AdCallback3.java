package unnamed;

public interface AdCallback3 extends AdListener3 {

    /** The SDK's start finished: whether a device id was found, and the user id. */
    default void onInitResult(boolean success, String userId) {
    }
}
