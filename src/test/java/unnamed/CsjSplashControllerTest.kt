/*
 * Creates a splash controller with an empty position config and calls show before any load, then
 * expects failMessage to hold "507".
 */
package unnamed

import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** CsjSplashController: a Pangle splash ad's load and show. */
@RunWith(RobolectricTestRunner::class)
class CsjSplashControllerTest {

    @Test
    fun showingBeforeTheAdRenderedWithNoListenerRecordsTheFailure() {
        val controller = CsjSplashController(
            RuntimeEnvironment.getApplication(), null, PositionConfigBean.PositionConfigItem(), null, null, "slot"
        )
        // Passing null gives show no listener to report to, so the failure can only be seen
        // through failMessage.
        controller.show(null)
        assertEquals("507", controller.failMessage)
    }
}
