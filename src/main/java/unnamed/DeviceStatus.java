package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network connection for the SDK's reports: its type code and name. */
public final class DeviceStatus {

    private DeviceStatus() {
    }

    /** ConnectivityManager's type of the active network, -1 when there is none. */
    public static int getStatusCode(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
            return info != null && info.isConnected() ? info.getType() : -1;
        } catch (Exception e) {
            return -1;
        }
    }

    /** Name of the network type (DeviceInfo's). */
    public static String getStatusName(Context context) {
        return DeviceInfo.getNetworkType(context);
    }
}
