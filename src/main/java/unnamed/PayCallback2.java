package unnamed;

/** Answer of a payment: paid, or failed with a code and message. */
public interface PayCallback2 {

    void onSuccess();

    void onFailure(int code, String message);

    /** Same as {@link #onSuccess} (the pay plugins' form). */
    default void onPaySuccess() {
        onSuccess();
    }

    /** Same as {@link #onFailure} (the pay plugins' form). */
    default void onPayFailure(int code, String message) {
        onFailure(code, message);
    }
}
