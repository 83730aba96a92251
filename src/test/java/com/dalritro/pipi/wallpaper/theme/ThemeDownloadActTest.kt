/*
 * Checks the theme download activity up to the point where its tab colour parse throws during
 * setup. It also checks the widget adapter's handling of a recycled row. The second test binds
 * holders by hand and polls until a picture loads, to prove a late picture lands only on the row
 * still bound to it.
 */
package com.dalritro.pipi.wallpaper.theme

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WidgetBean
import java.io.File

/** The theme download screen: a theme's icons and widgets to save, on two pages built up to its tabs' hidden colour. */
@RunWith(RobolectricTestRunner::class)
class ThemeDownloadActTest {
    @Test
    fun theIconAndWidgetPagesAreBuiltUpToTheTabColourWhichIsAHiddenString() {
        val intent = Intent(RuntimeEnvironment.getApplication(), ThemeDownloadAct::class.java)
            .putExtra(ThemeDetailAct.themeExtraKey, ThemeBean(id = 42, themeTitle = "Ocean"))
        val controller = Robolectric.buildActivity(ThemeDownloadAct::class.java, intent)
        // the first tab's text colour is a hidden string: "" is no colour
        val stop = assertThrows(RuntimeException::class.java) { controller.setup() }
        val frames = stop.stackTrace.map { it.className + "." + it.methodName }
        val parse = frames.indexOf("android.graphics.Color.parseColor")
        assertTrue(frames.toString(), parse >= 0)
        // A prefix match, so the caller may be initViews itself or any method whose name starts
        // with initViews.
        assertTrue(frames[parse + 1], frames[parse + 1].startsWith(ThemeDownloadAct::class.java.name + ".initViews"))

        // get returns the partly built activity, so views set before the throw can still be
        // checked.
        val act = controller.get()
        assertEquals("Ocean", act.findViewById<TextView>(R.id.tvTitle).text.toString())
        // Two pages are expected: icons and widgets.
        assertEquals(2, act.findViewById<ViewPager2>(R.id.vpThemeSet).adapter?.itemCount)
    }

    @Test
    fun aWidgetRowReboundBeforeItsPictureArrivesDoesNotTakeThatPicture() {
        val act = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picture = File(act.cacheDir, "widget.png")
        picture.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val adapter = ThemeDownloadWidgetAdapter()
        // Row 0 has a real picture; row 1 points to a file that does not exist, so its load never
        // yields a drawable.
        adapter.setList(listOf(WidgetBean(picture.path), WidgetBean(File(act.cacheDir, "missing.png").path)))
        val list = RecyclerView(act).apply { layoutManager = LinearLayoutManager(act); this.adapter = adapter }
        // scrolled on: this row is rebound to the next widget while the first picture is still loading
        val reused = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }
        adapter.bindViewHolder(reused, 1)
        // A second holder bound to row 0 shows when the picture has arrived.
        val kept = adapter.createViewHolder(list, adapter.getItemViewType(0)).also { adapter.bindViewHolder(it, 0) }

        val keptImage = kept.itemView.findViewById<ImageView>(R.id.widgetImageView)
        // Up to 100 rounds of 50 ms, about five seconds, for the loader to deliver.
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (keptImage.drawable != null) break
            Thread.sleep(50)
        }
        assertNotNull(keptImage.drawable)
        // The rebound holder must stay empty even though a load for row 0 once started on it.
        assertNull(reused.itemView.findViewById<ImageView>(R.id.widgetImageView).drawable)
    }
}
