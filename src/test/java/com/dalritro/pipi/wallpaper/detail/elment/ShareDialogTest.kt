/*
 * Opens the detail screen for one wallpaper, id 95, from the search list and presses the page's
 * share button. It expects ShareDialog in the detail window, and the dialog's cancel button must
 * remove it. Setup uses the launch-then-replay steps of the other detail tests, with no local
 * file.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.time.Duration
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperListState

@RunWith(RobolectricTestRunner::class)
class ShareDialogTest {

    /**
     * Depth-first search from v for the first view of the given type, or null.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun theDetailShareButtonOpensTheShareSheetAndCancelClosesIt() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailPresenter.launch(host, WallPaperListState(arrayListOf(WallPaperBean().apply { id = 95 }), 0), pageTag = PageTag.SEARCH)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Lets the pager bind page 0 before its view holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        detail.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.ivShare).performClick()

        val sheet = find(detail.window.decorView, ShareDialog::class.java)
        assertNotNull(sheet)
        sheet!!.findViewById<View>(R.id.tvCancel).performClick()
        // The sheet is looked up again only after another second of looper time, so a dismissal
        // that finishes later still passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertNull(find(detail.window.decorView, ShareDialog::class.java))
    }
}
