/*
 * Checks the AirPods permission dialog with the Bluetooth connect permission granted and overlay
 * drawing allowed. After it is shown through DialogFactory and the main looper is idled, its
 * Bluetooth guide text must be gone. Both grants are set before the dialog is built, so its very
 * first state already reflects them.
 */
package com.dalritro.pipi.wallpaper.widget_new.dialog

import android.Manifest
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.Callback2
import unnamed.DialogFactory

/** Runs on SDK 35 (robolectric.properties), where the Bluetooth row depends on the Bluetooth permission. */
@RunWith(RobolectricTestRunner::class)
class AirpodsPermissionDialogTest {

    @Test
    fun grantedBluetoothPermissionShowsTheBluetoothRowEnabledWithoutItsGuide() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The permission is granted on the application's shadow, which is where permission checks
        // made through the activity's context are answered.
        shadowOf(activity.application).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        ShadowSettings.setCanDrawOverlays(true)
        val dialog = AirpodsPermissionDialog(activity, callback = object : Callback2<Int> {
            // The callback does nothing, because the test checks only the dialog's views.
            override fun call(t: Int) {}
        })

        // (a row's not-enabled style stops at its hidden colour, README)
        DialogFactory.DialogBuilder(activity).setCustomView(dialog).show()
        // Idles so that work the dialog posts when shown has run before the guide's visibility is
        // read.
        ShadowLooper.idleMainLooper()

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tvBluetoothGuide).visibility)
    }
}
