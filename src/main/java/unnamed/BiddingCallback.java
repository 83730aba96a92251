package unnamed;

/**
 * Callback of one asynchronous request of the ad SDK (a server bid, a config download, a device id lookup): the
 * result, or why the request failed.
 */
public interface BiddingCallback<T> {
    void onSuccess(T result);

    void onFail(String message);
}
