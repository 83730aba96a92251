/*
 * A Robolectric test of TextLockManager.setTextLock when neither the overlay nor the accessibility
 * permission is granted. Instead of setting the lock, the call adds a Permission4TextLockDialog to
 * the activity's decor view. After that dialog is closed, the callback must not have run, the text
 * lock must be disabled, and the permission must still be reported as missing.
 */
package com.dalritro.pipi.wallpaper.lock

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.dalritro.pipi.wallpaper.lock.dialog.Permission4TextLockDialog
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class TextLockManagerTest {

    @Test
    fun withoutOverlayAndAccessibilityPermissionsSettingTheLockOnlyAsksForThem() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var set = false
        // as LockView sets the lock once the password is drawn
        TextLockManager.setTextLock(activity, WallPaperBean().apply { id = 3 }) { set = true }
        val decor = activity.window.decorView as ViewGroup
        // single() fails the test unless exactly one permission dialog was added as a direct child
        // of the decor view.
        val dialog = (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<Permission4TextLockDialog>().single()
        dialog.findViewById<View>(R.id.imgClose).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(set)
        assertFalse(TextLockManager.isTextLockEnabled())
        assertFalse(TextLockManager.isPermissionGranted())
    }
}
