/*
 * Callback for an operation's start, size-based progress, finish and error.
 */
package unnamed;

public interface AdEventCallback {
    void onStart();

    void onProgress(long size);

    void onFinish();

    void onError();
}
