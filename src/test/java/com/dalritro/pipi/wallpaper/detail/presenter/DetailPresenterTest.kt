/*
 * Tests how DetailPresenter.launch hands a list to DetailActivity. The launch only records an
 * intent on the host. Building DetailActivity from that intent must bring over the page tag, the
 * whole list in order and the tapped index. A bare intent with no list must finish the screen
 * during setup, and a local image path must end up drawn in the page's ImageView.
 */
package com.dalritro.pipi.wallpaper.detail.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.view.BaseDetailAdapter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperListState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class DetailPresenterTest {

    /**
     * Three beans with ids 1, 2 and 3, as a new list on each call.
     */
    private fun beans() = arrayListOf(
        WallPaperBean().apply { id = 1 },
        WallPaperBean().apply { id = 2 },
        WallPaperBean().apply { id = 3 })

    @Test
    fun aListOpensDetailPagingThroughThatListFromTheTappedItem() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Index 2 is the tapped third item, id 3.
        DetailPresenter.launch(host, WallPaperListState(beans(), 2), pageTag = PageTag.SEARCH)

        val intent = shadowOf(host).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, intent.component!!.className)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertEquals(PageTag.SEARCH, detail.pageTag)
        val pager = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        // The adapter must hold the whole list, not just the tapped item.
        assertEquals(listOf(1, 2, 3), (pager.adapter as BaseDetailAdapter).getDataList().map { it.id })
        // Measured and laid out at 1080×1920 by hand so the layout manager has placed children.
        // The first visible position must then be the starting index, 2.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        assertEquals(2, (pager.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition())
    }

    @Test
    fun withoutAPendingListTheDetailScreenClosesAtOnce() {
        // A plain intent to DetailActivity with no launch before it, so no list is waiting for the
        // screen.
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        assertTrue(detail.isFinishing)
    }

    /** Glide reads the image header with ExifInterface: the detail page of a local picture shows it. */
    @Test
    fun theDetailPageOfALocalImageShowsThatPicture() {
        // A 90×160 red PNG in the cache dir; afterwards the test checks only that a drawable was
        // set.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "local.png")
        file.outputStream().use { Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailPresenter.launch(host, WallPaperListState(arrayListOf(WallPaperBean().apply { id = 1; wallpaperImg = file.path }), 0))

        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val pager = detail.findViewById<RecyclerView>(R.id.detailRecyclerView)
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        val image = pager.getChildAt(0).findViewById<ImageView>(R.id.ivDetail)
        // Polls up to 100 times, idling the main looper and then sleeping 50 ms, which is about 5
        // s in all. The image load finishes off the test thread and posts its result back. The
        // loop stops as soon as a drawable is set.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (image.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(image.drawable)
    }
}
