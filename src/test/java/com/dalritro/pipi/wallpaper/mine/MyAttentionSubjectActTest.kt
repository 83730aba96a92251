/*
 * Opens MyAttentionSubjectAct with a plain intent and lets its topic request fail during two
 * seconds of real-time polling. It then expects an empty list, the page counter still at 1, and
 * the back button to finish the screen.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MyAttentionSubjectActTest {

    @Test
    fun failedRequestLeavesNoTopicsAndBackCloses() {
        // the intent MineFragment's "followed" link builds
        val intent = Intent(RuntimeEnvironment.getApplication(), MyAttentionSubjectAct::class.java)
        val activity = Robolectric.buildActivity(MyAttentionSubjectAct::class.java, intent).setup().get()
        val end = System.currentTimeMillis() + 2000
        // A fixed 2 s wait that flushes main-looper tasks every 20 ms.
        while (System.currentTimeMillis() < end) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(0, activity.findViewById<RecyclerView>(R.id.rcvList).adapter!!.itemCount)
        // The page counter must still read 1 after the failed request.
        assertEquals(1, activity.currentPage)
        activity.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
