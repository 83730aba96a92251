/*
 * Builds AdLoadParams for position p with an empty ad config list and checks that
 * AdLoadManager.buildAdLoadGroup still invokes its callback. The flag is read right after the call
 * returns, so the test needs the callback to run within buildAdLoadGroup.
 */
package unnamed

import com.yao.guang.adcore.ad.data.PositionConfigBean
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** AdLoadManager.buildAdLoadGroup: the load structure of a position, handed back through the callback. */
@RunWith(RobolectricTestRunner::class)
class AdLoadManagerTest {

    @Test
    fun aPositionWithoutBidConfigsStillHandsBackItsGroup() {
        val app = RuntimeEnvironment.getApplication()
        val params = AdLoadManager.AdLoadParams().apply {
            positionId = "p"
            context = app
            // An empty adConfig list is the case under test: the position has no configured ads.
            config = PositionConfigBean().apply { adConfig = ArrayList() }
            slot = AdLoadController(app, AdUnit("p"))
        }
        var handedBack = false
        AdLoadManager.buildAdLoadGroup(params, ResultCallback2<AdChain?> { handedBack = true })
        assertTrue(handedBack)
    }
}
