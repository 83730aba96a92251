/*
 * Runs AssortedDecorate on a plain activity that has neither overlay nor accessibility permission,
 * then finds the checklist it adds to the window. The first test checks that the tutorial link
 * starts Course4DecorateAct and that close dismisses the checklist. The second grants both
 * permissions while the checklist is open and checks that closing it applies the skin, seen
 * through the stored current wallpaper.
 */
package com.dalritro.pipi.wallpaper.assorted.decorate

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.decorate.Course4DecorateAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import unnamed.AppPrefs
import java.time.Duration

/** The assorted skin demo without its permissions asks for them; its tutorial link and close work. */
@RunWith(RobolectricTestRunner::class)
class PermissionForDecorateViewDialogTest {

    /** Asks for the skin on [screen] without its permissions and finds the checklist that opens. */
    private fun openChecklist(screen: Activity): PermissionForDecorateViewDialog {
        AssortedDecorate(screen).decorate(WallPaperBean())
        val decor = screen.window.decorView as ViewGroup
        // The checklist is added as a direct child of the decor view, and single fails if there is
        // none or more than one.
        return (0 until decor.childCount).map { decor.getChildAt(it) }
            .filterIsInstance<PermissionForDecorateViewDialog>().single()
    }

    @Test
    fun skinWithoutPermissionsShowsTheChecklistWhoseTutorialOpensAndCloseDismisses() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = openChecklist(screen)
        dialog.findViewById<View>(R.id.tvCourse).performClick()
        assertEquals(Course4DecorateAct::class.java.name, shadowOf(screen).nextStartedActivity.component?.className)
        dialog.findViewById<View>(R.id.close).performClick()
        // Runs the looper for one second before isShow is checked, so a dismissal that is posted
        // or animated has time to finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertFalse(dialog.isShow)
    }

    @Test
    fun permissionsGrantedWhileTheChecklistIsOpenApplyTheSkinWhenItCloses() {
        val screen = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = openChecklist(screen)
        // Grants both permissions: drawing overlays, and the app's accessibility service listed as
        // enabled in secure settings.
        ShadowSettings.setCanDrawOverlays(true)
        Settings.Secure.putString(screen.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
            "${screen.packageName}/com.dalritro.pipi.wallpaper.decorate.DecorateAccessibilityService")
        dialog.findViewById<View>(R.id.close).performClick()
        // The success dialog that follows stops at its hidden colours (README).
        runCatching { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        // A stored current wallpaper shows the skin was applied, even though the dialog that
        // follows failed.
        assertNotNull(AppPrefs.currentWallpaper)
    }
}
