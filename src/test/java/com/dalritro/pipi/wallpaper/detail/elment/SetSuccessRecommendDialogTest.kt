package com.dalritro.pipi.wallpaper.detail.elment

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.SetSuccessScene
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DialogFactory

/**
 * Nothing starts the set-success recommendations yet; they are shown here as the app shows its set-success dialogs
 * (DialogFactory over the screen the wallpaper was set from). A static wallpaper has no voice switch; the tabs come
 * from the server, whose request fails here.
 */
@RunWith(RobolectricTestRunner::class)
class SetSuccessRecommendDialogTest {

    private fun find(v: View): SetSuccessRecommendDialog? {
        if (v is SetSuccessRecommendDialog) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
        return null
    }

    @Test
    fun afterAStaticWallpaperItShowsTheTabsWithoutTheVoiceSwitchAndCloses() {
        val screen = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DialogFactory.DialogBuilder(screen)
            .setDialog(SetSuccessRecommendDialog(screen, SetSuccessScene.STATIC_WALLPAPER, WallPaperBean().apply { id = 5 }))
            .show()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = find(screen.window.decorView)!!

        assertEquals(View.GONE, dialog.findViewById<View>(R.id.clSetCallVoiceSwitch).visibility)
        assertNotNull(dialog.findViewById<ViewPager2>(R.id.viewPager).adapter)
        assertEquals(0, dialog.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        dialog.findViewById<View>(R.id.imgClose).performClick()
        assertNull(find(screen.window.decorView))
    }
}
