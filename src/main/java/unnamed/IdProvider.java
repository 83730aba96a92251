package unnamed;

import android.content.Context;
import android.text.TextUtils;

/** The device's identifiers used in the ad SDK's reports (the Android id). */
public final class IdProvider {

    private IdProvider() {
    }

    /** The device's Android id ("" when it cannot be read). */
    public static String getId(Context context) {
        if (context == null) {
            return "";
        }
        String id = DeviceInfo.getAndroidId(context);
        return id != null ? id : "";
    }

    /** The Android id, read through the application. */
    public static String getId() {
        return getId(AppManager2.getApplication());
    }

    /** The device id: the SDK's unique id, else the Android id. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = DeviceInfo.getUniqueId(context);
        return !TextUtils.isEmpty(id) ? id : getId(context);
    }
}
