/*
 * Reports true only when the default Bluetooth adapter exists, is on, and has the headset profile
 * connected.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

/** Whether a Bluetooth headset is connected now. */
public final class HeadsetDetector {
    private HeadsetDetector() {
    }

    public static boolean isBluetoothHeadsetConnected(Context context) {
        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            return adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            // A refused query, as when a Bluetooth permission is missing, counts as no headset.
            return false;
        }
    }
}
