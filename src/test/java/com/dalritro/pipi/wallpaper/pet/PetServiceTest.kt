package com.dalritro.pipi.wallpaper.pet

import android.content.ComponentName
import android.content.Intent
import android.view.ViewGroup
import com.dalritro.pipi.wallpaper.PartHStartRule
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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

/** The floating pets: PetManager binds PetService at the app's start and adds pets through its binder. */
@RunWith(RobolectricTestRunner::class)
class PetServiceTest {

    @get:Rule
    val start = PartHStartRule()

    @Test
    fun firstPetFloatsAndASecondAsksWhetherToAddOrReplace() {
        val app = RuntimeEnvironment.getApplication()
        ShadowSettings.setCanDrawOverlays(true)
        // the system creates the bound service and hands its binder to the connection
        val intent = Intent(app, PetService::class.java)
        val binder = Robolectric.buildService(PetService::class.java, intent).create().get().onBind(intent)!!
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, PetService::class.java), binder)
        PetManager.init(app)
        ShadowLooper.idleMainLooper()

        val cat = PetBean().apply { id = 12 }
        val dog = PetBean().apply { id = 13 }
        listOf(cat, dog).forEach { File(PetManager.getPetDir(it)).mkdirs() } // their animations are on the device
        val page = Robolectric.buildActivity(PetAct::class.java).setup().get()
        PetManager.addPetWithPermission(page, cat)
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(12), PetManager.getPetViews().map { it.getPetBean().id })

        PetManager.addPetWithPermission(page, dog)
        val decor = page.window.decorView as ViewGroup
        assertNotNull((0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<AddPet4SingleDialog>().firstOrNull())
        assertEquals(1, PetManager.getPetViews().size)
    }
}
