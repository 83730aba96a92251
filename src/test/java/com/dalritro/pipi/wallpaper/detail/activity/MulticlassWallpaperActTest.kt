/*
 * Robolectric tests of MulticlassWallpaperAct, opened through startWithBean from a plain host
 * activity. The page shows a count such as "1/10" in tvCount, and rvMulticlass lists the set
 * followed by an add slot while there is room. The tests cover confirming the set, the
 * ten-wallpaper cap fed through an EventBus WallpaperListEvent, the add slot's
 * RecommendWallpaperDialog, and that dialog's empty hint when a local HttpServer answers with an
 * empty JSON object. The layout helper gives the list a fixed size, so holders exist before rows
 * are clicked.
 */
package com.dalritro.pipi.wallpaper.detail.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.elment.MakeSure4UseMulticlassWallpaperDialog
import com.dalritro.pipi.wallpaper.detail.elment.RecommendWallpaperDialog
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppBuildConfig2
import unnamed.HttpConfigBuilder
import unnamed.WallpaperListEvent

@RunWith(RobolectricTestRunner::class)
class MulticlassWallpaperActTest {

    /**
     * The host activity only records the started intent; popping it gives the page whatever
     * startWithBean put into it.
     */
    private fun open(bean: WallPaperBean): MulticlassWallpaperAct {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        MulticlassWallpaperAct.startWithBean(host, bean)
        return Robolectric.buildActivity(MulticlassWallpaperAct::class.java, shadowOf(host).nextStartedActivity)
            .setup().get()
    }

    private fun layout(v: View) {
        // EXACTLY specs of 1080 by 1920 give the RecyclerView a real size, so it binds holders
        // that the tests can find by position.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /**
     * This is a depth-first search returning the first match in child order under v, or null.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    private inline fun <reified T : View> popup(activity: Activity): T? = find(activity.window.decorView, T::class.java)

    @Test
    fun theWallpaperItCameWithIsListedAndConfirmingSetsTheRotation() {
        val act = open(WallPaperBean().apply { id = 61 })
        // The file is written after the page opens; it only has to exist by the time the set is
        // confirmed.
        File(WallPaperModuleHelper.getLocalWallpaperPath(act, WallPaperBean().apply { id = 61 }))
            .apply { parentFile?.mkdirs() }.writeText("v")
        assertEquals("1/10", act.findViewById<TextView>(R.id.tvCount).text.toString())
        // There are two items: the wallpaper at position 0 and the add slot after it.
        assertEquals(2, act.findViewById<RecyclerView>(R.id.rvMulticlass).adapter!!.itemCount)

        act.findViewById<View>(R.id.tvSetMulticlass).performClick()
        // The confirmation dialog must appear; the !! fails the test if it does not.
        popup<MakeSure4UseMulticlassWallpaperDialog>(act)!!.findViewById<View>(R.id.tvApply).performClick()
        assertEquals(MulticlassWallpaperAct.REQUEST_LIVE_WALLPAPER, shadowOf(act).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun theSetStopsAtTenAndRemovingOneMakesRoomAgain() {
        val act = open(WallPaperBean().apply { id = 100 })
        // Twelve beans are posted on the default EventBus, and the count and item count below show
        // that the page keeps ten.
        EventBus.getDefault().post(WallpaperListEvent(ArrayList((1..12).map { i -> WallPaperBean().apply { id = i } })))
        val list = act.findViewById<RecyclerView>(R.id.rvMulticlass)
        assertEquals("10/10", act.findViewById<TextView>(R.id.tvCount).text.toString())
        // At the cap no add slot follows, so ten wallpapers make ten items.
        assertEquals(10, list.adapter!!.itemCount)

        layout(list)
        // Tapping imgClose on the first row removes that wallpaper from the set.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.imgClose).performClick()
        assertEquals("9/10", act.findViewById<TextView>(R.id.tvCount).text.toString())
        // Nine wallpapers plus the returning add slot keep the item count at ten.
        assertEquals(10, list.adapter!!.itemCount)
    }

    @Test
    fun theAddSlotOffersRecommendedWallpapers() {
        val act = open(WallPaperBean().apply { id = 62 })
        val list = act.findViewById<RecyclerView>(R.id.rvMulticlass)
        layout(list)
        // While the set holds one wallpaper, position 1 is the add slot.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertNotNull(popup<RecommendWallpaperDialog>(act))
    }

    @Test
    fun aRecommendAnswerWithoutItsListShowsTheEmptyHint() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path answers 200 with the two bytes of an empty JSON object, which holds no list.
        server.createContext("/") { it.sendResponseHeaders(200, 2); it.responseBody.use { out -> out.write("{}".toByteArray()) } }
        server.start()
        try {
            val act = open(WallPaperBean().apply { id = 63 })
            // The HTTP config is pointed at the local server before the add slot is tapped, so the
            // recommend request that the tap triggers goes to it.
            AppBuildConfig2.init(RuntimeEnvironment.getApplication(),
                HttpConfigBuilder.VersionInfo().setBaseUrl("http://127.0.0.1:${server.address.port}/").build())
            val list = act.findViewById<RecyclerView>(R.id.rvMulticlass)
            layout(list)
            list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            val dialog = popup<RecommendWallpaperDialog>(act)!!
            // This runs up to 100 rounds of idling plus 50 ms, about five seconds, stopping once
            // the adapter's empty layout has a child.
            for (i in 0 until 100) {
                shadowOf(Looper.getMainLooper()).idle()
                if ((dialog.adapter.emptyLayout?.childCount ?: 0) > 0) break
                Thread.sleep(50)
            }
            // The hint is looked up by its id inside the empty layout, so a view that lacks
            // tvEmptyForWallpaperList does not count.
            assertNotNull(dialog.adapter.emptyLayout?.findViewById<TextView>(R.id.tvEmptyForWallpaperList))
        } finally {
            // This stops the server at once, whatever the outcome.
            server.stop(0)
        }
    }
}
