/*
 * Checks PermissionHelper's storage request on a plain activity where the permission is not
 * granted. One request raises the request count to 1 and shows a RequestPermissionDialog rather
 * than a PermissionHintDialog. Cancelling that dialog calls onDenied once and removes it. The
 * popup extension looks for a popup of a given type among the decor view's direct children.
 */
package com.dalritro.pipi.wallpaper.base.utils.permission

import android.app.Activity
import android.view.ViewGroup
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.dialog.PermissionHintDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PermissionHelperTest {
    /**
     * Counts onDenied calls; onGranted is left empty because only denial is expected here.
     */
    private var denied = 0

    private val callback = object : PermissionHelper.PermissionCallback {
        override fun onGranted() {}
        override fun onDenied() {
            denied++
        }
    }

    /**
     * reified lets filterIsInstance test T at run time; the first match is returned, or null when
     * none is attached.
     */
    private inline fun <reified T> Activity.popup(): T? {
        val decor = window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun deniedStoragePermissionLeadsToTheSettingsPrompt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        PermissionHelper.requestRwPermission(activity, callback)
        assertEquals(1, PermissionHelper.getRwRequestCount())
        assertNull(activity.popup<PermissionHintDialog>())
        val prompt = activity.popup<RequestPermissionDialog>()
        assertNotNull(prompt)
        prompt!!.findViewById<TextView>(R.id.tvCancel).performClick()
        assertEquals(1, denied)
        assertNull(activity.popup<RequestPermissionDialog>())
    }
}
