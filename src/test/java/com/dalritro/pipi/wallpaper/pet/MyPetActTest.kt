/*
 * Opens MyPetAct and waits until its no-network view shows. One test checks that view. The other
 * hands the page one pet and taps it, which must attach a RequestFloatPermissionDialog to the
 * window's decor view.
 */
package com.dalritro.pipi.wallpaper.pet

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.elment.RequestFloatPermissionDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** My pets as the pets page opens it (PetAct's open button once pets are out). */
@RunWith(RobolectricTestRunner::class)
class MyPetActTest {

    private fun open(): MyPetAct {
        val intent = Intent(RuntimeEnvironment.getApplication(), MyPetAct::class.java)
        val page = Robolectric.buildActivity(MyPetAct::class.java, intent).setup().get()
        // Polls every 50 ms for up to 10 s of wall-clock time and stops as soon as clNoNetRoot is
        // VISIBLE. The caller gets the page either after that view appears or on timeout.
        val end = System.currentTimeMillis() + 10_000
        while (page.findViewById<View>(R.id.clNoNetRoot).visibility != View.VISIBLE && System.currentTimeMillis() < end) {
            Thread.sleep(50)
            ShadowLooper.idleMainLooper()
        }
        return page
    }

    @Test
    fun failedRequestShowsTheNoNetworkView() {
        assertEquals(View.VISIBLE, open().findViewById<View>(R.id.clNoNetRoot).visibility)
    }

    @Test
    fun tappingAPetFirstAsksToDrawOverOtherApps() {
        val page = open()
        page.showPetList(arrayListOf(PetBean().apply { id = 12 }))
        val list = page.findViewById<RecyclerView>(R.id.rcvMyPetList)
        // measure(0, 0) passes UNSPECIFIED specs, and the fixed layout bounds then give the list
        // room to create the first view holder.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val decor = page.window.decorView as ViewGroup
        // Scans the decor view's direct children for the permission dialog. firstOrNull is null
        // when none was attached, which fails assertNotNull.
        assertNotNull((0 until decor.childCount).map { decor.getChildAt(it) }.filterIsInstance<RequestFloatPermissionDialog>().firstOrNull())
    }
}
