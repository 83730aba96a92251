package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/** The device's own ids: Android id, and a hardware id built from the build fingerprint. */
public final class DeviceIdUtils {
    private DeviceIdUtils() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getHardwareId(Context context) {
        return Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.FINGERPRINT;
    }
}
