package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import unnamed.PetManager
import java.lang.ref.WeakReference
import java.time.Duration

/**
 * The desktop pet service, bound as PetManager binds it (TestApp keeps the app start from binding it, so the
 * service is created and bound here and its binder handed to PetManager as PetManager's connection does).
 */
@RunWith(RobolectricTestRunner::class)
class PetServiceTest {

    @After
    fun tearDown() {
        PetManager.binderRef?.get()?.hideAllPets()
        PetManager.binderRef = null
    }

    @Test
    fun anAddedPetGetsAFloatingWindowAndRemovingItTakesTheWindowAway() {
        // The pet walks without end; Robolectric's free-running vsync would run such an animation inside one call
        // for ever, so frames wait for the clock here.
        ShadowChoreographer.setPaused(true)
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, PetService::class.java)
        val service = Robolectric.buildService(PetService::class.java, intent).create().get()
        PetManager.binderRef = WeakReference(service.onBind(intent) as PetService.PetBinder)

        val pet = PetBean().apply { id = 41; wallpaperName = "dog" }
        PetAnimLottie.values().map { PetManager.getPetAnimFile(pet, it) }.forEach {
            it.parentFile?.mkdirs()
            if (!it.exists()) it.writeText(EMPTY_LOTTIE)
        }
        PetManager.addPet(pet)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val window = PetManager.getPetViews().single()
        assertTrue(PetManager.containsPet(pet))
        assertTrue(window.isAttachedToWindow)

        PetManager.removePet(pet)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(0, PetManager.getPetViews().size)
        assertFalse(window.isAttachedToWindow)
    }

    private companion object {
        const val EMPTY_LOTTIE = """{"v":"5.5.7","fr":30,"ip":0,"op":30,"w":100,"h":100,"layers":[]}"""
    }
}
