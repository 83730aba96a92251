/*
 * Robolectric tests of MyWidgetFragment as AppWidgetSelectAct hosts it for a 4x2 slot. Each test
 * starts from listFor42Slot, which builds and starts the activity, drains the main looper, hands
 * the fragment one saved widget through showWidgets and drains again so the list is bound. The
 * tests then check the list's visibility and item count. They also check that tapping the saved
 * widget starts WidgetDetailAct, and that the watch-more entry starts MyLauncherActivity with the
 * new-task and clear-task flags.
 */
package com.dalritro.pipi.wallpaper.widget_new.fragment

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.launcher.MyLauncherActivity
import com.dalritro.pipi.wallpaper.widget_new.WidgetType
import com.dalritro.pipi.wallpaper.widget_new.act.AppWidgetSelectAct
import com.dalritro.pipi.wallpaper.widget_new.act.WidgetDetailAct
import com.dalritro.pipi.wallpaper.widget_new.adapter.MyWidgetAdapter
import org.robolectric.Shadows.shadowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import unnamed.WidgetInfo

@RunWith(RobolectricTestRunner::class)
class MyWidgetFragmentTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Each call builds a fresh activity and fragment, so no test sees another test's list.
     */
    private fun listFor42Slot(): MyWidgetFragment {
        // hosted as the picker hosts it for an empty 4x2 slot
        val act = Robolectric.buildActivity(AppWidgetSelectAct::class.java, AppWidgetSelectAct.createIntent(app, 12, "42"))
            .setup().get()
        // Runs pending main-looper work before the fragment is looked up in flContainer.
        ShadowLooper.idleMainLooper()
        val fragment = act.supportFragmentManager.findFragmentById(R.id.flContainer) as MyWidgetFragment
        // what WidgetDataLoader hands back once it has read the saved widgets
        fragment.showWidgets(arrayListOf(WidgetInfo(id = 5, widgetName = "air conditioner", widgetCode = WidgetType.Creativity_AirConditioner_42.code, width = 4)))
        // Lets the adapter apply the list it was just handed before any view is inspected.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun savedWidgetsOfTheSlotSizeAreListedWithTheMoreEntry() {
        val fragment = listFor42Slot()

        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvWidget)
        assertEquals(View.VISIBLE, list.visibility)
        assertEquals(View.GONE, fragment.requireView().findViewById<View>(R.id.llEmpty).visibility)
        // One saved widget gives two items: the widget's own row plus the trailing more entry.
        assertEquals(2, list.adapter?.itemCount)
    }

    @Test
    fun tappingASavedWidgetOpensItsEditor() {
        val fragment = listFor42Slot()
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.rvWidget)
        // A RecyclerView makes no view holders until it is measured and laid out; the fixed
        // 1080x1920 size gives position 0 a holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        // The shadow records the started intent instead of launching it.
        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(WidgetDetailAct::class.java.name, next?.component?.className)
    }

    @Test
    fun watchMoreOpensTheLauncherAsTheFreshRootOfTheTask() {
        val fragment = listFor42Slot()
        val adapter = fragment.requireView().findViewById<RecyclerView>(R.id.rvWidget).adapter as MyWidgetAdapter

        // the more entry's watch-more row (its layout is picked by a hidden string, README), tapped
        adapter.getOnItemChildClickListener()!!.onItemChildClick(adapter, View(app).apply { id = R.id.tvWatchMore }, 1)

        val next = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(MyLauncherActivity::class.java.name, next?.component?.className)
        // a cleared task needs a new-task start; without it the picker stays under the launcher
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with the pair checks that both bits are set and ignores any other flags the
        // start adds.
        assertEquals(flags, next!!.flags and flags)
    }
}
