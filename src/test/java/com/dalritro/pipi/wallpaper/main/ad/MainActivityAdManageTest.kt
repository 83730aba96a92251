package com.dalritro.pipi.wallpaper.main.ad

import com.dalritro.pipi.wallpaper.main.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityAdManageTest {

    @Test
    fun mainScreenReachedFromTheLaunchSkipsItsAdOnceThenShowsItAgain() {
        MainActivityAdManage.setAdEnabled(false) // what LauncherPresenter's first step does
        Robolectric.buildActivity(MainActivity::class.java).setup()
        assertTrue(MainActivityAdManage.isAdEnabled())
    }
}
