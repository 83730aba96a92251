/*
 * Fills a new-user offer bean and shows it in the gift dialog. It checks that the dialog shows the
 * gift text, title and rules, that the confirm button calls the close callback once, and that no
 * VIP is granted.
 */
package com.dalritro.pipi.wallpaper.act.dialog

import android.app.Activity
import android.widget.TextView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.act.FreeVipContent
import com.dalritro.pipi.wallpaper.act.NewPeopleVipBean
import com.dalritro.pipi.wallpaper.base.AppManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class NewPeopleVipDialogTest {
    @Test
    fun giftDialogShowsTheOfferAndClosesWithoutGrantingVip() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bean = NewPeopleVipBean().apply {
            freeVipContent = FreeVipContent().apply {
                title = "New here"
                giftDoc = "3 days free"
                rulesDoc = listOf("Once per device")
            }
        }
        var closed = 0
        val dialog = NewPeopleVipDialog(activity, bean, object : NewPeopleVipDialog.CloseCallback {
            override fun close() {
                closed++
            }
        })
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        // tvDoc is expected to hold the gift line and tvDes the title.
        assertEquals("3 days free", dialog.findViewById<TextView>(R.id.tvDoc).text.toString())
        assertEquals("New here", dialog.findViewById<TextView>(R.id.tvDes).text.toString())
        // The single rule is expected with a trailing newline after it.
        assertEquals("Once per device\n", dialog.findViewById<TextView>(R.id.tvHint).text.toString())
        // Confirm closes the dialog through the callback and does not grant the offer here.
        dialog.findViewById<TextView>(R.id.tvSure).performClick()
        assertEquals(1, closed)
        assertFalse(AppManager.isAnyVip())
    }
}
