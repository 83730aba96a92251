package unnamed;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;

/** The ad SDK fragments' view of the host app: its Application and whether it runs as a debug build. */
public final class AppManager2 {
    private AppManager2() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    /** The SDK's debug switch: on for a debuggable build of the app. */
    /** Ads are never switched off here: the ad gates stay in force. */
    public static boolean isAdFree() {
        return false;
    }

    public static boolean isFeatureEnabled() {
        Application app = getApplication();
        return app != null && (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
