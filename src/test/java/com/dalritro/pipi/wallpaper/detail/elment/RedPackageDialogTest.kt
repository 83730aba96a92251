/*
 * Shows RedPackageDialog through DialogFactory over a plain activity, for a red package whose
 * amount is "5". It presses open, then use. The callback must receive only onConfirm, so neither
 * close nor onCancel may fire along that path.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.main.bean.RedPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class RedPackageDialogTest {

    @Test
    fun usingTheOpenedRedPackageConfirms() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Records callback names in the order they are called.
        val calls = mutableListOf<String>()
        val dialog = RedPackageDialog(activity, object : RedPackageDialog.RedPackageCallback {
            override fun close() { calls += "close" }
            override fun onCancel() { calls += "cancel" }
            override fun onConfirm() { calls += "confirm" }
        }, RedPackage().apply { amount = "5" })
        // The dialog is built first so its views can be reached directly after show.
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        dialog.findViewById<View>(R.id.imgOpen).performClick()
        dialog.findViewById<View>(R.id.tvUse).performClick()

        assertEquals(listOf("confirm"), calls)
    }
}
