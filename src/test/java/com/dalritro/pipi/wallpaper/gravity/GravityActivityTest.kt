package com.dalritro.pipi.wallpaper.gravity

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.gravity.core3.GravityPreviewActivity
import com.dalritro.pipi.wallpaper.home.bean.GravityBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The gravity list screen (nothing starts it yet): its loaded wallpapers are shown, a tap opens their preview.
 * The list is laid out by hand: idling the looper would run its load-more, whose failing request (the sandbox has
 * no server) asks again at once.
 */
@RunWith(RobolectricTestRunner::class)
class GravityActivityTest {

    @Test
    fun loadedWallpaperTappedOpensThePreview() {
        val act = Robolectric.buildActivity(GravityActivity::class.java).setup().get()
        act.onDataLoaded(arrayListOf(GravityBean(), GravityBean()))
        val list = act.findViewById<RecyclerView>(R.id.recyclerView4D)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(GravityPreviewActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
