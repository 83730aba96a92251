/*
 * Places PetFragment on a plain FragmentActivity and checks that, once PetsLoadedEvent is on the
 * bus, the page shows the no-pet hint and hides the single-pet image.
 */
package com.dalritro.pipi.wallpaper.pet

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.dalritro.pipi.wallpaper.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.PetsLoadedEvent
import java.time.Duration

/** The pets page (nothing in the app hosts PetFragment yet, so it is placed on a plain screen). */
@RunWith(RobolectricTestRunner::class)
class PetFragmentTest {

    @Test
    fun withNoPetFloatingThePageShowsTheNoPetHint() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = PetFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // postSticky keeps the event on the bus, so a subscriber that registers after this post
        // still receives it. The 2 s idleFor then runs the resulting main-looper work.
        EventBus.getDefault().postSticky(PetsLoadedEvent())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.clNoPetHint).visibility)
        assertEquals(View.GONE, page.requireView().findViewById<View>(R.id.imgSinglePet).visibility)
    }
}
