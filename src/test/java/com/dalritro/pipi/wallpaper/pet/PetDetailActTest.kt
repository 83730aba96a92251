package com.dalritro.pipi.wallpaper.pet

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.SupportAuthorDialog
import com.lxj.xpopup.core.BasePopupView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.PetManager
import java.time.Duration

/** A pet's page as the pets list opens it (PetDetailAct.launch), for a pet whose animations are downloaded. */
@RunWith(RobolectricTestRunner::class)
class PetDetailActTest {

    private val pet = PetBean().apply { id = 31; wallpaperName = "cat" }

    private fun open(): PetDetailAct {
        // The pet walks without end; Robolectric's free-running vsync would run such an animation inside one call
        // for ever, so frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        // The pet's animations are in place, as PetLoader leaves them after a download.
        PetAnimLottie.values().map { PetManager.getPetAnimFile(pet, it) }.forEach {
            it.parentFile?.mkdirs()
            if (!it.exists()) it.writeText(EMPTY_LOTTIE)
        }
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PetDetailAct.launch(caller, pet)
        val page = Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return page
    }

    private inline fun <reified T : BasePopupView> Activity.shownPopup(): T? =
        (window.decorView as ViewGroup).children.filterIsInstance<T>().firstOrNull { it.isShow }

    @Test
    fun aDownloadedPetWalksOnThePageAndCanBeOpened() {
        val page = open()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.petView).visibility)
        assertEquals(R.mipmap.img_open_pet, shadowOf(page.findViewById<View>(R.id.tvOpenPet).background).createdFromResId)
    }

    @Test
    fun anUnpaidUserMustSupportTheAuthorBeforeThePetIsAdded() {
        val page = open()
        page.findViewById<View>(R.id.tvOpenPet).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertNotNull(page.shownPopup<SupportAuthorDialog>())
        assertFalse(PetManager.containsPet(pet))
    }

    private companion object {
        const val EMPTY_LOTTIE = """{"v":"5.5.7","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""
    }
}
