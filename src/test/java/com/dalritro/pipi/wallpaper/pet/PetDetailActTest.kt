package com.dalritro.pipi.wallpaper.pet

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.PetManager
import java.time.Duration

/** A pet's page as the pets list opens it (PetDetailAct.launch). */
@RunWith(RobolectricTestRunner::class)
class PetDetailActTest {

    @Test
    fun aDownloadedPetWalksOnThePageAndCanBeOpened() {
        // The pet walks without end; Robolectric's free-running vsync would run such an animation inside one call
        // for ever, so frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        val pet = PetBean().apply { id = 31; wallpaperName = "cat" }
        // The pet's animations are in place, as PetLoader leaves them after a download.
        PetAnimLottie.values().map { PetManager.getPetAnimFile(pet, it) }.forEach {
            it.parentFile?.mkdirs()
            if (!it.exists()) it.writeText(EMPTY_LOTTIE)
        }
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        PetDetailAct.launch(caller, pet)

        val page = Robolectric.buildActivity(PetDetailAct::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.petView).visibility)
        assertEquals(R.mipmap.img_open_pet, shadowOf(page.findViewById<View>(R.id.tvOpenPet).background).createdFromResId)
    }

    private companion object {
        const val EMPTY_LOTTIE = """{"v":"5.5.7","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""
    }
}
