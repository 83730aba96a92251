package unnamed;

/**
 * The state of an ad queue's load: active until it is stopped or finished; when the queue times out it stops.
 */
public class AdStatus {
    private volatile boolean active = true;

    public boolean isActive() {
        return active;
    }

    public void stop() {
        active = false;
    }

    public void finish() {
        active = false;
    }

    /** The queue has no loader left: the load is over. */
    public void onEmpty() {
        finish();
    }

    public Runnable timeoutTask() {
        return this::stop;
    }
}
