package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * An ad platform (one network's SDK) as the ad core sees it: initialised once, then asked for ads. Subclasses name
 * their overrides differently, so every member has a plain default here.
 */
public abstract class AdRequest {

    /** Told when a platform's initialisation ends. */
    public interface InitCallback {
        void onInitResult(boolean success, String message);
    }

    protected String adId;
    protected String sourceKey;

    public String getAdId() {
        return adId;
    }

    /** Key of the network platform this request belongs to. */
    public String getSourceKey() {
        return sourceKey;
    }

    private volatile boolean initialized;
    private volatile boolean initFailed;

    protected void markInitialized() {
        initialized = true;
        initFailed = false;
    }

    protected void markInitFailed() {
        initialized = false;
        initFailed = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isInitFailed() {
        return initFailed;
    }

    public void init(Context context, AdConfig config) {
    }

    public void initAsync(Context context, AdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.onInitResult(false, "no ad platform");
        }
    }

    public void attachActivity(Activity activity) {
    }

    public boolean isAvailable() {
        return false;
    }

    public String getPlatformName() {
        return getClass().getSimpleName();
    }
}
