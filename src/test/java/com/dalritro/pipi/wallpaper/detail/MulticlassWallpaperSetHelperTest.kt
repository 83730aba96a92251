/*
 * Robolectric tests of how MulticlassWallpaperSetHelper adds wallpapers to the saved rotation set.
 * Each wallpaper first gets a file at WallPaperModuleHelper's local path, so the helper finds it
 * already downloaded. A set with room takes the new wallpaper, switches VideoWallpaperService to
 * MULTICLASS and starts an activity for result with REQUEST_LIVE_WALLPAPER. A full set of ten
 * instead opens MulticlassWallpaperAct and keeps its size.
 */
package com.dalritro.pipi.wallpaper.detail

import android.app.Activity
import com.dalritro.pipi.wallpaper.core.VideoWallpaperService
import com.dalritro.pipi.wallpaper.core.WallpaperMode
import com.dalritro.pipi.wallpaper.detail.activity.MulticlassWallpaperAct
import com.dalritro.pipi.wallpaper.home.bean.WallPaperBean
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.MultiWallpaperBean

@RunWith(RobolectricTestRunner::class)
class MulticlassWallpaperSetHelperTest {

    /**
     * The property is lazy, so the activity is built on first use inside a running test.
     */
    private val activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }

    /** A wallpaper whose video is already downloaded (nothing goes to the network). */
    private fun downloaded(id: Int) = WallPaperBean().apply { this.id = id }.also {
        // The one-character content only makes the file exist. The parent folders are created
        // first, in case the path points into a folder that is not there yet.
        File(WallPaperModuleHelper.getLocalWallpaperPath(activity, it)).apply { parentFile?.mkdirs() }.writeText("v")
    }

    @Test
    fun aWallpaperAddedToASetWithRoomJoinsItAndTheRotationStarts() {
        MulticlassWallpaperSetHelper.addWallpaper(activity, downloaded(51))

        assertEquals(listOf(51), MulticlassWallpaperSetHelper.getSavedWallpaperSet()!!.wallpaperList.map { it.id })
        assertEquals(WallpaperMode.MULTICLASS, VideoWallpaperService.getMode())
        assertEquals(MulticlassWallpaperAct.REQUEST_LIVE_WALLPAPER, shadowOf(activity).nextStartedActivityForResult.requestCode)
    }

    @Test
    fun aFullSetOfTenOpensTheRotationListInsteadOfGrowing() {
        val ten = MultiWallpaperBean().apply { wallpaperList = ArrayList((1..10).map { downloaded(it) }) }
        MulticlassWallpaperSetHelper.setMulticlassWallpaper(activity, ten)
        // This consumes the for-result start made when the ten were set, so the assertions below
        // see only what the eleventh add starts.
        shadowOf(activity).nextStartedActivityForResult

        MulticlassWallpaperSetHelper.addWallpaper(activity, downloaded(11))

        assertEquals(MulticlassWallpaperAct::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The set still holds ten wallpapers, so the eleventh was not added.
        assertEquals(10, MulticlassWallpaperSetHelper.getSavedWallpaperSet()!!.wallpaperList.size)
    }
}
