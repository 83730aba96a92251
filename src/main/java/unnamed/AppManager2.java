package unnamed;

import android.app.Application;
import com.blankj.utilcode.util.Utils;

/** Access to the running application and the ad SDK's global switches. */
public final class AppManager2 {
    private AppManager2() {
    }

    public static Application getApplication() {
        return Utils.getApp();
    }

    /** Whether the user is exempt from ads: the ad gates stay in force, so never. */
    public static boolean isAdFree() {
        return false;
    }

    /** Whether the ad SDK's debug features (extra logging) are on. */
    public static boolean isFeatureEnabled() {
        return AdLogger.isDebugEnabled();
    }
}
