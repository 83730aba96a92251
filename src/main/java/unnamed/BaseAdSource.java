package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseAdSource extends AdRequest {
    /** Set once a platform's SDK initialisation has started; later callers wait for its result. */
    protected static final AtomicBoolean initStarted = new AtomicBoolean(false);
    /** Callbacks that asked while the initialisation was running; told its result once. */
    protected static final List<AdRequest.InitCallback> pendingCallbacks = new ArrayList<>();
    /** Whether the platform's permission request is still to be made on the next activity. */
    protected boolean needRequestPermission = true;
    private String appId;

    /** The platform's app id (as configured). */
    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    /** Ends the initialisation: marks the result, then tells the caller and every waiting callback. */
    protected void notifyInitResult(boolean success, String message, AdRequest.InitCallback callback) {
        if (success) {
            markInitialized();
        } else {
            markInitFailed();
            initStarted.set(false);
        }
        onSdkStarted();
        if (callback != null) {
            callback.onResult(success, message);
        }
        List<AdRequest.InitCallback> waiting;
        synchronized (pendingCallbacks) {
            waiting = new ArrayList<>(pendingCallbacks);
            pendingCallbacks.clear();
        }
        for (AdRequest.InitCallback c : waiting) {
            c.onResult(success, message);
        }
    }
}
