/*
 * A Robolectric test of TextLockSelectAppDialog. Two apps are installed into the shadow package
 * manager, and one of them is already stored in TextLockManager as locked. The dialog, shown
 * through DialogFactory, loads the installed apps into its RecyclerView. The test polls until rows
 * appear, forces a layout so the rows exist as child views, checks that only the stored app is
 * ticked, then ticks the other and confirms. The dialog's callback stores its result back in
 * TextLockManager, which must then hold both packages.
 */
package com.dalritro.pipi.wallpaper.lock.dialog

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.lock.TextLockManager
import com.dalritro.pipi.wallpaper.theme.AppInfoBean
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.DialogFactory

@RunWith(RobolectricTestRunner::class)
class TextLockSelectAppDialogTest {

    @After
    fun clear() = TextLockManager.setAppInfoList(null)

    private fun install(pkg: String, label: String) {
        // The activity is only built, not set up, because it is used solely to reach the package
        // manager.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).get()
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            // nonLocalizedLabel supplies the label shown in each row, which row() matches on.
            applicationInfo = ApplicationInfo().apply { packageName = pkg; nonLocalizedLabel = label }
        })
    }

    @Test
    fun chosenAppsAreAddedToTheOnesAlreadyLocked() {
        install("com.example.chat", "Chat")
        install("com.example.game", "Game")
        TextLockManager.setAppInfoList(arrayListOf(AppInfoBean("Chat", "com.example.chat")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // as the detail page's text lock panel opens it
        val dialog = TextLockSelectAppDialog(activity, PageTag.DYNAMIC_DETAIL) { TextLockManager.setAppInfoList(it) }
        DialogFactory.DialogBuilder(activity).setDialog(dialog).show()
        val list = dialog.findViewById<RecyclerView>(R.id.appListRecyclerView)
        val end = System.currentTimeMillis() + 3000
        // The app list fills in asynchronously. The loop stops as soon as the adapter has items,
        // or after three seconds, so a list that never fills fails the assertions below instead of
        // hanging the test.
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        // A RecyclerView that has never been measured and laid out creates no child rows, so rows
        // would be empty. A 1080 by 1920 area leaves room for both apps.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        fun row(label: String) = rows.single { it.findViewById<TextView>(R.id.appName).text == label }
        assertTrue(row("Chat").findViewById<CheckBox>(R.id.selectedCheckBox).isChecked)
        assertFalse(row("Game").findViewById<CheckBox>(R.id.selectedCheckBox).isChecked)

        // The whole row is clicked, not its checkbox. The expected result below relies on a row
        // click selecting the app.
        row("Game").performClick()
        dialog.findViewById<View>(R.id.confirm).performClick()
        ShadowLooper.idleMainLooper()
        // The packages are compared as sets, so neither the order of the stored list nor duplicate
        // entries affect the result.
        assertEquals(setOf("com.example.chat", "com.example.game"),
            TextLockManager.getAppInfoList()!!.map { it.packageName }.toSet())
        assertFalse(dialog.isShow)
    }
}
