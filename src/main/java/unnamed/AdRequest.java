package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * The ad request of one network platform (extended per platform); the callers read its ad id and
 * the key of its network. A platform initialises its SDK once ({@link #doInit}) and tells the waiting
 * callbacks the result.
 */
public class AdRequest extends AdSourceConfig {
    /** Told once a platform's SDK initialisation finished, successfully or not. */
    public interface InitCallback {
        void onResult(boolean success, String message);

        default void onInitResult(boolean success, String message) {
            onResult(success, message);
        }
    }

    protected String adId;
    protected String sourceKey;
    private volatile boolean initFinished;

    public String getAdId() {
        return adId;
    }

    /** Key of the network platform this request belongs to. */
    public String getSourceKey() {
        return sourceKey;
    }

    /** Version code of the platform SDK; 0 where a platform does not tell it. */
    public int getVersionCode() {
        return 0;
    }

    /** Whether the platform's error code means a configuration error. */
    public boolean isErrorCode(int code) {
        return false;
    }

    /** Whether the platform's error code means a denied request. */
    public boolean isDeniedCode(int code) {
        return false;
    }

    /** Called with the activity an ad of this platform will be shown in. */
    public void prepareActivity(Activity activity) {
    }

    public String getSdkName() {
        return getClass().getSimpleName();
    }

    public String getSdkTag() {
        return getSdkName();
    }

    public void init(Context context, AdConfig config) {
        AppManager2.setAppConfig(config);
        doInit(context, config, null);
    }

    public void setPrivacyAgreed(boolean agreed) {
    }

    /** Initialises the platform's SDK; a platform without its own initialisation has none to offer. */
    public void doInit(Context context, AdConfig config, InitCallback callback) {
        if (callback != null) {
            callback.onResult(false, getSdkTag() + " has no SDK initialisation");
        }
    }

    public boolean isInitFinished() {
        return initFinished;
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

    /** Marks the platform's SDK as started. */
    protected void onSdkStarted() {
        initFinished = true;
    }

    /** Name of the request's network (its ad source type). */
    public String getSourceType() {
        return sourceKey != null ? sourceKey : "";
    }

    /** The placement (code id) of the request: its ad id at the network. */
    public String getPlacementId() {
        return adId;
    }

    private volatile boolean enabled = true;

    /** Whether the platform's SDK has started successfully. */
    public boolean isReady() {
        return isInitialized();
    }

    /** Whether the platform's SDK start has been run. */
    public boolean isLoaded() {
        return isInitFinished();
    }

    /** Starts the platform's SDK and tells the callback how it went. */
    public void load(Context context, AdConfig config, InitCallback callback) {
        initAsync(context, config, callback);
    }

    /** Switches the platform's ads on or off. */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Name of the ad source (its SDK's name). */
    public String getSourceName() {
        return getSdkName();
    }

    /** Version of the network's SDK, as the bidding reports give it (its version code). */
    public String getSdkVersion() {
        return String.valueOf(getVersionCode());
    }
}
