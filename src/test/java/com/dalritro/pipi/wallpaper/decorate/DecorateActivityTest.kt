/*
 * Robolectric test that puts a single WallPaperBean into DecorateActivity's list through
 * showWallPapers and lays the list out by hand. It then clicks the first row and checks that the
 * next intent recorded on the shadow application names DecorateDetailActivity.
 */
package com.dalritro.pipi.wallpaper.decorate

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class DecorateActivityTest {

    @Test
    fun listedSkinOpensItsDetail() {
        val activity = Robolectric.buildActivity(DecorateActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), DecorateActivity::class.java)).setup().get()
        // This runs the work the page posted during setup before the test replaces the list's
        // contents.
        ShadowLooper.idleMainLooper()
        val bean = WallPaperBean().apply { id = 7 }
        activity.showWallPapers(arrayListOf(bean))
        val list = activity.findViewById<RecyclerView>(R.id.listHomeTab)
        // Without a measure and layout pass the RecyclerView binds no holders, and
        // findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The detail screen is never launched; only the component of the recorded intent is
        // compared.
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(DecorateDetailActivity::class.java.name, next.component?.className)
    }
}
