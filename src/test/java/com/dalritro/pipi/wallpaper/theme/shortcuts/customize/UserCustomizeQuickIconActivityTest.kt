/*
 * Covers the user's custom quick icon screen: the one-time guide, pinning complete rows on
 * confirm, clearing a removed row, and searching the app chooser while installed apps are still
 * loading. row builds a complete entry: the original app's package, name and icon plus a theme
 * label and bitmap. The tests feed rows through onItemUpdated and onItemRemoved, then read results
 * from ShortcutManager or the laid-out list.
 */
package com.dalritro.pipi.wallpaper.theme.shortcuts.customize

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ShortcutManager
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.theme.guide.CustomizeIconDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DialogFactory

/** The user's own app icons (opened from the theme tab): each complete row is pinned to the desktop as a shortcut. */
@RunWith(RobolectricTestRunner::class)
class UserCustomizeQuickIconActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the system service is looked up on each access.
     */
    private val shortcuts get() = app.getSystemService(ShortcutManager::class.java)

    private fun open(): UserCustomizeQuickIconActivity = Robolectric.buildActivity(
        UserCustomizeQuickIconActivity::class.java, Intent(app, UserCustomizeQuickIconActivity::class.java)
    ).setup().get()

    /** What the app list and the picture picker hand the screen for a row. */
    private fun row(appName: String, label: String) = CustomizeQuickBean().apply {
        appPackName = "com.example.$appName"
        this.appName = appName
        appIcon = ColorDrawable(0xff00ff00.toInt())
        themeAppName = label
        themeAppIcon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)
    }

    /**
     * An exact measure and layout, so the list binds holders that findViewHolderForAdapterPosition
     * can return.
     */
    private fun RecyclerView.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
    }

    private fun UserCustomizeQuickIconActivity.guideShown() = (window.decorView as ViewGroup).children
        .filterIsInstance<CustomizeIconDialog>().any { it.isShow }

    @Test
    fun theGuideShowsOnTheFirstVisitOnly() {
        assertTrue(open().guideShown())
        // The second open in the same test must not show the guide, so the first visit is
        // remembered beyond the activity instance.
        assertFalse(open().guideShown())
    }

    @Test
    fun confirmingPinsEveryCompleteRowAsAShortcut() {
        val act = open()
        act.onItemUpdated(0, row("mail", "Letters"))
        act.onItemUpdated(1, row("camera", "Photos"))

        act.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        shadowOf(act.mainLooper).idle()

        // Sorted because only the labels are asserted, not the order of pinned shortcuts.
        assertEquals(listOf("Letters", "Photos"), shortcuts.pinnedShortcuts.map { it.shortLabel.toString() }.sorted())
    }

    @Test
    fun confirmingWithoutACompleteRowPinsNothing() {
        val act = open()
        // Only the original app is set, with no theme label or icon, so the row is incomplete.
        act.onItemUpdated(0, CustomizeQuickBean().apply { appPackName = "com.example.mail"; appName = "mail" })

        act.findViewById<View>(R.id.customizeQuickIconConfirm).performClick()
        shadowOf(act.mainLooper).idle()

        assertTrue(shortcuts.pinnedShortcuts.isEmpty())
    }

    @Test
    fun aRemovedRowShowsNeitherTheAppNorTheLabelItHad() {
        val act = open()
        act.onItemUpdated(0, row("mail", "Letters"))
        act.onItemUpdated(1, row("camera", "Photos"))
        val list = act.findViewById<RecyclerView>(R.id.customizeQuickIconRecyclerView)
        list.layOut()

        // Removing row 0 is expected to blank that position rather than move the camera row up,
        // since both texts at position 0 must be empty.
        act.onItemRemoved(0)
        list.layOut()

        val names = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("", names.findViewById<TextView>(R.id.originalAppName).text.toString())
        assertEquals("", names.findViewById<TextView>(R.id.themeAppName).text.toString())
    }

    @Test
    fun searchingWhileTheAppsLoadListsOnlyTheMatchingApps() {
        // Installs two apps in the shadow package manager so the chooser has real entries to load.
        for ((pkg, label) in listOf("com.example.camera" to "Camera", "com.example.mail" to "Mail")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = pkg
                applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
            })
        }
        val act = open()
        // Position 0 and an empty list of already chosen rows; the selection callback does
        // nothing.
        val dialog = CustomizeQuickAppChooseDlalog(act, 0, arrayListOf(), object : CustomizeQuickAppChooseDlalog.ItemSelectListener {
            override fun onItemSelected(position: Int, bean: CustomizeQuickBean) {}
        })
        DialogFactory.DialogBuilder(act).asCustom(dialog).show()
        // the rows' colours are hidden strings: the list is kept out of layout, its data is read
        val list = dialog.findViewById<RecyclerView>(R.id.chooseAppRecyclerView).apply { visibility = View.GONE }
        // typed at once, while the installed apps are still being read
        dialog.findViewById<EditText>(R.id.chooseAppEditText).setText("Cam")

        // Polls at least once and for up to 3000 ms, until the adapter has any item.
        val end = System.currentTimeMillis() + 3000
        do {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        } while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end)
        // Only Camera contains "Cam"; Mail must be filtered out even though the query was typed
        // before the apps loaded.
        assertEquals(listOf("Camera"), (list.adapter as BaseQuickAdapter<*, *>).data.map { (it as CustomizeQuickBean).appName })
    }
}
