/*
 * Checks the path from setting a video to adding it to the rotation, with rotation mode switched
 * on through VideoWallpaperService.setMulticlassMode. Pressing set wallpaper on a downloaded
 * video's detail page must offer SetMultiWallpaperDialog. Choosing the rotation option and
 * confirming must save a rotation set holding just that wallpaper. It must also start an activity
 * for result with MulticlassWallpaperAct.REQUEST_LIVE_WALLPAPER. The setup has the same steps as
 * the charging-animation test: VIP user info, a file at the local path, then the launch intent
 * replayed into DetailActivity.
 */
package com.dalritro.pipi.wallpaper.detail.elment

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.detail.MulticlassWallpaperSetHelper
import com.dalritro.pipi.wallpaper.detail.WallPaperModuleHelper
import com.dalritro.pipi.wallpaper.detail.activity.DetailActivity
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.detail.presenter.DetailPresenter
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.WallPaperListState

@RunWith(RobolectricTestRunner::class)
class SetMultiWallpaperDialogTest {

    /**
     * Depth-first search from v for the first view of the given type, or null.
     */
    private fun <T : View> find(v: View, type: Class<T>): T? {
        if (type.isInstance(v)) return type.cast(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i), type)?.let { return it }
        return null
    }

    @Test
    fun withRotationOnSettingAVideoOffersTheRotationAndAddsItThere() {
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply {
                wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 })
            }
        })
        // Switched on before the detail screen is built and before the button is pressed.
        VideoWallpaperService.setMulticlassMode()
        val bean = WallPaperBean().apply { id = 91 }
        // Creates the local file for id 91 so the page treats the video as downloaded.
        File(WallPaperModuleHelper.getLocalWallpaperPath(RuntimeEnvironment.getApplication(), bean))
            .apply { parentFile?.mkdirs() }.writeText("v")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        DetailPresenter.launch(host, WallPaperListState(arrayListOf(bean), 0), pageTag = PageTag.CHARGE_ANIM, wallpaperType = 0)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // One second of looper time lets the pager bind position 0 before its view holder is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        detail.findViewById<RecyclerView>(R.id.detailRecyclerView).findViewHolderForAdapterPosition(0)!!
            .itemView.findViewById<View>(R.id.btSetWallPaper).performClick()

        val dialog = find(detail.window.decorView, SetMultiWallpaperDialog::class.java)!!
        // clMulti is pressed before tvSet, and no other option is chosen, so the set goes into the
        // rotation.
        dialog.findViewById<View>(R.id.clMulti).performClick()
        dialog.findViewById<View>(R.id.tvSet).performClick()

        // The saved set must hold exactly one wallpaper, id 91.
        assertEquals(listOf(91), MulticlassWallpaperSetHelper.getSavedWallpaperSet()!!.wallpaperList.map { it.id })
        // Started for result from detail itself, so the request code can be read back from its
        // shadow.
        assertEquals(MulticlassWallpaperAct.REQUEST_LIVE_WALLPAPER, shadowOf(detail).nextStartedActivityForResult.requestCode)
    }
}
