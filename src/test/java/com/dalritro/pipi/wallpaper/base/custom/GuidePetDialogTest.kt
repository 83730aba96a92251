/*
 * Shows GuidePetDialog twice through DialogFactory to check its two exits. Tapping the pet image
 * starts PetAct without calling the DismissListener, while tapping the popup's own view calls
 * close once and starts nothing. One listener and counter serve both dialogs, so the expected
 * count of 1 covers the whole test.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.pet.PetAct
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class GuidePetDialogTest {
    @Test
    fun petOpensThePetPageWhileATapElsewhereOnlyCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        val listener = object : GuidePetDialog.DismissListener {
            override fun close() {
                closed++
            }
        }
        val guide = GuidePetDialog(activity, listener)
        DialogFactory.DialogBuilder(activity).setDialog(guide).show()
        guide.findViewById<View>(R.id.imgHomePet).performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the final null check
        // sees only activities started after this line.
        assertEquals(PetAct::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(0, closed)

        val other = GuidePetDialog(activity, listener)
        DialogFactory.DialogBuilder(activity).setDialog(other).show()
        other.popupImplView.performClick()
        assertEquals(1, closed)
        // Null here shows the tap outside the pet started no activity at all.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
