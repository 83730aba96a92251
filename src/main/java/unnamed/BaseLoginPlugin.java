package unnamed;

import android.app.Application;
import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Base of the SDK's login and pay plugins: keeps the application context given at init. */
public abstract class BaseLoginPlugin {
    protected Context appContext;

    public void init(Application application) {
        appContext = application != null ? application.getApplicationContext() : null;
    }

    public Context getAppContext() {
        return appContext;
    }

    // What the plugin tells the SDK about the host; a subclass answers from the host's own data.

    /** The device id (the SDK's unique id, else the Android id). */
    public String getDeviceId() {
        return appContext != null ? IdProvider.getDeviceId(appContext) : "";
    }

    public String getChannelId() {
        return null;
    }

    /** The host's version code. */
    public int getVersionCode() {
        return appContext != null ? DeviceInfo.getVersionCode(appContext) : 0;
    }

    /** Hands an event of the SDK on to the host's reports (none by default). */
    public void reportEvent(String type, JSONObject data) {
    }

    /** Hands a value (a link) on to the host (nothing by default). */
    public void storeValue(Context context, String value) {
    }

    public String getToken() {
        return null;
    }

    public boolean isInitialized() {
        return appContext != null;
    }

    public String getUserId() {
        return null;
    }

    /** A message of the SDK for the host (ignored by default). */
    public void onMessage(JSONObject data) {
    }

    public String getExtra() {
        return null;
    }

    public int getAppCode() {
        return 0;
    }

    public String getGameName() {
        return null;
    }

    public boolean isReady() {
        return appContext != null;
    }

    public String getAccountId() {
        return null;
    }

    /** Not logged in unless the host says so. */
    public boolean isLogin() {
        return false;
    }

    public JSONObject getConfig() {
        return null;
    }

    public List<String> getTags() {
        return new ArrayList<>();
    }

    public String getRegion() {
        return null;
    }

    public boolean isPrivacyAccepted() {
        return false;
    }

    public boolean hasNoProfile() {
        return true;
    }

    public String getPlatform() {
        return null;
    }

    public String getSecretKey() {
        return null;
    }

    public String getUnionId() {
        return null;
    }

    public String getCountry() {
        return null;
    }

    public boolean isEnabledFlag() {
        return false;
    }

    public int getLevel() {
        return 0;
    }

    /** The host's handler of the SDK's answers (none by default). */
    public Class<? extends ResponseHandler> getServiceClass() {
        return null;
    }
}
