/*
 * Checks whether an app is installed by looking up its package info; a null context, a null or
 * empty name, or an unknown package gives false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/** Whether an app (by package name) is installed on the device. */
public final class AppChecker {
    private AppChecker() {
    }

    public static boolean isAvailable(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            // Only whether this lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
