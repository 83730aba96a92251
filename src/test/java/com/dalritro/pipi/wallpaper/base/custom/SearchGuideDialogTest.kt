/*
 * Checks that the search guide's go-search button starts SearchActivity, and that the dialog is no
 * longer showing once the main looper has run. The dialog is shown through its own show call
 * rather than DialogFactory.
 */
package com.dalritro.pipi.wallpaper.base.custom

import android.app.Activity
import android.os.Looper
import android.view.View
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SearchGuideDialogTest {
    @Test
    fun goSearchOpensTheSearchPage() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = SearchGuideDialog(activity)
        dialog.show()
        dialog.findViewById<View>(R.id.tvGoSearch).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        // The idle comes before the isShow check, which allows the dismissal to be posted rather
        // than done at once.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, dialog.isShow)
    }
}
