/*
 * Opens PetAct and checks the no-pet hint, the open button and the pet switch. The open button
 * must start PetDetailAct with the first pet of the list handed to showPetList. Two switch clicks
 * must turn PetManager.getNeedsSyncValue() to true and back to false.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.View
import com.dalritro.pipi.wallpaper.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.PetManager

/** The pets page as the wallpaper list opens it. */
@RunWith(RobolectricTestRunner::class)
class PetActTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * A single idle drains work posted during setup before the test reads views.
     */
    private fun open(): PetAct =
        Robolectric.buildActivity(PetAct::class.java, Intent(app, PetAct::class.java)).setup().get().also {
            ShadowLooper.idleMainLooper()
        }

    @Test
    fun withoutPetsTheHintShowsAndOpeningGoesToTheFirstListedPet() {
        val page = open()
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.clNoPetHint).visibility)
        val pet = PetBean().apply { id = 12; wallpaperName = "cat" }
        // Two pets are listed and the first, id 12, is the one opened. assertSame checks it is
        // that very object in PetDetailAct.currentPet, not just an equal one.
        page.showPetList(arrayListOf(pet, PetBean().apply { id = 13 }))

        page.findViewById<View>(R.id.imgOpenPet).performClick()
        assertEquals(PetDetailAct::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertSame(pet, PetDetailAct.currentPet)
    }

    @Test
    fun switchTurnsThePetsOnAndOff() {
        val page = open()
        // Each click flips the value, so the order true then false depends on it starting false.
        page.findViewById<View>(R.id.cbPetSwitch).performClick()
        assertTrue(PetManager.getNeedsSyncValue())
        page.findViewById<View>(R.id.cbPetSwitch).performClick()
        assertFalse(PetManager.getNeedsSyncValue())
    }
}
