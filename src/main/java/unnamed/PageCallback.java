package unnamed;

/** Outcome of the SDK consent page: agreed, or declined (code 2). */
public interface PageCallback {
    void onSuccess();

    void onFailure(int code);
}
