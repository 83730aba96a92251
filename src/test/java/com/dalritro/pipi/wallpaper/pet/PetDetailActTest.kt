package com.dalritro.pipi.wallpaper.pet

import android.view.View
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.PartHStartRule
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.AppManager
import com.dalritro.pipi.wallpaper.base.bean.DevicesUserInfo
import com.dalritro.pipi.wallpaper.base.bean.WallpaperVipDto
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSettings
import unnamed.PetManager

/** A pet's detail as the pets page opens it (PetDetailAct.launch), its animations already on the device. */
@RunWith(RobolectricTestRunner::class)
class PetDetailActTest {

    @get:Rule
    val start = PartHStartRule()

    private val app = RuntimeEnvironment.getApplication()
    private val pet = PetBean().apply { id = 12; wallpaperName = "cat" }

    private fun open(): PetDetailAct {
        File(PetManager.getPetDir(pet)).mkdirs()
        PetDetailAct.launch(Robolectric.buildActivity(PetAct::class.java).setup().get(), pet)
        return Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(app).nextStartedActivity).setup().get().also {
            ShadowLooper.idleMainLooper()
        }
    }

    private inline fun <reified T> popup(activity: PetDetailAct): T? {
        val decor = activity.window.decorView as ViewGroup
        return (0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<T>().firstOrNull()
    }

    @Test
    fun unpaidUserWatchesTheAdFirstAndThePetComesOutWhenNoAdComes() {
        val detail = open()
        detail.findViewById<View>(R.id.tvOpenPet).performClick()
        val gate = popup<SupportAuthorDialog>(detail)
        assertNotNull(gate)
        assertNull(popup<RequestFloatPermissionDialog>(detail))

        gate!!.findViewById<View>(R.id.llPlayAd).performClick()
        ShadowLooper.idleMainLooper()
        // the pet needs drawing over other apps, not granted yet
        assertNotNull(popup<RequestFloatPermissionDialog>(detail))
    }

    @Test
    fun vipUserOpensThePetWithoutAd() {
        AppManager.saveUserInfo(DevicesUserInfo().apply {
            wallpaperVipDto = WallpaperVipDto().apply { wallpaperVipList = listOf(WallpaperVipDto.WallpaperVipItem().apply { vipType = 1 }) }
        })
        ShadowSettings.setCanDrawOverlays(true)
        PetManager.setNeedsSyncValue(false)
        val detail = open()
        detail.findViewById<View>(R.id.tvOpenPet).performClick()
        ShadowLooper.idleMainLooper()
        assertNull(popup<SupportAuthorDialog>(detail))
        assertTrue(PetManager.getNeedsSyncValue())
    }
}
