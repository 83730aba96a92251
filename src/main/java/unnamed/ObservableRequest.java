package unnamed;

/** A built server request of the ad SDK, sent when executed. */
public interface ObservableRequest<T> {

    /** Sends the request. */
    void execute();
}
