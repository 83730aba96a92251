package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Locale;

/** Hashes a device id (IMEI) into the advertising id sent with server bid requests. */
public final class DeviceIdHasher {
    private DeviceIdHasher() {
    }

    /** Lower-case hex MD5 of the id; empty for an empty id. */
    public static String hash(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return "";
        }
        return EncryptUtils.encryptMD5ToString(deviceId).toLowerCase(Locale.ROOT);
    }
}
