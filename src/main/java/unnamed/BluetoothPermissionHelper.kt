package unnamed

import android.Manifest
import android.app.Activity
import android.content.Context
import android.os.Build
import androidx.core.app.ActivityCompat

/** Asks for the Bluetooth permissions of Android 12+ (connect and scan), which the AirPods pop-up needs. */
object BluetoothPermissionHelper {
    @JvmStatic
    fun request(context: Context, requestCode: Int) {
        val activity = context as? Activity ?: return
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN),
            requestCode
        )
    }
}
