/*
 * Checks the sound list fragment after its first request fails in the sandbox, and checks that a
 * row's set button opens SoundSetDialog. The fragment is attached to a bare activity, and its page
 * is then supplied by assigning models to the list. The list is laid out so a row holder exists to
 * click.
 */
package com.dalritro.pipi.wallpaper.sound.list

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.sound.dialog.SoundSetDialog
import com.drake.brv.utils.models
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class SoundListFragmentTest {

    @Test
    fun failedRequestLeavesTheListEmptyAndARowsSetButtonOpensTheSoundDialog() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = SoundListFragment.newInstance("Hot", "1")
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val end = System.currentTimeMillis() + 3000
        // Drains the main looper for the full 3000 ms with no early exit, giving the request time
        // to fail before the empty list is checked.
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.list)
        assertEquals(0, list.adapter!!.itemCount)

        // a page as the request would deliver it
        list.models = listOf(SoundBean(name = "Bell", types = listOf("charging", "qq")))
        // An exact 1080 by 1920 measure and layout is needed before
        // findViewHolderForAdapterPosition can return the row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_btn_set).performClick()
        val decor = activity.window.decorView as ViewGroup
        // The dialog is found as a direct child of the decor view, where the popup is attached.
        assertTrue((0 until decor.childCount).any { decor.getChildAt(it) is SoundSetDialog })
    }
}
