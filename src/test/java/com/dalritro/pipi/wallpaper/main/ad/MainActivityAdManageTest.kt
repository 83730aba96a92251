package com.dalritro.pipi.wallpaper.main.ad

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleRegistry
import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityAdManageTest {

    /** The main screen itself stops at its hidden tab colours, so its lifecycle is driven without its onCreate. */
    @Test
    fun mainScreenReachedFromTheLaunchSkipsItsAdOnceThenShowsItAgain() {
        MainActivityAdManage.setAdEnabled(false) // what LauncherPresenter's first step does
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        MainActivityAdManage(activity) // as MainActivity.initPostCreate makes it
        (activity.lifecycle as LifecycleRegistry).handleLifecycleEvent(Lifecycle.Event.ON_START)
        assertTrue(MainActivityAdManage.isAdEnabled())
    }
}
