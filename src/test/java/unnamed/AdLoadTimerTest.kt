/*
 * Checks that AdLoadTimer, with the app config enabled, leaves isLoadFlag false when a load
 * finishes with neither an ad nor an error. The app config is process-wide, so it is captured when
 * the test object is created and put back after each test.
 */
package unnamed

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AdLoadTimer: the load state of a position, with the SDK's reporting on. */
@RunWith(RobolectricTestRunner::class)
class AdLoadTimerTest {

    private val configBefore = AppManager2.getAppConfig()

    @After
    fun restoreConfig() {
        AppManager2.setAppConfig(configBefore)
    }

    @Test
    fun aFailedLoadWithoutAnErrorIsRecorded() {
        AppManager2.setAppConfig(AdConfig().apply { isEnabled = true })
        val timer = AdLoadTimer("slot")
        val controller = AdLoadController(RuntimeEnvironment.getApplication(), AdUnit("slot"))
        timer.loadAd(controller, null)
        // Both the ad and the error arguments are null here.
        timer.onLoaded(controller, null, null)
        assertFalse(timer.adState.isLoadFlag)
    }
}
