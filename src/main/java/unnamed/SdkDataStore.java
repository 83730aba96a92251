package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

/** What the SDK keeps about this install: the device's OAID, the app's version and the user's token. */
public final class SdkDataStore {
    private static final SdkDataStore INSTANCE = new SdkDataStore();
    private volatile String token;
    private volatile String oaid;

    private SdkDataStore() {
    }

    static SdkDataStore get() {
        return INSTANCE;
    }

    /** The device's OAID once the device part has read it; null before. */
    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /** Version name of the app, or "" when it cannot be read. */
    public String getAppVersion() {
        Context context = AppManager2.getContext();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName != null ? info.versionName : "";
        } catch (Exception e) {
            return "";
        }
    }

    /** The signed-in user's token; null until one is set. */
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    private volatile String gameName;
    private volatile String country;

    /** The app's name at the SDK's server; null until set. */
    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    /** The user's country as the SDK's server reported it; null until set. */
    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
