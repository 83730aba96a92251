/*
 * Checks what TestApp's start of MainApplication leaves behind. Both singleton accessors must give
 * the same instance, the build config context must be this application's, and the start must fail
 * only with the expected resource-not-found error.
 */
package com.dalritro.pipi.wallpaper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AppBuildConfig2

@RunWith(RobolectricTestRunner::class)
class MainApplicationTest {

    @Test
    fun startSetsTheApplicationUpAndStopsOnlyAtTheHiddenWidgetResource() {
        val app = MainApplication.instance
        assertSame(app, MainApplication.appInstance)
        assertEquals(RuntimeEnvironment.getApplication().packageName, AppBuildConfig2.getContext().packageName)
        assertEquals("android.content.res.Resources\$NotFoundException", TestApp.startError?.javaClass?.name)
    }
}
